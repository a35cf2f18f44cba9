// Stand-in for the Mintegral ad SDK's self-rendered native ad handler, built from a property map
// (getNativeProperties: placement id and unit id; the caller may add the count under "ad_num",
// default 1). load fills a non-empty unit id with that many campaigns made from the unit id and
// their index, and fails an empty one. registerView makes clicks on the given views report
// onAdClick for the campaign and reports the impression (the caller registers the views of the
// ad it shows); unregisterView takes the clicks off again. No app is downloaded and no link is
// opened here, so the tracking listener is kept but not called. Callbacks are posted to the main
// thread, as a real SDK's arrive later.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {

    private static final String KEY_AD_NUM = "ad_num";
    /** The campaigns made here are plain ones, shown with no template. */
    private static final int NO_TEMPLATE = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private final int adNum;
    private NativeListener.NativeAdListener adListener;
    private NativeListener.NativeTrackingListener trackingListener;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, placementId);
        properties.put(MBridgeConstans.UNIT_ID, unitId);
        return properties;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.unitId = (String) properties.get(MBridgeConstans.UNIT_ID);
        Object adNum = properties.get(KEY_AD_NUM);
        this.adNum = adNum instanceof Integer ? (Integer) adNum : 1;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.adListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
        this.trackingListener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                if (adListener != null) {
                    adListener.onAdLoadError("unit id is empty");
                }
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < adNum; i++) {
                String base = "https://ads.invalid/" + unitId + "/" + i;
                campaigns.add(new Campaign("ad " + i + " of " + unitId,
                        "native ad " + i + " of unit " + unitId, base + "/icon.png",
                        base + "/image.png", "open", "", 0, 0, 0));
            }
            if (adListener != null) {
                adListener.onAdLoaded(campaigns, NO_TEMPLATE);
            }
        });
    }

    public void registerView(View container, List<View> clickViews, final Campaign campaign) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> mainHandler.post(() -> {
                    if (adListener != null) {
                        adListener.onAdClick(campaign);
                    }
                }));
            }
        }
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onLoggingImpression(NO_TEMPLATE);
            }
        });
    }

    public void unregisterView(View container, List<View> clickViews, Campaign campaign) {
        if (clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(null);
            }
        }
    }

    /** Drops the listeners. */
    public void release() {
        adListener = null;
        trackingListener = null;
    }
}
