// Stand-in for the ad mediation SDK's ad-network configuration base: initializes a network's SDK
// and keeps whether that succeeded.
package com.bytedance.msdk.adapter.config;

import android.content.Context;

import com.bytedance.msdk.api.TTPrivacyConfig;

import java.util.Map;

public abstract class TTBaseAdapterConfiguration {
    private volatile boolean initedSuccess;

    public abstract String getAdNetworkName();

    public abstract String getAdapterVersion();

    public abstract String getNetworkSdkVersion();

    public abstract String getBiddingToken(Context context, Map<String, Object> params);

    public abstract void initializeNetwork(Context context, Map<String, String> params,
                                           TTOnNetworkInitializationFinishedListener listener);

    /**
     * Networks that apply privacy settings override this; others ignore them.
     */
    public void setPrivacyConfig(TTPrivacyConfig privacyConfig) {
    }

    public boolean isInitedSuccess() {
        return initedSuccess;
    }

    public void setInitedSuccess(boolean initedSuccess) {
        this.initedSuccess = initedSuccess;
    }
}
