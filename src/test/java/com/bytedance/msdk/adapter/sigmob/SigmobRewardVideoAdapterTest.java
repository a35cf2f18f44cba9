/*
 * Drives the Sigmob rewarded video adapter through AdHost, with reward name "coin" and amount 5
 * taken from the slot. A successful load reports loaded and cached. Showing reports show,
 * complete, a reward and close in one call. Destroying clears the listener held by the underlying
 * rewarded ad. Load failures map to codes 1, 20001 and 0, as in the full-video adapter.
 */
package com.bytedance.msdk.adapter.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.adapter.mintegral.AdHost;
import com.bytedance.msdk.api.AdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobRewardVideoAdapterTest {
    private final AdHost host = new AdHost();
    private final Activity activity = AdHost.activity();
    private final AdSlot slot = new AdSlot.Builder().setAdType(7).setRewardName("coin").setRewardAmount(5).build();

    @Test
    public void hostLoadsShowsRewardsAndDestroysAVideo() throws Exception {
        SigmobRewardVideoAdapter adapter = new SigmobRewardVideoAdapter();
        host.load(adapter, activity, slot, "placement-1");
        assertEquals(List.of("loaded", "cached"), host.take());
        assertTrue(host.ad.isReady());

        host.ad.showAd(activity, null);
        // The reward event reports a verified flag of true, the amount as the float 5.0 and the
        // name from the slot.
        assertEquals(List.of("show", "complete", "reward true 5.0 coin", "close"), host.take());

        // The underlying ad is read before destroy, so its listener can still be checked once the
        // adapter has let go of it.
        Object windAd = AdHost.field(host.ad, "rewardedVideoAd");
        adapter.destroy();
        host.ad.onDestroy();
        assertTrue(host.ad.hasDestroyed());
        // After destroy the SDK ad holds no listener, so later SDK callbacks cannot reach the
        // adapter.
        assertNull(AdHost.field(windAd, "listener"));
    }

    @Test
    public void loadErrorsAreMapped() {
        host.load(new SigmobRewardVideoAdapter(), activity, slot, "");
        assertEquals(List.of("failed 1"), host.take());
        assertEquals("placement id is empty", host.error.message);

        host.load(new SigmobRewardVideoAdapter(), activity, slot, "placement-1");
        host.take();
        SigmobRewardVideoAdapter.SigmobRewardVideo ad = (SigmobRewardVideoAdapter.SigmobRewardVideo) host.ad;
        // `rewardedVideoListener` is the adapter's own SDK listener; the SDK errors are triggered
        // by calling it directly.
        ad.rewardedVideoListener.onVideoAdLoadError(null, "placement-1");
        ad.rewardedVideoListener.onVideoAdPreLoadFail("placement-1");
        assertEquals(List.of("failed 20001", "failed 0"), host.take());
    }
}
