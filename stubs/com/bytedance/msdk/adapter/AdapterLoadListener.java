// Stand-in (of our own naming) for the ad mediation host's side of an adapter load: what an
// adapter reports through TTAbsAdLoaderAdapter.notifyAdLoaded/notifyAdVideoCache/notifyAdFailed.
package com.bytedance.msdk.adapter;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.List;

public interface AdapterLoadListener {
    void onAdLoaded(TTBaseAd ad);

    void onAdLoaded(List<TTBaseAd> ads);

    void onAdVideoCache(TTBaseAd ad, AdError adError);

    void onAdFailed(AdError adError);
}
