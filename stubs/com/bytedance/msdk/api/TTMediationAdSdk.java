// Stand-in for the ad mediation SDK's entry point: initialize records the config, and the config
// callbacks are answered once it is there.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static final String TAG = "TTMediationAdSdk";

    private static TTAdConfig config;
    /**
     * Callbacks registered before initialize; each one is kept once and told when initialize runs.
     */
    private static final List<TTSettingConfigCallback> waiting = new ArrayList<>();

    private TTMediationAdSdk() {
    }

    public static void initialize(Context context, TTAdConfig adConfig) {
        List<TTSettingConfigCallback> toTell;
        synchronized (TTMediationAdSdk.class) {
            config = adConfig;
            toTell = new ArrayList<>(waiting);
            waiting.clear();
        }
        Log.i(TAG, "initialize appId=" + adConfig.appId + " appName=" + adConfig.appName);
        for (TTSettingConfigCallback callback : toTell) {
            post(callback);
        }
    }

    public static synchronized boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        synchronized (TTMediationAdSdk.class) {
            if (config == null) {
                if (!waiting.contains(callback)) {
                    waiting.add(callback);
                }
                return;
            }
        }
        post(callback);
    }

    /**
     * Asks for nothing: the stand-in needs no permission.
     */
    public static void requestPermissionIfNecessary(Context context) {
    }

    private static void post(final TTSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.configLoad();
            }
        });
    }
}
