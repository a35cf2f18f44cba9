/*
 * Loads Sigmob splash ads and shows them in a container supplied by the mediation layer. loadAd
 * keeps the context, reads an optional ad_load_timeout in milliseconds and takes the splash
 * callback from the config. It then creates a SigmobSplashAd. That object builds a
 * WindSplashAdRequest whose fetch delay is the timeout converted to whole seconds, and it loads
 * without showing. Readiness comes straight from the SDK object, with no separate loaded flag.
 * showSplashAd later puts the ad into the given ViewGroup. The Sigmob listener reports load
 * success or failure to the adapter, and show, click and close events go to the splash listener.
 */
package com.bytedance.msdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.base.TTBaseAd;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class SigmobSplashAdapter extends TTAbsAdLoaderAdapter {
    private SigmobSplashAd splashAd;
    private Context context;
    /**
     * Load timeout in milliseconds, 3000 unless the config sets ad_load_timeout. It is read by
     * getFetchDelaySeconds when the request is built.
     */
    private int loadTimeout = 3_000;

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

        ITTAdapterSplashAdListener callbackListener = null;
        if (serviceConfig != null) {
            // The stored value is cast straight to int, so ad_load_timeout is expected to hold an
            // Integer in milliseconds.
            loadTimeout = (null != serviceConfig && serviceConfig.containsKey("ad_load_timeout")) ? (int) serviceConfig.get("ad_load_timeout") : loadTimeout;

            Object object = serviceConfig.get("tt_ad_network_callback");
            if (object instanceof ITTAdapterSplashAdListener) {
                callbackListener = (ITTAdapterSplashAdListener) object;
            }
            splashAd = new SigmobSplashAd(callbackListener);
            splashAd.loadSplashAd();
        }
    }


    /**
     * 秒
     */
    private int getFetchDelaySeconds() {
        // Integer division truncates, and anything under one second is raised to 1. For example,
        // 3000 gives 3, 2500 gives 2, and 500 gives 1.
        return loadTimeout < 1000 ? 1 : loadTimeout / 1000;
    }

    class SigmobSplashAd extends TTBaseAd {
        WindSplashAD splashAd;

        private ITTAdapterSplashAdListener getSplashListener() {
            return (ITTAdapterSplashAdListener) mTTAdatperCallback;
        }

        SigmobSplashAd(ITTAdapterSplashAdListener listener) {
            mTTAdatperCallback = listener;
        }

        void loadSplashAd() {
            // With a non-Activity context no request is made, and the load fails with 30008.
            if (SigmobSplashAdapter.this.context instanceof Activity) {
                final WindSplashAdRequest request = new WindSplashAdRequest(SigmobSplashAdapter.this.getAdSlotId(), SigmobSplashAdapter.this.mAdSlot.getUserID(), null);
                request.setFetchDelay(SigmobSplashAdapter.this.getFetchDelaySeconds());
                splashAd = new WindSplashAD((Activity) SigmobSplashAdapter.this.context, request, splashListener);
                // Loads the ad without displaying it, so display waits for a later showSplashAd
                // call.
                splashAd.loadAdOnly();
            } else {
                SigmobSplashAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, "context is not an Activity"));
            }
        }

        @Override
        public boolean isReady() {
            // Readiness relies only on the SDK object. A failed load or onDestroy makes this
            // false.
            return splashAd != null && splashAd.isReady();
        }

        @Override
        public int getAdType() {
            return SigmobSplashAdapter.this.mAdSlot.getAdType();
        }

        @Override
        public boolean hasDestroyed() {
            return splashAd == null;
        }

        @Override
        public void onDestroy() {
            // Only drops the reference, which makes hasDestroyed true and isReady false.
            splashAd = null;
        }

        @Override
        public boolean isAdCacheReady() {
            return isReady();
        }

        @Override
        public void showSplashAd(ViewGroup viewGroup) {
            // A null container, an unloaded ad or a destroyed ad makes this a no-op with no
            // callback. The container is emptied before the splash is added.
            if (splashAd != null && splashAd.isReady() && viewGroup != null) {
                viewGroup.removeAllViews();
                splashAd.showAd(viewGroup);
            }
        }

        WindSplashADListener splashListener = new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad() {
                Log.e("TTMediationSDK", "sigmob_splash_onSplashAdSuccessLoad");
                // Load success is reported once as loaded. Splash ads get no separate video-cache
                // notification here.
                getOuterAdapter().notifyAdLoaded(SigmobSplashAd.this);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                Log.e("TTMediationSDK", "sigmob_splash_onSplashAdSuccessPresent");

                if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
                    getSplashListener().onAdShow();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String placement) {
                AdError adError = null;
                // With an SDK error, its code goes through getSigmobError and the message is
                // replaced by Sigmob's own. With no error object, the failure is reported as code
                // 20001, no fill.
                if (windAdError != null) {
                    Log.e("TTMediationSDK", "sigmob_splash_onSplashAdFailToLoad  err_code:" + windAdError.getErrorCode() + "  err_msg:" + windAdError.getMessage());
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
            public void onSplashAdClicked() {
                Log.e("TTMediationSDK", "sigmob_splash_onSplashAdClicked");
                if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
                    getSplashListener().onAdClicked();
                }
            }

            @Override
            public void onSplashClosed() {
                Log.e("TTMediationSDK", "sigmob_splash_onSplashClosed");

                if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
                    getSplashListener().onAdDismiss();
                }
            }
        };

        /**
         * Gives the anonymous listener a direct handle on the outer adapter for its notify calls.
         */
        final SigmobSplashAdapter getOuterAdapter() {
            return SigmobSplashAdapter.this;
        }
    }

    @Override
    public void destroy() {

    }
}
