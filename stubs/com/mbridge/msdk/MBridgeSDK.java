// Stand-in for the Mintegral ad SDK's entry object (one per process, from MBridgeSDKFactory):
// init takes the app's id and key, and fails (throws) when either is missing or empty; it also
// keeps the user's do-not-track choice.
package com.mbridge.msdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_APP_KEY = "app_key";

    private Map<String, String> configuration;
    private boolean doNotTrack;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    /**
     * Records the configuration. Throws IllegalArgumentException when it lacks the app id or key.
     */
    public void init(Map<String, String> configuration, Context context) {
        if (TextUtils.isEmpty(configuration.get(KEY_APP_ID))
                || TextUtils.isEmpty(configuration.get(KEY_APP_KEY))) {
            throw new IllegalArgumentException("Mintegral init needs an app id and an app key");
        }
        this.configuration = new HashMap<>(configuration);
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public boolean getDoNotTrackStatus() {
        return doNotTrack;
    }
}
