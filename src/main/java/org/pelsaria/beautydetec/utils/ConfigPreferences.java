/*
 * Wraps one private SharedPreferences file, named by configName, with string and boolean reads,
 * and hands out the preferences object and a single editor that the constructor creates. Writes go
 * through getEditor(), and the caller must commit or apply that editor, because no method here
 * does.
 */
package org.pelsaria.beautydetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {

    private Context context;

    private final String configName = "org.pelsaria.beautydetec.config";

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    public ConfigPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getString(String key) {
        preferences = this.context.getSharedPreferences(configName,
                Context.MODE_PRIVATE);
        // A missing key reads as an empty string, not null.
        return preferences.getString(key, "");
    }


    public boolean getBoolean(String key, boolean defaultValue)
    {
        preferences = this.context.getSharedPreferences(configName,
                Context.MODE_PRIVATE);

        return preferences.getBoolean(key, defaultValue);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

}
