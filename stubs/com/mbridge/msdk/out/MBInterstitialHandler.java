// Stand-in for the Mintegral ad SDK's interstitial handler, built from a property map holding
// the placement id (MBridgeConstans.PLACEMENT_ID) and the unit id ("unit_id"). preload fills a
// non-empty unit id and fails an empty one; show, once loaded, shows the ad and, as nobody taps
// it here, it closes again (shown, closed); show without a loaded ad reports a show failure.
// Callbacks are posted to the main thread, as a real SDK's arrive later.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;

import java.util.Map;

public class MBInterstitialHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public MBInterstitialHandler(Context context, Map<String, Object> properties) {
        String placementId = (String) properties.get(MBridgeConstans.PLACEMENT_ID);
        this.unitId = (String) properties.get(MBridgeConstans.UNIT_ID);
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                loaded = false;
                if (listener != null) {
                    listener.onInterstitialLoadFail(ids, "unit id is empty");
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onInterstitialLoadSuccess(ids);
            }
        });
    }

    public void show() {
        if (!loaded) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onInterstitialShowFail(ids, "ad is not loaded");
                }
            });
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialShowSuccess(ids);
            }
            if (listener != null) {
                listener.onInterstitialClosed(ids);
            }
        });
    }
}
