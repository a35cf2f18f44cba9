// Stand-in for the ad mediation SDK's native ad video listener.
package com.bytedance.msdk.api.nativeAd;

public interface TTVideoListener {
    void onVideoStart();
}
