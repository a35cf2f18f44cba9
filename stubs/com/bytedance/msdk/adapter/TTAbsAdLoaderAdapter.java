// Stand-in for the ad mediation SDK's ad-network adapter base: carries the slot, the network slot id
// and the rit the host gives it, and hands load results on to the host's load listener.
package com.bytedance.msdk.adapter;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TTAbsAdLoaderAdapter {
    protected AdSlot mAdSlot;
    private String networkSlotId;
    private String rit;
    private AdapterLoadListener loadListener;

    public abstract void destroy();

    public abstract String getAdNetWorkName();

    public abstract String getSdkVersion();

    /**
     * The map carries the host's ad event listener under "tt_ad_network_callback".
     */
    public abstract void loadAd(Context context, Map<String, Object> localExtraParams);

    // ---- host side: set before loadAd ----

    public void setAdSlot(AdSlot adSlot) {
        this.mAdSlot = adSlot;
    }

    public void setAdSlotId(String networkSlotId) {
        this.networkSlotId = networkSlotId;
    }

    public void setAdapterRit(String rit) {
        this.rit = rit;
    }

    public void setLoadListener(AdapterLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    // ---- adapter side ----

    public AdSlot getAdSlot() {
        return mAdSlot;
    }

    /**
     * The ad network's slot id this adapter loads.
     */
    public String getAdSlotId() {
        return networkSlotId;
    }

    /**
     * The mediation's id of this adapter's place in the waterfall.
     */
    public String getAdapterRit() {
        return rit;
    }

    /**
     * How many ads one load asks for: the slot's ad count.
     */
    public int getAdLoadCount() {
        return mAdSlot.getAdCount();
    }

    public void notifyAdLoaded(TTBaseAd ad) {
        if (loadListener != null) {
            loadListener.onAdLoaded(ad);
        }
    }

    public void notifyAdLoaded(List<TTBaseAd> ads) {
        if (loadListener != null) {
            loadListener.onAdLoaded(new ArrayList<>(ads));
        }
    }

    public void notifyAdVideoCache(TTBaseAd ad, AdError adError) {
        if (loadListener != null) {
            loadListener.onAdVideoCache(ad, adError);
        }
    }

    public void notifyAdFailed(AdError adError) {
        if (loadListener != null) {
            loadListener.onAdFailed(adError);
        }
    }
}
