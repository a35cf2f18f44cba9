// Stand-in for the ad mediation SDK's rewarded video: fills any non-empty unit id, fails an empty
// one, and plays a show as show, video complete, verified reward and close.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.AdSlot;

import java.util.Map;

public class TTRewardAd {
    private final String unitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdSlot adSlot;
    /**
     * True from the cached callback until the ad is shown.
     */
    private boolean ready;

    public TTRewardAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void loadRewardAd(AdSlot slot, final TTRewardedAdLoadCallback callback) {
        this.adSlot = slot;
        if (unitId == null || unitId.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardVideoLoadFail(AdErrorUtil.obtainAdError(20001, AdError.getMessage(20001)));
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardVideoAdLoad();
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        if (!ready) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedAdShowFail(AdErrorUtil.obtainAdError(40046, AdError.getMessage(40046)));
                }
            });
            return;
        }
        ready = false;
        final int amount = adSlot.getRewardAmount();
        final String name = adSlot.getRewardName();
        // Show, video complete, a verified reward and close all come from this one posted task,
        // with no video playing and the activity argument unused. With the real SDK these
        // callbacks arrive as the user watches the ad and then closes it.
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        return amount;
                    }

                    @Override
                    public String getRewardName() {
                        return name;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
                listener.onRewardedAdClosed();
            }
        });
    }
}
