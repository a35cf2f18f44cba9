// Stand-in for the ad mediation SDK's listener told when an ad network's SDK has been initialized.
package com.bytedance.msdk.adapter.config;

import com.bytedance.msdk.api.AdError;

public interface TTOnNetworkInitializationFinishedListener {
    void onNetworkInitializationFinished(Class<? extends TTBaseAdapterConfiguration> configurationClass,
                                         AdError result);
}
