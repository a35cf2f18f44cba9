// Stand-in for the ad mediation SDK's listener for splash events an adapter passes on.
package com.bytedance.msdk.adapter.listener;

import com.bytedance.msdk.api.AdError;

public interface ITTAdapterSplashAdListener {
    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdDismiss();

    void onAdClicked();
}
