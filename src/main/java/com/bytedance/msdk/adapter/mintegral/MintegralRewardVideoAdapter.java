/*
 * Adapts a reward-video ad from the MBridge SDK to the mediation layer's loader contract. loadAd
 * stores the context and video option on the adapter, then builds a TTMTGRewardVideo whose
 * startLoad reads those two fields, so they must be set before the load starts. The handler's
 * listener turns SDK load events into adapter notifications and playback events into calls on the
 * TTRewardedAdListener taken from the slot map. The ad object owns the handler; isReady, showAd
 * and hasDestroyed all depend on whether that handler is still set, and onDestroy clears it along
 * with the callback.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

public class MintegralRewardVideoAdapter extends TTAbsAdLoaderAdapter {
    /**
     * Set by loadAd and read by the inner ad's startLoad when it builds the handler.
     */
    private Context adContext;
    /**
     * Taken from mAdSlot rather than the slot map; when it is null the ad plays with sound.
     */
    private TTVideoOption videoOption;

    /**
     * Empty because the adapter keeps no reference to the ad it creates, so teardown goes through
     * that ad's own onDestroy.
     */
    @Override
    public void destroy() {
    }

    @Override
    public String getAdNetWorkName() {
        return "mintegral";
    }

    @Override
    public String getSdkVersion() {
        return "MAL_15.6.17";
    }

    @Override
    public void loadAd(Context context, Map<String, Object> mediationAdSlot) {
        adContext = context;
        // With a null slot map nothing is loaded and no callback is fired.
        if (mediationAdSlot != null) {
            Object callBackObj = mediationAdSlot.get("tt_ad_network_callback");
            // Stays null when the map holds no TTRewardedAdListener under that key; every playback
            // event then checks instanceof, which is false for null, and is dropped.
            TTRewardedAdListener rewardedAdListener = null;
            if (callBackObj instanceof TTRewardedAdListener) {
                rewardedAdListener = (TTRewardedAdListener) callBackObj;
            }
            videoOption = mAdSlot.getTTVideoOption();
            TTMTGRewardVideo ttmtgRewardVideo = new TTMTGRewardVideo(rewardedAdListener, mediationAdSlot);
            ttmtgRewardVideo.startLoad();
        }
    }


    /**
     * Non-static so it can reach the adapter's context, video option and notify methods; it wraps
     * one handler from startLoad until onDestroy.
     */
    class TTMTGRewardVideo extends TTBaseAd {
        private MBRewardVideoHandler rewardVideoHandler;

        TTMTGRewardVideo(TTRewardedAdListener callBack, Map<String, Object> mediationAdSlot) {
            super();
            mTTAdatperCallback = callBack;
        }

        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                // Ad data loaded: the adapter reports success here, while video caching is
                // reported separately below.
                getOuterAdapter().notifyAdLoaded(TTMTGRewardVideo.this);
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                // Reports that the video is cached, passing null as the second argument.
                getOuterAdapter().notifyAdVideoCache(TTMTGRewardVideo.this, null);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
                // A video load failure is reported to the adapter as a load failure that carries
                // the SDK message.
                MintegralRewardVideoAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, msg));
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardedAdListener().onRewardedAdShowFail(new AdError(40046, msg, 40046, msg));
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardedAdListener().onRewardedAdShow();
                }
            }

            @Override
            public void onAdClose(final MBridgeIds mBridgeIds, final RewardInfo rewardInfo) {
                // The log line is skipped when the SDK closes the ad without reward info.
                if (rewardInfo != null) {
                    Logger.i("TTMediationSDK", TTLogUtil.getTagThirdLevelById(MintegralRewardVideoAdapter.this.getAdapterRit(), MintegralRewardVideoAdapter.this.getAdSlotId()) + "onAdClose rewardinfo :" +
                            "RewardName:" + rewardInfo.getRewardName() + "RewardAmout:" + rewardInfo.getRewardAmount() + " isCompleteView：" + rewardInfo.isCompleteView());
                }
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    // Fires before onRewardedAdClosed, so the listener learns the reward outcome
                    // first. The RewardItem reads the captured rewardInfo each time it is asked,
                    // and a null rewardInfo yields no reward, a zero amount and an empty name.
                    getRewardedAdListener().onRewardVerify(new RewardItem() {
                        @Override
                        public boolean rewardVerify() {
                            return rewardInfo == null ? false : rewardInfo.isCompleteView();
                        }

                        @Override
                        public float getAmount() {
                            if (rewardInfo == null) {
                                return 0;
                            } else {
                                try {
                                    // For example "10" gives 10.0; a null amount makes parseFloat
                                    // throw and, like "abc", falls through to the zero below.
                                    return Float.parseFloat(rewardInfo.getRewardAmount());
                                } catch (Exception ignored) {
                                    // an unparsable amount counts as zero
                                }
                                return 0;
                            }
                        }

                        @Override
                        public String getRewardName() {
                            return rewardInfo == null ? "" : rewardInfo.getRewardName();
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return null;
                        }
                    });
                }
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardedAdListener().onRewardedAdClosed();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardedAdListener().onVideoComplete();
                }
            }

            // End-card display is not forwarded to the listener.
            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardedAdListener().onRewardClick();
                }
            }
        };

        private TTRewardedAdListener getRewardedAdListener() {
            // Callers check instanceof first, since the field may hold null or another type.
            return ((TTRewardedAdListener) mTTAdatperCallback);
        }

        final MintegralRewardVideoAdapter getOuterAdapter() {
            return MintegralRewardVideoAdapter.this;
        }

        private void startLoad() {
            // Built from the adapter's context and slot id, with an empty string as the second
            // argument.
            rewardVideoHandler = new MBRewardVideoHandler(adContext, "", MintegralRewardVideoAdapter.this.getAdSlotId());
            // 1 plays muted, 2 plays with sound
            if (videoOption != null) {
                rewardVideoHandler.playVideoMute(videoOption.isMuted() ? 1 : 2);
            } else {
                rewardVideoHandler.playVideoMute(2);
            }
            // The listener is attached before load() so that no load callback is missed.
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
            Logger.d("TTMediationSDK", TTLogUtil.getTagThirdLevelById(MintegralRewardVideoAdapter.this.getAdapterRit(), MintegralRewardVideoAdapter.this.getAdSlotId()) + "MintegralRewardVideoAdapter...loadAd start....");
        }

        @Override
        public boolean isReady() {
            // Before startLoad and after onDestroy the handler is null, so the base class decides.
            return rewardVideoHandler != null ? rewardVideoHandler.isReady() : super.isReady();
        }

        @Override
        public void showAd(Activity activity, final Map<TTAdConstant.GroMoreExtraKey, Object> extra) {
            // Ignores the activity and the extra map, and does nothing before load or after
            // destroy.
            if (rewardVideoHandler != null) {
                rewardVideoHandler.show("1");
            }
        }

        @Override
        public boolean isAdCacheReady() {
            return isReady();
        }

        @Override
        public boolean hasDestroyed() {
            // True before startLoad as well as after onDestroy, since both leave the handler null.
            return rewardVideoHandler == null;
        }

        @Override
        public int getAdType() {
            return 7;
        }

        @Override
        public void onDestroy() {
            if (rewardVideoHandler != null) {
                // Detaching the listener first stops SDK events from reaching this ad once its
                // callback is cleared.
                rewardVideoHandler.setRewardVideoListener(null);
                rewardVideoHandler.clearVideoCache();
            }
            rewardVideoHandler = null;
            mTTAdatperCallback = null;
        }
    }
}
