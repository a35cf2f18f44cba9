/*
 * Loads a full-screen video through AdHost and checks the events of each stage. It also checks
 * that an ad can be shown only once and that destroy silences the SDK listener.
 */
package com.bytedance.msdk.adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MintegralFullVideoAdapterTest {
    private final AdHost host = new AdHost();
    private final Activity activity = AdHost.activity();
    private final AdSlot slot = new AdSlot.Builder().build();

    @Test
    public void hostLoadsShowsAndDestroysAFullVideo() {
        MintegralFullVideoAdapter adapter = new MintegralFullVideoAdapter();
        // Loading reports loaded and then cached, and the ad is ready.
        host.load(adapter, activity, slot, "unit-1");
        assertEquals(List.of("loaded", "cached"), host.take());
        assertTrue(host.ad.isReady());

        host.ad.showAd(activity, null);
        // One show yields show, complete and close in that order.
        assertEquals(List.of("show", "complete", "close"), host.take());
        MintegralFullVideoAdapter.MtFullVideoAd ad = (MintegralFullVideoAdapter.MtFullVideoAd) host.ad;
        // Clicks come only through the SDK listener kept on the ad, so the test calls it directly.
        ad.listener.onVideoAdClicked(null);
        assertEquals(List.of("click"), host.take());
        // A second show of the same ad fails with 40046.
        host.ad.showAd(activity, null);
        assertEquals(List.of("showFail 40046"), host.take());

        adapter.destroy();
        assertTrue(host.ad.hasDestroyed());
        // Callbacks after destroy must not reach the host.
        ad.listener.onAdShow(null);
        assertEquals(List.of(), host.take());
    }

    @Test
    public void emptyUnitFailsWith30008() {
        host.load(new MintegralFullVideoAdapter(), activity, slot, "");
        assertEquals(List.of("failed 30008"), host.take());
        // The failure also carries a non-empty message.
        assertFalse(host.error.message.isEmpty());
    }
}
