/*
 * Shows one bottom-anchored banner from the mediation SDK inside a container laid over the
 * activity, and reports each step to SdkHelper. bindActivity must run first, because it creates
 * the container that the load callbacks, fadeIn and fadeOut all use. requestAd stores the unit
 * settings, then loads at once if the SDK config is ready or waits for configCallback. loadBanner
 * builds a fresh TTBannerViewAd and, on success, attaches its view but keeps the container hidden
 * until fadeIn. When the SDK reports the banner closed, destroy releases it and reports the close.
 */
package org.talmeto.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import org.talmeto.sdk.ResultCode;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.sdk.SdkResult;
import org.talmeto.tdm.AppActivity;

public class BannerAd {
    private static final String TAG = "BannerAd";

    // ========================================== singleton =======================================
    private BannerAd() {
    }

    private static class BannerAdHolder {
        private static final BannerAd instance = new BannerAd();
    }

    public static BannerAd getInstance() {
        return BannerAdHolder.instance;
    }

    // ======================================= member variable =====================================
    private AppActivity activity = null;
    private RelativeLayout bannerContainer;
    private TTBannerViewAd bannerAd;

    /**
     * These hold the last values passed to requestAd, so configCallback can replay the request
     * once the SDK config arrives.
     */
    private String unitId = "";
    private double sizeRatio = 1.0;
    private int refreshSeconds = 30;

    /**
     * True only between a successful load and the next loadBanner; together with a non-null
     * bannerAd it makes a repeated request return early.
     */
    private boolean loaded = false;

    // ========================================= private code ======================================
    TTAdBannerListener bannerListener = new TTAdBannerListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed");
            // After a close the ad is gone, so showing a banner again needs a new requestAd.
            destroy();
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }
    };

    private void loadBanner(String unitId, double sizeRatio, int refreshSeconds) {
        // An ad that is already loaded and not destroyed is reused without a new request, and
        // success is reported again so the caller still gets a load result.
        if (loaded && bannerAd != null) {
            Log.w(TAG, "loaded when load");
            SdkHelper.loadBannerAd(new SdkResult(ResultCode.SUCCESS));
            return;
        }
        // Only one banner is kept, so any earlier ad that failed or is still loading is released
        // before it is replaced.
        if (bannerAd != null) bannerAd.destroy();
        bannerAd = new TTBannerViewAd(activity, unitId);
        bannerAd.setRefreshTime(refreshSeconds);
        bannerAd.setAllowShowCloseBtn(true);
        bannerAd.setTTAdBannerListener(bannerListener);

        int adWidth = (int) SdkHelper.getScreenWidth();
        // The banner spans the screen width, and its height is that width times sizeRatio,
        // truncated to an int; for example, a width of 1080 with a ratio of 0.15 gives 162.
        int adHeight = (int) (adWidth * sizeRatio);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize(adWidth, adHeight)
                .build();

        // Reset before the request so that a second requestAd arriving while this load is pending
        // starts over, instead of reporting success for an ad that has not arrived.
        loaded = false;
        bannerAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                // Failure also clears whatever an earlier load left in the container, so no stale
                // banner stays behind.
                bannerContainer.removeAllViews();
                loaded = false;
                SdkHelper.loadBannerAd(new SdkResult(ResultCode.FAILED));

                if (bannerAd != null) {
                    Log.d(TAG, "onFail banner adLoadInfo:" + bannerAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "banner load success ");
                // Cleared first so that the container holds exactly one banner view after
                // attachBannerView.
                bannerContainer.removeAllViews();
                loaded = true;
                attachBannerView();
                SdkHelper.loadBannerAd(new SdkResult(ResultCode.SUCCESS));

                if (bannerAd != null) {
                    Log.d(TAG, "onSuccess banner adLoadInfo:" + bannerAd.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * Adds the loaded view to the container but leaves the container hidden, since it only becomes
     * visible through fadeIn. If getBannerView returns null, nothing is added, yet the caller
     * still receives a load success.
     */
    private void attachBannerView() {
        if (bannerAd == null) return;

        View bannerView = bannerAd.getBannerView();
        if (bannerView != null){
            bannerContainer.addView(bannerView);
            bannerContainer.setVisibility(View.GONE);
        }

        // 流量平台id、rid 与预估ecpm
        Logger.e(TAG,"adNetworkPlatformId: " + bannerAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + bannerAd.getAdNetworkRitId() + "   preEcpm: " + bannerAd.getPreEcpm());
    }


    // ========================================== public interface ==================================
    public void fadeIn(double duration) {
        // show
        bannerContainer.setAlpha(0.0f);
        // Alpha is zeroed before the container becomes visible so it fades in from transparent.
        // The duration is in seconds and becomes milliseconds, so 0.5 gives 500. Success is
        // reported right away, before the animation ends.
        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.animate()
                .alpha(1.0f)
                .setDuration((long) (duration * 1000))
                .setListener(null);

        SdkHelper.showBannerAd(new SdkResult(ResultCode.SUCCESS));
    }

    /**
     * The settings are stored first because configCallback reads the fields, not these parameters,
     * when the SDK config finishes loading later.
     */
    public void requestAd(String unitId, double sizeRatio, int refreshSeconds) {
        this.unitId = unitId;
        this.sizeRatio = sizeRatio;
        this.refreshSeconds = refreshSeconds;
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad with config");
            loadBanner(this.unitId, this.sizeRatio, this.refreshSeconds);
        } else {
            Log.e(TAG, "load ad load config...");
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadBanner(unitId, sizeRatio, refreshSeconds);
        }
    };


    /**
     * Creates a full-size container, aligned to the bottom of the activity's frame layout and
     * hidden at first. Every other public method uses bannerContainer, so this must be called
     * before them.
     */
    public void bindActivity(AppActivity activity) {
        this.activity = activity;
        this.bannerContainer = new RelativeLayout(this.activity);
        this.bannerContainer.setFitsSystemWindows(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.activity.getFrameLayout().addView(this.bannerContainer, params);
        this.bannerContainer.setVerticalGravity(Gravity.BOTTOM);
        this.bannerContainer.setVisibility(View.GONE);
    }

    /**
     * With no ad present, this only reports the close. loaded is left unchanged, but bannerAd
     * becoming null is enough to make the next loadBanner fetch a new ad.
     */
    public void destroy() {
        if (null != bannerAd) {
            bannerContainer.removeAllViews();
            bannerAd.destroy();
            bannerAd = null;
        }

        SdkHelper.closeBannerAd(new SdkResult(ResultCode.SUCCESS));
    }

    /**
     * Visibility switches to GONE only when the fade ends, so the banner keeps its layout space
     * until then; the hide is reported immediately.
     */
    public void fadeOut(double duration) {
        // hide
        bannerContainer.animate()
                .alpha(0.0f)
                .setDuration((long) (duration * 1000))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        bannerContainer.setVisibility(View.GONE);
                    }
                });

        SdkHelper.hideBannerAd(new SdkResult(ResultCode.SUCCESS));
    }
}
