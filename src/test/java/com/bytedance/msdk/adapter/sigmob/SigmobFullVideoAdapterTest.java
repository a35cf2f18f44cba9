/*
 * Drives the Sigmob full-screen video adapter through AdHost, where ad type 8 and a user id come
 * from the slot. Load reports "loaded" and then "cached", and `showAd` reports show, complete and
 * close before it returns. Other callbacks are fired by calling the ad's `interstitialListener`
 * directly as the SDK would. Load errors map to "failed" codes: 1 with a message for an empty
 * placement, 20001 for an SDK load error (which also clears `isReady`), and 0 for a failed
 * preload.
 */
package com.bytedance.msdk.adapter.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.adapter.mintegral.AdHost;
import com.bytedance.msdk.api.AdSlot;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobFullVideoAdapterTest {
    private final AdHost host = new AdHost();
    private final Activity activity = AdHost.activity();
    private final AdSlot slot = new AdSlot.Builder().setAdType(8).setUserID("user-1").build();

    @Test
    public void hostLoadsShowsAndDestroysAFullVideo() {
        SigmobFullVideoAdapter adapter = new SigmobFullVideoAdapter();
        host.load(adapter, activity, slot, "placement-1");
        assertEquals(List.of("loaded", "cached"), host.take());
        assertTrue(host.ad.isReady());
        assertEquals(8, host.ad.getAdType());

        // The second argument is null, and all three show events arrive before `showAd` returns.
        host.ad.showAd(activity, null);
        assertEquals(List.of("show", "complete", "close"), host.take());
        // Taking the listener straight from the ad lets the test fire click and play-error
        // callbacks without the SDK.
        WindInterstitialAdListener sdk = ((SigmobFullVideoAdapter.SigMobFullVideoAd) host.ad).interstitialListener;
        sdk.onInterstitialAdClicked("placement-1");
        // A null error object still maps to a "videoError" event.
        sdk.onInterstitialAdPlayError(null, "placement-1");
        assertEquals(List.of("click", "videoError"), host.take());

        // Both `adapter.destroy()` and `onDestroy()` are called before the destroyed flag is
        // checked.
        adapter.destroy();
        host.ad.onDestroy();
        assertTrue(host.ad.hasDestroyed());
    }

    @Test
    public void loadErrorsAreMapped() {
        host.load(new SigmobFullVideoAdapter(), activity, slot, "");
        assertEquals(List.of("failed 1"), host.take());
        assertEquals("placement id is empty", host.error.message);

        host.load(new SigmobFullVideoAdapter(), activity, slot, "placement-1");
        // Clears the load events, so only the two failures below are compared.
        host.take();
        WindInterstitialAdListener sdk = ((SigmobFullVideoAdapter.SigMobFullVideoAd) host.ad).interstitialListener;
        sdk.onInterstitialAdLoadError(null, "placement-1");
        assertFalse(host.ad.isReady());
        sdk.onInterstitialAdPreLoadFail("placement-1");
        // The load error gives 20001 and the preload failure gives 0, in the order they were
        // fired.
        assertEquals(List.of("failed 20001", "failed 0"), host.take());
    }
}
