// Stand-in for the ad mediation SDK's listener for banner events an adapter passes on.
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterBannerAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdLeftApplication();
}
