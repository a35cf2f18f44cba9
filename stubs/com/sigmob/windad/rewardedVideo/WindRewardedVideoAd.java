// Stand-in for the Sigmob ad SDK's rewarded video ad. loadAd fills a non-empty placement id
// (preload success, then load success) and fails an empty one (load error). show, while ready,
// plays the video through: play start, play end, closed with a WindRewardInfo of a completed
// view; nobody taps it here, so no click is reported. show when not ready reports a play error;
// show without an activity throws IllegalArgumentException. Callbacks are posted to the main
// thread, as a real SDK's arrive later.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.Map;

public class WindRewardedVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private WindRewardedVideoAdListener listener;
    private boolean ready;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                ready = false;
                if (listener != null) {
                    listener.onVideoAdLoadError(WindAdError.PLACEMENT_ID_EMPTY, placementId);
                }
                return;
            }
            if (listener != null) {
                listener.onVideoAdPreLoadSuccess(placementId);
            }
            ready = true;
            if (listener != null) {
                listener.onVideoAdLoadSuccess(placementId);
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
                    listener.onVideoAdPlayError(WindAdError.AD_NOT_READY, placementId);
                }
            });
            return;
        }
        ready = false;
        final WindRewardInfo rewardInfo = new WindRewardInfo(true);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onVideoAdPlayStart(placementId);
            }
            if (listener != null) {
                listener.onVideoAdPlayEnd(placementId);
            }
            if (listener != null) {
                listener.onVideoAdClosed(rewardInfo, placementId);
            }
        });
    }
}
