// Stand-in for the AppsFlyer attribution SDK's entry (singleton). No attribution server is
// asked: every install is organic. What belongs to the install (whether it has started before,
// its id) is kept in SharedPreferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final String PREFS_NAME = "appsflyer";
    private static final String KEY_STARTED = "started";
    private static final String KEY_UID = "uid";

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
    }

    /**
     * Reports the conversion data once to the listener from init, posted to the main thread:
     * "is_first_launch" is true only on the install's first start, "af_status" is "Organic".
     */
    public void start(Context context) {
        SharedPreferences prefs = prefs(context);
        boolean firstLaunch = !prefs.getBoolean(KEY_STARTED, false);
        prefs.edit().putBoolean(KEY_STARTED, true).apply();

        final Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("is_first_launch", firstLaunch);
        conversionData.put("af_status", "Organic");

        final AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onConversionDataSuccess(conversionData);
                }
            });
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + eventValues);
    }

    /**
     * An id made once per install and kept from then on.
     */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
