/*
 * Loads a splash ad from the mediation SDK with a 4000 ms timeout and shows it in a full-size
 * container laid over the activity. bindActivity builds the hidden container and stores the
 * activity, and requestSplash uses both later. Load success, failure and timeout are reported
 * through SdkHelper.loadSplashAd; failure and timeout clear splashAd. A skip or dismiss fades the
 * container out over 100 ms and empties it.
 */
package org.talmeto.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;

import org.talmeto.sdk.ResultCode;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.sdk.SdkResult;
import org.talmeto.tdm.AppActivity;

public class SplashAd {
    private static final String TAG = "SplashAd";

    // ================================== singleton =======================================
    private SplashAd() {
    }

    private static class SplashAdHolder {
        private static final SplashAd instance = new SplashAd();
    }

    public static SplashAd getInstance() {
        return SplashAdHolder.instance;
    }


    // ===================================== member variable ===================================
    private TTSplashAd splashAd;

    private AppActivity activity = null;
    private RelativeLayout splashContainer;
    private String unitId = "";

    // ===================================== private code ======================================
    private void hideSplash() {
        // Views are removed and the container is hidden only after the 100 ms fade ends, so the ad
        // stays on screen while it fades.
        splashContainer.animate()
                .alpha(0.0f)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        splashContainer.removeAllViews();
                        splashContainer.setVisibility(View.GONE);
                    }
                });

    }

    // ====================================== public interface =================================
    TTSplashAdListener splashListener = new TTSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // A skip and a normal dismiss both end the splash the same way.
            hideSplash();
        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
            hideSplash();
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
        }
    };


    public void showSplash(double duration) {
        SdkResult sdkResult;
        // FAILED is reported if requestSplash was never called or its load failed or timed out.
        if (splashAd == null) {
            sdkResult = new SdkResult(ResultCode.FAILED);
        } else {
            // The ad is rendered into the container first, and then the container fades in from
            // transparent over duration seconds, so 1.5 gives 1500 ms. Success is reported when
            // the fade starts.
            splashAd.showAd(splashContainer);
            // show
            splashContainer.setAlpha(0.0f);
            splashContainer.setVisibility(View.VISIBLE);
            splashContainer.animate()
                    .alpha(1.0f)
                    .setDuration((long) (duration * 1000))
                    .setListener(null);

            sdkResult = new SdkResult(ResultCode.SUCCESS);
        }
        SdkHelper.showSplashAd(sdkResult);
    }

    public void requestSplash(String unitId) {
        // Each call replaces any earlier ad and attaches splashListener, whose skip and dismiss
        // handlers hide the container.
        splashAd = new TTSplashAd(this.activity, unitId);
        splashAd.setTTAdSplashListener(splashListener);

        // The requested image size is fixed at 1080 by 1920, whatever the screen size.
        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(1080, 1920).build();

        // 请求广告，超时时间4000ms
        splashAd.loadAd(adSlot, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                SdkResult sdkResult;
                // Reports FAILED if splashAd was cleared before this callback, and SUCCESS
                // otherwise.
                if (splashAd == null) {
                    sdkResult = new SdkResult(ResultCode.FAILED);

                } else {
                    sdkResult = new SdkResult(ResultCode.SUCCESS);
                }
                SdkHelper.loadSplashAd(sdkResult);
            }

            @Override
            public void onSplashAdLoadFail(AdError error) {
                Log.e(TAG, "load splash ad error : " + error.code + ", " + error.message);
                // The load info is logged before the reference is dropped, because afterwards it
                // is no longer reachable.
                if (splashAd != null) {
                    Log.d(TAG, "ad infos: " + splashAd.getAdLoadInfoList());
                }
                splashAd = null;
                SdkHelper.loadSplashAd(new SdkResult(ResultCode.FAILED));
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout is handled exactly like a load failure.
                Log.i(TAG, "timeout...");
                if (splashAd != null) {
                    Log.d(TAG, "ad infos: " + splashAd.getAdLoadInfoList());
                }
                splashAd = null;
                SdkHelper.loadSplashAd(new SdkResult(ResultCode.FAILED));
            }
        }, 4000);

    }


    /**
     * Must be called before requestSplash and showSplash, because it stores the activity the ad is
     * created with and builds the hidden full-size container added to the activity's frame layout.
     */
    public void bindActivity(AppActivity activity) {
        this.activity = activity;
        this.splashContainer = new RelativeLayout(this.activity);
        this.splashContainer.setFitsSystemWindows(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.activity.getFrameLayout().addView(this.splashContainer, params);
        this.splashContainer.setVerticalGravity(Gravity.BOTTOM);
        this.splashContainer.setVisibility(View.GONE);
    }
}
