// Stand-in for the Mintegral ad SDK's interstitial video handler: loads one video for its unit id
// (a non-empty unit id fills, an empty one fails) and, when shown while ready, plays it through:
// shown, complete, closed. Nobody taps the video here, so click and end-card callbacks do not
// come. The close carries a RewardInfo of a completed view with no reward set (name "", amount
// "0"). Callbacks are posted to the main thread, as a real SDK's arrive later.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBInterstitialVideoHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private final String unitId;
    private int muteState;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    /** Keeps how the video is to play (the adapter passes 1 for muted, 2 for sound on). */
    public void playVideoMute(int muteState) {
        this.muteState = muteState;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                if (listener != null) {
                    listener.onVideoLoadFail(ids, "unit id is empty");
                }
                return;
            }
            if (listener != null) {
                listener.onLoadSuccess(ids);
            }
            ready = true;
            if (listener != null) {
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the loaded video once; without one it reports a show failure. */
    public void show() {
        if (!ready) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onShowFail(ids, "ad is not ready");
                }
            });
            return;
        }
        ready = false;
        final RewardInfo rewardInfo = new RewardInfo(true, "", "0");
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdShow(ids);
            }
            if (listener != null) {
                listener.onVideoComplete(ids);
            }
            if (listener != null) {
                listener.onAdClose(ids, rewardInfo);
            }
        });
    }

    public void clearVideoCache() {
        ready = false;
    }
}
