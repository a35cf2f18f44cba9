// Stand-in for the Mintegral ad SDK's interstitial listener: what MBInterstitialHandler reports.
package com.mbridge.msdk.out;

public interface InterstitialListener {

    void onInterstitialLoadSuccess(MBridgeIds ids);

    void onInterstitialLoadFail(MBridgeIds ids, String message);

    void onInterstitialShowSuccess(MBridgeIds ids);

    void onInterstitialShowFail(MBridgeIds ids, String message);

    void onInterstitialAdClick(MBridgeIds ids);

    void onInterstitialClosed(MBridgeIds ids);
}
