// Stand-in for the Sigmob ad SDK's interstitial (full-screen video) ad. loadAd fills a non-empty
// placement id (preload success, then load success) and fails an empty one (load error). show,
// while ready, plays the ad through: play start, play end, closed; nobody taps it here, so no
// click is reported. show when not ready reports a play error; show without an activity throws
// IllegalArgumentException. Callbacks are posted to the main thread, as a real SDK's arrive later.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.Map;

public class WindInterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                ready = false;
                if (listener != null) {
                    listener.onInterstitialAdLoadError(WindAdError.PLACEMENT_ID_EMPTY, placementId);
                }
                return;
            }
            if (listener != null) {
                listener.onInterstitialAdPreLoadSuccess(placementId);
            }
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, Map<String, Object> options) {
        if (activity == null) {
            throw new IllegalArgumentException("show needs an activity");
        }
        if (!ready) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onInterstitialAdPlayError(WindAdError.AD_NOT_READY, placementId);
                }
            });
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdPlayStart(placementId);
            }
            if (listener != null) {
                listener.onInterstitialAdPlayEnd(placementId);
            }
            if (listener != null) {
                listener.onInterstitialAdClosed(placementId);
            }
        });
    }
}
