/*
 * Loads and shows a splash ad through an MBSplashHandler for the mediation layer. loadAd works out
 * a load timeout and the splash callback from the slot map, then builds a MintegralSplashAd. That
 * ad's constructor creates the handler, wires a load listener that reports to the adapter and a
 * show listener that reports to the callback, and then load asks the handler to preload.
 * showSplashAd later places the ad in a caller's container once the handler is ready. The adapter
 * keeps the latest ad so its destroy can release that ad's handler.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.base.TTBaseAd;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

public class MintegralSplashAdapter extends TTAbsAdLoaderAdapter {
    /**
     * Replaced on each loadAd, so destroy acts only on the most recent ad.
     */
    private MintegralSplashAd splashAd;

    @Override
    public String getAdNetWorkName() {
        return "mintegral";
    }

    @Override
    public String getSdkVersion() {
        return "MAL_15.6.17";
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.onDestroy();
        }
    }

    @Override
    public void loadAd(Context context, Map<String, Object> mediationAdSlot) {
        // Milliseconds, used when the map has no non-null "ad_load_timeout" entry; for example a
        // missing key keeps 3000, while an Integer 5000 replaces it.
        int timeOut = 3000;
        if (mediationAdSlot != null) {
            if (mediationAdSlot.containsKey("ad_load_timeout")) {//超时时间获取
                Object obj = mediationAdSlot.get("ad_load_timeout");
                if (obj != null) {
                    // The unboxing cast requires an Integer; any other boxed type throws
                    // ClassCastException.
                    timeOut = (int) obj;
                }
            }
        }
        Object callBackObj = mediationAdSlot != null ? mediationAdSlot.get("tt_ad_network_callback") : null;
        // Null when the entry is absent or of another type; show events then fail their instanceof
        // checks and are dropped.
        ITTAdapterSplashAdListener callback = null;
        if (callBackObj instanceof ITTAdapterSplashAdListener) {
            callback = (ITTAdapterSplashAdListener) callBackObj;
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        splashAd = new MintegralSplashAd((Activity) context, this, callback, timeOut);
        splashAd.load();
    }

    /**
     * Static, so the adapter is passed in and kept for load notifications and getAdType.
     */
    static class MintegralSplashAd extends TTBaseAd {
        private TTAbsAdLoaderAdapter adapter;
        private MBSplashHandler splashHandler;

        public MintegralSplashAd(final Activity activity, final TTAbsAdLoaderAdapter adapter, ITTAdapterSplashAdListener callBack, int time) {
            super();
            mTTAdatperCallback = callBack;
            this.adapter = adapter;
            splashHandler = new MBSplashHandler(activity, "", adapter.getAdSlotId());
            // Set before preLoad so that the timeout applies to this load.
            splashHandler.setLoadTimeOut(time);
            splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds, int requestType) {
                    if (adapter != null) {
                        adapter.notifyAdLoaded(MintegralSplashAd.this);
                    }
                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String msg, int requestType) {
                    if (adapter != null) {
                        adapter.notifyAdFailed(AdErrorUtil.obtainAdError(30008, msg));
                    }
                }
            });
            splashHandler.setSplashShowListener(new MBSplashShowListener() {
                @Override
                public void onShowSuccessed(MBridgeIds mBridgeIds) {
                    if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
                        getSplashAdListener().onAdShow();
                    }
                }

                @Override
                public void onShowFailed(MBridgeIds mBridgeIds, String msg) {
                    if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
                        getSplashAdListener().onAdShowFail(new AdError(40046, msg, 40046, msg));
                    }
                }

                // Countdown ticks are not forwarded.
                @Override
                public void onAdTick(MBridgeIds mBridgeIds, long millisLeft) {

                }

                @Override
                public void onDismiss(MBridgeIds mBridgeIds, int type) {
                    if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
                        getSplashAdListener().onAdDismiss();
                    }
                }

                @Override
                public void onAdClicked(MBridgeIds mBridgeIds) {
                    if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
                        getSplashAdListener().onAdClicked();
                    }
                }
            });
        }

        private ITTAdapterSplashAdListener getSplashAdListener() {
            return ((ITTAdapterSplashAdListener) mTTAdatperCallback);
        }

        public void load() {
            if (splashHandler != null) {
                splashHandler.preLoad();
            }
        }

        @Override
        public void showSplashAd(ViewGroup viewGroup) {
            if (viewGroup != null) {
                // With no container or no ready ad the call does nothing and reports no failure;
                // removeAllViews empties the container before the splash is shown in it.
                if (splashHandler != null && splashHandler.isReady()) {
                    viewGroup.removeAllViews();
                    splashHandler.show(viewGroup);
                }
            }
        }

        @Override
        public boolean isReady() {
            return splashHandler != null ? splashHandler.isReady() : false;
        }

        @Override
        public boolean isAdCacheReady() {
            return isReady();
        }

        @Override
        public boolean hasDestroyed() {
            return splashHandler == null;
        }

        @Override
        public int getAdType() {
            // Falls back to 0 when the adapter has no slot.
            return adapter.getAdSlot() != null ? adapter.getAdSlot().getAdType() : 0;
        }

        @Override
        public void onDestroy() {
            if (splashHandler != null) {
                splashHandler.onDestroy();
                // Nulling the handler makes hasDestroyed true and isReady false, and a second call
                // skips straight to super.onDestroy.
                splashHandler = null;
            }
            super.onDestroy();
        }
    }
}
