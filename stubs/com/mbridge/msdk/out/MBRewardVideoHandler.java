// Stand-in for the Mintegral ad SDK's rewarded video handler: loads one video for its unit id
// (a non-empty unit id fills, an empty one fails) and, when shown while ready, plays it through:
// shown, complete, closed. Nobody taps the video here, so click and end-card callbacks do not
// come. No reward is set up for the unit here, so the close carries a RewardInfo of a completed
// view with reward name "" and amount "0". Callbacks are posted to the main thread, as a real
// SDK's arrive later.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MBRewardVideoHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private final String unitId;
    private int muteState;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    /** Keeps how the video is to play (the adapter passes 1 for muted, 2 for sound on). */
    public void playVideoMute(int muteState) {
        this.muteState = muteState;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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

    /**
     * Shows the loaded video once; without one it reports a show failure. The argument (the
     * adapter passes "1") is not used here.
     */
    public void show(String extra) {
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
