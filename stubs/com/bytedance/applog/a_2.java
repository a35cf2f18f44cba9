// Stand-in for the (obfuscated) entry of ByteDance's AppLog analytics SDK: init and session
// tracking on resume and pause. The app reaches it only behind FeatureFlags; it logs and keeps
// nothing.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class a_2 {

    private static final String TAG = "AppLog";

    public static void a(Context context, l config) {
        Log.i(TAG, "init " + config);
    }

    public static void a(Context context) {
        Log.i(TAG, "resume " + context);
    }

    public static void b(Context context) {
        Log.i(TAG, "pause " + context);
    }
}
