/*
 * Loads and shows Sigmob interstitial ads as full-screen video ads for the mediation layer. loadAd
 * keeps the context, takes the callback from the tt_ad_network_callback entry and creates a
 * SigMobFullVideoAd. That object builds a WindInterstitialAd request from the slot id and the user
 * id and starts the load. The Sigmob listener then drives the flow. Preload success reports the ad
 * as loaded, load success reports the video as cached, and errors become mediation AdErrors. Play,
 * click and close events go to the full-video listener. The adLoaded flag, set only by those
 * callbacks, gates isReady and therefore showAd.
 */
package com.bytedance.msdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.pangle.PangleAdapterUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.base.TTBaseAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.Map;

public class SigmobFullVideoAdapter extends TTAbsAdLoaderAdapter {
    public static final String TAG = "SigmobFullVideoAdapter";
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
        // The callback stays null when the entry is missing or has another type. The ad still
        // loads, and every forwarding call later checks the type before using it.
        ITTAdapterFullVideoAdListener callbackListener = null;
        // With a null serviceConfig nothing is created and no success or failure is reported.
        if (serviceConfig != null) {
            Object object = serviceConfig.get("tt_ad_network_callback");
            if (object instanceof ITTAdapterFullVideoAdListener) {
                callbackListener = (ITTAdapterFullVideoAdListener) object;
            }
            SigMobFullVideoAd sigMobFullVideoAd = new SigMobFullVideoAd(callbackListener);
            sigMobFullVideoAd.loadAd();
        }
    }


    /**
     * Holds one interstitial instance and its load state. As an inner class it reads the outer
     * adapter's context and mAdSlot and reports load results through the outer adapter.
     */
    class SigMobFullVideoAd extends TTBaseAd {
        private WindInterstitialAd interstitialAd;

        private ITTAdapterFullVideoAdListener getFullVideoListener() {
            return (ITTAdapterFullVideoAdListener) mTTAdatperCallback;
        }

        SigMobFullVideoAd(ITTAdapterFullVideoAdListener listener) {
            mTTAdatperCallback = listener;
        }

        /**
         * Set true by either success callback and false on a load error. isReady returns false
         * until it is true, whatever the SDK object itself reports.
         */
        private boolean adLoaded;

        @Override
        public boolean isReady() {
            if (!adLoaded) {
                return false;
            }
            return null != interstitialAd && interstitialAd.isReady();
        }

        @Override
        public int getAdType() {
            return SigmobFullVideoAdapter.this.mAdSlot.getAdType();
        }

        public void loadAd() {
            // With a non-Activity context no request is made and the load fails with 30008.
            if (SigmobFullVideoAdapter.this.context instanceof Activity) {
                final WindInterstitialAdRequest request = new WindInterstitialAdRequest(SigmobFullVideoAdapter.this.getAdSlotId(), SigmobFullVideoAdapter.this.mAdSlot.getUserID(), null);
                interstitialAd = new WindInterstitialAd((Activity) SigmobFullVideoAdapter.this.context, request);
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                interstitialAd.loadAd();
            } else {
                SigmobFullVideoAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, "context is not an Activity"));
            }
        }

        @Override
        public boolean hasDestroyed() {
            // True once onDestroy has cleared the reference, and also when no interstitial was
            // ever created because the context was not an Activity.
            return interstitialAd == null;
        }

        @Override
        public void onDestroy() {
            // The SDK object's listener is cleared before the reference is dropped. After this,
            // isReady returns false and hasDestroyed returns true.
            if (interstitialAd != null) {
                interstitialAd.setWindInterstitialAdListener(null);
                interstitialAd = null;
            }
        }

        @Override
        public boolean isAdCacheReady() {
            return isReady();
        }

        @Override
        public boolean adnHasAdVideoCachedApi() {
            // Declares that this network reports video caching itself. This matches the
            // notifyAdVideoCache call made from the load-success callback.
            return true;
        }

        @Override
        public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> localExtraParams) {
            // When isReady is false, nothing is shown and no show-fail callback is sent.
            try {
                if (isReady()) {
                    // isReady has already ruled out a null interstitialAd. An
                    // IllegalArgumentException from show is printed and reported as a show
                    // failure.
                    interstitialAd.show(activity, null);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    getFullVideoListener().onFullVideoAdShowFail(new AdError(40046, e.getMessage(), 40046, e.getMessage()));
                }
            }
        }

        /**
         * Every SDK event for this ad passes through this single listener. Each forwarding call
         * checks the callback type, so a missing or mismatched mediation listener is simply
         * skipped.
         */
        WindInterstitialAdListener interstitialListener = new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placement) {
                // Both success callbacks mark the ad as express and loaded. Load success maps to
                // notifyAdVideoCache and preload success maps to notifyAdLoaded, so the mediation
                // layer sees the two stages as separate events.
                setExpressAd(true);
                adLoaded = true;
                getOuterAdapter().notifyAdVideoCache(SigMobFullVideoAd.this, null);
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placement) {
                setExpressAd(true);
                adLoaded = true;
                getOuterAdapter().notifyAdLoaded(SigMobFullVideoAd.this);
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placement) {
                // A preload failure is reported through the shared Pangle error builder with code
                // 0 and the placement string.
                SigmobFullVideoAdapter.this.notifyAdFailed(PangleAdapterUtils.buildAdError(0, placement));
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placement) {
                // Clearing adLoaded keeps isReady false after a failed load. With an SDK error,
                // its code goes through getSigmobError and the message is replaced by Sigmob's
                // own. That result may be null and is passed on either way. With no error object,
                // the failure is reported as code 20001, no fill.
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
            public void onInterstitialAdPlayStart(String placement) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    getFullVideoListener().onFullVideoAdShow();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String placement) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    getFullVideoListener().onVideoComplete();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placement) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    getFullVideoListener().onVideoError();
                }
            }

            @Override
            public void onInterstitialAdClicked(String placement) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    getFullVideoListener().onFullVideoAdClick();
                }
            }

            @Override
            public void onInterstitialAdClosed(String placement) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    getFullVideoListener().onFullVideoAdClosed();
                }
            }
        };

        /**
         * Gives the anonymous listener a direct handle on the outer adapter for its notify calls.
         */
        final SigmobFullVideoAdapter getOuterAdapter() {
            return SigmobFullVideoAdapter.this;
        }
    }

    @Override
    public void destroy() {

    }
}
