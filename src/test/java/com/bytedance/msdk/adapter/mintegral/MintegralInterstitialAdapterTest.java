/*
 * Checks MintegralInterstitialAdapter through AdHost: load, one show, a click and destroy. It also
 * covers the empty-unit failure and readiness at the moment the load is reported.
 */
package com.bytedance.msdk.adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MintegralInterstitialAdapterTest {
    private final AdHost host = new AdHost();
    private final Activity activity = AdHost.activity();
    private final AdSlot slot = new AdSlot.Builder().build();

    @Test
    public void hostLoadsShowsAndDestroysAnInterstitial() {
        MintegralInterstitialAdapter adapter = new MintegralInterstitialAdapter();
        host.load(adapter, activity, slot, "unit-1");
        // Unlike the video formats, no cached event follows the load.
        assertEquals(List.of("loaded"), host.take());
        assertTrue(host.ad.isReady());

        host.ad.showAd(activity, null);
        // A show reports show and then close.
        assertEquals(List.of("show", "close"), host.take());
        MintegralInterstitialAdapter.MtInterstitialAd ad = (MintegralInterstitialAdapter.MtInterstitialAd) host.ad;
        // Clicks are fed straight to the SDK listener on the ad.
        ad.listener.onInterstitialAdClick(null);
        assertEquals(List.of("click"), host.take());
        // The ad can be shown once; a second show fails with 40046.
        host.ad.showAd(activity, null);
        assertEquals(List.of("showFail 40046"), host.take());

        adapter.destroy();
        // Both the adapter and the ad are destroyed before checking hasDestroyed.
        host.ad.onDestroy();
        assertTrue(host.ad.hasDestroyed());
        // Events after destroy are dropped.
        ad.listener.onInterstitialShowSuccess(null);
        assertEquals(List.of(), host.take());
    }

    @Test
    public void emptyUnitFailsWith30008() {
        host.load(new MintegralInterstitialAdapter(), activity, slot, "");
        assertEquals(List.of("failed 30008"), host.take());
    }

    @Test
    public void adIsReadyWhileTheHostHandlesItsLoad() {
        // An array lets the anonymous host store a result the test can read afterwards.
        boolean[] ready = {false};
        new AdHost() {
            // isReady is read inside onAdLoaded, so readiness must already be set when the adapter
            // reports the load.
            @Override public void onAdLoaded(TTBaseAd ad) { ready[0] = ad.isReady(); }
        }.load(new MintegralInterstitialAdapter(), activity, slot, "unit-1");
        assertTrue(ready[0]);
    }
}
