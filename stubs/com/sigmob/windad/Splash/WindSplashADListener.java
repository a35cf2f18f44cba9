// Stand-in for the Sigmob ad SDK's splash listener: what WindSplashAD reports.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {

    void onSplashAdSuccessLoad();

    void onSplashAdSuccessPresent();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdClicked();

    void onSplashClosed();
}
