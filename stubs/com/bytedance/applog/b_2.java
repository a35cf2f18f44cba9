// Stand-in for the (obfuscated) event reporter of ByteDance's AppLog analytics SDK. The app
// reaches it only behind FeatureFlags; it logs each event and keeps nothing.
package com.bytedance.applog;

import android.util.Log;

public class b_2 {

    private static final String TAG = "AppLog";

    /** A login started through a platform. */
    public static void a(String platform, boolean success) {
        Log.i(TAG, "login platform=" + platform + ", success=" + success);
    }

    /** A purchase-shaped event. */
    public static void a(String type, String name, String id, int count, String channel,
            String currency, boolean success, int amount) {
        Log.i(TAG, "purchase type=" + type + ", name=" + name + ", id=" + id + ", count=" + count
                + ", channel=" + channel + ", currency=" + currency + ", success=" + success
                + ", amount=" + amount);
    }
}
