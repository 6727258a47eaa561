/*
 * Parses JSON text into an instance of the given class with one shared Gson instance.
 */
package org.pelsaria.beautydetec.network;

import com.google.gson.Gson;

/**
 * Turns a JSON object into a bean whose field names are the JSON keys.
 */
public class JsonUtils {

    /**
     * Gson is thread-safe, so a single static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Malformed JSON makes Gson throw its unchecked JsonSyntaxException, which a JSONException
        // catch in a caller does not stop.
        return GSON.fromJson(json, clazz);
    }
}
