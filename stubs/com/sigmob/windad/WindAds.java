// Stand-in for the Sigmob ad SDK's entry (one shared instance): starting it needs the app's id
// and key, and fails (returns false) when either is missing or empty.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {

    private static final WindAds sharedAds = new WindAds();

    private WindAdOptions options;

    public static WindAds sharedAds() {
        return sharedAds;
    }

    /** The SDK version this adapter build goes with (adapter "3.3.1.1" is for SDK "3.3.1"). */
    public static String getVersion() {
        return "3.3.1";
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (TextUtils.isEmpty(options.appId) || TextUtils.isEmpty(options.appKey)) {
            return false;
        }
        this.options = options;
        return true;
    }
}
