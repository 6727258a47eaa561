// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent: page statistics are a service that can't be
// had here, so the session calls record nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
