// Stand-in for the ad mediation SDK's listener for full-screen video events an adapter passes on.
package com.bytedance.msdk.adapter.listener;

import com.bytedance.msdk.api.AdError;

public interface ITTAdapterFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError adError);

    void onFullVideoAdClosed();

    void onFullVideoAdClick();

    void onVideoComplete();

    void onVideoError();
}
