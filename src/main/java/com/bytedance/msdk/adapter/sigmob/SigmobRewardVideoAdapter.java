/*
 * Loads and shows Sigmob rewarded video ads for the mediation layer. loadAd keeps the context,
 * takes the TTRewardedAdListener from the tt_ad_network_callback entry and keeps the created
 * SigmobRewardVideo in a field. That object builds a WindRewardedVideoAd request from the slot id
 * and the user id and starts the load. The Sigmob listener then reports preload success as loaded
 * and load success as cached. It maps errors to mediation AdErrors and forwards play, click and
 * close events. At play end it also grants the reward configured on the ad slot. The adLoaded
 * flag, set only by those callbacks, gates isReady and showAd.
 */
package com.bytedance.msdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.pangle.PangleAdapterUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.Map;

public class SigmobRewardVideoAdapter extends TTAbsAdLoaderAdapter {
    public static final String TAG = "SigmobRewardVideoAdapter";
    private SigmobRewardVideo rewardVideo;
    private Context context;

    @Override
    public String getAdNetWorkName() {
        return "sigmob";
    }

    @Override
    public String getSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> serviceConfig) {
        this.context = context;
        // The callback stays null when the entry is missing or has another type. Loading still
        // goes ahead, and each forwarding call checks the type first.
        TTRewardedAdListener callbackListener = null;
        // With a null serviceConfig no ad object is created and the rewardVideo field keeps its
        // previous value.
        if (serviceConfig != null) {
            Object object = serviceConfig.get("tt_ad_network_callback");
            if (object instanceof TTRewardedAdListener) {
                callbackListener = (TTRewardedAdListener) object;
            }
            rewardVideo = new SigmobRewardVideo(callbackListener);
            rewardVideo.loadRewardAd();
        }
    }

    /**
     * Wraps one rewarded video instance and its load state. It reads the outer adapter's context
     * and mAdSlot and reports load results through the outer adapter.
     */
    class SigmobRewardVideo extends TTBaseAd {
        private WindRewardedVideoAd rewardedVideoAd;

        private TTRewardedAdListener getRewardListener() {
            return (TTRewardedAdListener) mTTAdatperCallback;
        }

        public SigmobRewardVideo(TTRewardedAdListener listener) {
            mTTAdatperCallback = listener;
        }

        private void loadRewardAd() {
            // With a non-Activity context no request is made and the load fails with 30008.
            if (SigmobRewardVideoAdapter.this.context instanceof Activity) {
                // The request uses the outer adapter's slot id and the slot's user id. The
                // listener is attached before loadAd, so no load callback is missed.
                final WindRewardAdRequest request = new WindRewardAdRequest(SigmobRewardVideoAdapter.this.getAdSlotId(), SigmobRewardVideoAdapter.this.mAdSlot.getUserID(), null);
                rewardedVideoAd = new WindRewardedVideoAd((Activity) SigmobRewardVideoAdapter.this.context, request);
                rewardedVideoAd.setWindRewardedVideoAdListener(rewardedVideoListener);
                rewardedVideoAd.loadAd();
            } else {
                SigmobRewardVideoAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, "context is not an Activity"));
            }
        }

        /**
         * Set true by either success callback and false by preload failure or load error. isReady
         * returns false until it is true.
         */
        private boolean adLoaded;

        @Override
        public boolean isReady() {
            // Any Exception from the SDK readiness check is swallowed and reported as not ready.
            // Because showAd depends on this, such an exception means the ad is simply not shown.
            try {
                if (!adLoaded) {
                    return false;
                }
                return null != rewardedVideoAd && rewardedVideoAd.isReady();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public int getAdType() {
            return SigmobRewardVideoAdapter.this.mAdSlot.getAdType();
        }

        @Override
        public boolean hasDestroyed() {
            // True once onDestroy has cleared the reference, and also when no ad was created
            // because the context was not an Activity.
            return rewardedVideoAd == null;
        }

        @Override
        public void onDestroy() {
            // The SDK object's listener is cleared before the reference is dropped. After this,
            // isReady returns false and hasDestroyed returns true.
            if (rewardedVideoAd != null) {
                rewardedVideoAd.setWindRewardedVideoAdListener(null);
                rewardedVideoAd = null;
            }
        }

        @Override
        public boolean isAdCacheReady() {
            return isReady();
        }

        @Override
        public boolean adnHasAdVideoCachedApi() {
            return true;
        }

        @Override
        public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> localExtraParams) {
            try {
                // A not-ready ad is skipped silently, and no show-fail callback is sent.
                if (isReady()) {
                    // An IllegalArgumentException from show is printed and reported as a show
                    // failure.
                    rewardedVideoAd.show(activity, null);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardedAdShowFail(new AdError(40046, e.getMessage(), 40046, e.getMessage()));
                }
            }
        }


        /**
         * Every SDK event for this ad passes through this single listener. Each forwarding call
         * checks the callback type, so a missing or mismatched mediation listener is skipped.
         */
        WindRewardedVideoAdListener rewardedVideoListener = new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placement) {
                // Both success callbacks mark the ad as express and loaded. Load success maps to
                // notifyAdVideoCache and preload success maps to notifyAdLoaded.
                setExpressAd(true);
                adLoaded = true;
                getOuterAdapter().notifyAdVideoCache(SigmobRewardVideo.this, null);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placement) {
                setExpressAd(true);
                adLoaded = true;
                getOuterAdapter().notifyAdLoaded(SigmobRewardVideo.this);
            }

            @Override
            public void onVideoAdPreLoadFail(String placement) {
                // Unlike a plain no-op, a preload failure also clears adLoaded. It is then
                // reported through the shared Pangle error builder with code 0 and the placement
                // string.
                adLoaded = false;
                SigmobRewardVideoAdapter.this.notifyAdFailed(PangleAdapterUtils.buildAdError(0, placement));
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placement) {
                // With an SDK error, its code goes through getSigmobError and the message is
                // replaced by Sigmob's own. That result may be null and is passed on either way.
                // With no error object, the failure is reported as code 20001, no fill.
                adLoaded = false;

                AdError adError = null;
                if (windAdError != null) {
                    adError = AdErrorUtil.getSigmobError(windAdError.getErrorCode(), windAdError.getMessage());
                    if (adError != null) {
                        adError.message = windAdError.getMessage();
                    }
                    getOuterAdapter().notifyAdFailed(adError);
                } else {
                    getOuterAdapter().notifyAdFailed(AdErrorUtil.obtainAdError(20001, "load success, but no ad fill !"));
                }
            }

            @Override
            public void onVideoAdPlayStart(String placement) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardedAdShow();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placement) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    // The reward is granted when playback ends, right after onVideoComplete, and
                    // not when the ad is closed. The reward item always verifies as true. Its
                    // amount and name come from the ad slot, and it carries no custom data.
                    getRewardListener().onVideoComplete();
                    getRewardListener().onRewardVerify(new RewardItem() {
                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }

                        @Override
                        public float getAmount() {
                            return SigmobRewardVideoAdapter.this.mAdSlot.getRewardAmount();
                        }

                        @Override
                        public String getRewardName() {
                            return SigmobRewardVideoAdapter.this.mAdSlot.getRewardName();
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placement) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onVideoError();
                }
            }

            @Override
            public void onVideoAdClicked(String placement) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardClick();
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placement) {
                // The WindRewardInfo passed on close is not read here. The close event only
                // forwards onRewardedAdClosed.
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardedAdClosed();
                }
            }
        };

        /**
         * Gives the anonymous listener a direct handle on the outer adapter for its notify calls.
         */
        final SigmobRewardVideoAdapter getOuterAdapter() {
            return SigmobRewardVideoAdapter.this;
        }
    }

    @Override
    public void destroy() {

    }
}
