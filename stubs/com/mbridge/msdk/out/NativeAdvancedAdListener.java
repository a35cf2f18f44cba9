// Stand-in for the Mintegral ad SDK's listener of template (express) native ads: what
// MBNativeAdvancedHandler reports.
package com.mbridge.msdk.out;

public interface NativeAdvancedAdListener {

    void closeFullScreen(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClose(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLoadSuccessed(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String message);
}
