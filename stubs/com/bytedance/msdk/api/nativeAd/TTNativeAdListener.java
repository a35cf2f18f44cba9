// Stand-in for the ad mediation SDK's native ad event listener.
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}
