// Stand-in for the Mintegral ad SDK's splash load listener: what MBSplashHandler.preLoad reports.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {

    void onLoadSuccessed(MBridgeIds ids, int requestType);

    void onLoadFailed(MBridgeIds ids, String message, int requestType);
}
