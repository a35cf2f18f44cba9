// Stand-in for the Mintegral ad SDK's splash show listener: what a shown splash reports.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {

    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String message);

    void onAdTick(MBridgeIds ids, long millisLeft);

    void onDismiss(MBridgeIds ids, int type);

    void onAdClicked(MBridgeIds ids);
}
