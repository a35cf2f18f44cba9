// Stand-in for the ad mediation SDK's listener for interstitial events an adapter passes on.
package com.bytedance.msdk.adapter.listener;

import com.bytedance.msdk.api.AdError;

public interface ITTAdapterInterstitialListener {
    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
