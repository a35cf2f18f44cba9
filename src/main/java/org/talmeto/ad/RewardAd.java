/*
 * Loads and plays one rewarded video at a time through the mediation SDK and reports outcomes
 * through SdkHelper.loadAd and SdkHelper.showAd. setActivity supplies the activity each ad is
 * created with. requestReward records the unit id and sound setting, then loads at once or waits
 * for configCallback if the SDK config is not ready. loadReward reports readiness only once the
 * video is cached. showReward plays a ready ad with rewardListener, whose close handler passes on
 * whether the reward was verified.
 */
package org.talmeto.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import org.talmeto.sdk.ResultCode;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.sdk.SdkResult;

public class RewardAd {

    // ========================================== singleton =======================================
    private RewardAd() {
    }

    private static class RewardAdHolder {
        private static final RewardAd instance = new RewardAd();
    }

    public static RewardAd getInstance() {
        return RewardAdHolder.instance;
    }

    // ========================================= member variable ==================================
    // pangle ad
    private TTRewardAd rewardAd;

    // state
    private boolean loaded = false;
    /**
     * Set from the SDK's reward verification and read when the ad closes; showReward clears it
     * right after calling showRewardAd.
     */
    private boolean rewardVerified = false;
    /**
     * Kept so that configCallback can replay the last requestReward once the SDK config arrives.
     */
    private String adUnitId = "";
    private Boolean soundOn = false;
    private Activity activity = null;

    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e("RewardAd", "load ad 在config 回调中加载广告");
            loadReward(adUnitId, soundOn);
        }
    };
    private TTRewardedAdListener rewardListener = new TTRewardedAdListener() {
        @Override
        public void onRewardClick() {
            Log.w("RewardAd", "rewardVideoAd bar click");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Boolean rewardVerify = rewardItem.rewardVerify();
            Log.w("RewardAd", "verify:" + rewardVerify);
            rewardVerified = rewardVerify;
        }

        @Override
        public void onRewardedAdClosed() {
            Log.w("RewardAd", "rewardVideoAd close");
            // A close is reported as SUCCESS, and the success entry carries the verification flag,
            // so a video closed before the reward was verified reports false.
            Map<String, Object> cbParam = new HashMap<>();
            cbParam.put("success", rewardVerified);
            SdkHelper.showAd(new SdkResult(ResultCode.SUCCESS, cbParam));
        }

        @Override
        public void onRewardedAdShow() {
            Log.w("RewardAd", "rewardVideoAd show");
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {
            Log.w("RewardAd", "onRewardedAdShowFail");
            // A show failure is also reported as SUCCESS with the flag, which stays false unless a
            // verify callback came first.
            Map<String, Object> cbParam = new HashMap<>();
            cbParam.put("success", rewardVerified);
            SdkHelper.showAd(new SdkResult(ResultCode.SUCCESS, cbParam));
        }

        @Override
        public void onSkippedVideo() {
            Log.w("RewardAd", "rewardVideoAd has onSkippedVideo");
        }

        @Override
        public void onVideoComplete() {
            Log.w("RewardAd", "rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            Log.w("RewardAd", "rewardVideoAd error");
            // A video error reports FAILED with no payload.
            SdkHelper.showAd(new SdkResult(ResultCode.FAILED));
        }
    };

    // ========================================== private code ===================================
    private void loadReward(String unitId, Boolean soundOn) {
        // A cached ad that the SDK still reports ready is reused, and the caller still receives a
        // load result.
        if (loaded && rewardAd != null && rewardAd.isReady()) {
            Log.w("RewardAd", "loaded when load");
            SdkHelper.loadAd(new SdkResult(ResultCode.SUCCESS));
            return;
        } else {
            Log.w("RewardAd", "load new one");
        }

        // Otherwise a new ad replaces any previous one, and loaded stays false until the SDK calls
        // back.
        loaded = false;
        rewardAd = new TTRewardAd(this.activity, unitId);
        // soundOn true gives volume 1 and unmuted, while false gives volume 0 and muted; soundOn
        // is a Boolean, so a null value throws when it is unboxed.
        float volume = soundOn ? 1.f : 0.f;
        boolean mute = !soundOn;
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(mute)
                .setAdmobAppVolume(volume)
                .build();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("广告奖励") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")
                .setAdStyleType(1)
                .setOrientation(1);

        rewardAd.loadRewardAd(builder.build(),
                new TTRewardedAdLoadCallback() {
                    @Override
                    public void onRewardVideoAdLoad() {
                        // The ad is marked loaded here, but success is reported only in
                        // onRewardVideoCached, once the video is cached.
                        loaded = true;
                        Log.w("RewardAd", "load RewardVideo ad success !");
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Log.w("RewardAd", "onRewardVideoCached");
                        loaded = true;
                        SdkHelper.loadAd(new SdkResult(ResultCode.SUCCESS));
                    }

                    @Override
                    public void onRewardVideoLoadFail(AdError error) {
                        Log.e("RewardAd", "onError: " + error.code + ", " + error.message);
                        // The SDK's error code and message go to the caller, and loaded stays
                        // false from the reset above.
                        Map<String, Object> cbParam = new HashMap<>();
                        cbParam.put("adErrorCode", error.code);
                        cbParam.put("adErrorMsg", error.message);
                        SdkHelper.loadAd(new SdkResult(ResultCode.FAILED, cbParam));
                    }
                });

    }

    // ========================================== public interface =================================
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void requestReward(String unitId, Boolean soundOn) {
        this.adUnitId = unitId;
        this.soundOn = soundOn;

        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.w("RewardAd", "load ad config exist");
            loadReward(this.adUnitId, this.soundOn);
        } else {
            Log.e("RewardAd", "load ad config warn");
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Plays only when the ad is loaded and the SDK reports it ready. The instance is then dropped,
     * so each ad plays once and the next show needs another requestReward. In any other case
     * FAILED is reported at once.
     */
    public void showReward(Activity activity) {
        if (loaded && rewardAd != null && rewardAd.isReady()) {
            rewardAd.showRewardAd(activity, rewardListener);
            rewardAd = null;
            loaded = false;
            rewardVerified = false;
        } else {
            Log.e("RewardAd", "ad not load");
            SdkHelper.showAd(new SdkResult(ResultCode.FAILED));
        }
    }


}
