/*
 * Checks MintegralRewardVideoAdapter through AdHost: the load and show sequence, a single allowed
 * show, and destroy. It also checks how the reward reported at close is built from the SDK's
 * RewardInfo rather than from the slot.
 */
package com.bytedance.msdk.adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MintegralRewardVideoAdapterTest {
    private final AdHost host = new AdHost();
    private final Activity activity = AdHost.activity();
    /**
     * The slot names coin and 5, yet the reward events below carry the SDK's values instead.
     */
    private final AdSlot slot = new AdSlot.Builder().setRewardName("coin").setRewardAmount(5).build();

    /**
     * Loads one ad, drops its load events and returns the SDK listener kept on it, so a test can
     * send its own close.
     */
    private RewardVideoListener loadedAdsSdkListener() {
        host.load(new MintegralRewardVideoAdapter(), activity, slot, "unit-1");
        host.take();
        return ((MintegralRewardVideoAdapter.TTMTGRewardVideo) host.ad).rewardVideoListener;
    }

    @Test
    public void hostLoadsShowsAndDestroysARewardVideo() {
        MintegralRewardVideoAdapter adapter = new MintegralRewardVideoAdapter();
        host.load(adapter, activity, slot, "unit-1");
        assertEquals(List.of("loaded", "cached"), host.take());
        assertTrue(host.ad.isReady());

        host.ad.showAd(activity, null);
        // The reward comes before close; here its amount is 0.0 and its name empty, hence the
        // trailing space.
        assertEquals(List.of("show", "complete", "reward true 0.0 ", "close"), host.take());
        host.ad.showAd(activity, null);
        // A second show fails with 40046.
        assertEquals(List.of("showFail 40046"), host.take());

        adapter.destroy();
        host.ad.onDestroy();
        assertTrue(host.ad.hasDestroyed());
        ((MintegralRewardVideoAdapter.TTMTGRewardVideo) host.ad).rewardVideoListener.onAdShow(null);
        // The listener kept on the ad no longer forwards after destroy.
        assertEquals(List.of(), host.take());
    }

    @Test
    public void rewardVerifyComesFromTheRewardInfo() {
        RewardVideoListener sdk = loadedAdsSdkListener();
        // The amount string is parsed: "10" gives 10.0.
        sdk.onAdClose(null, new RewardInfo(true, "gold", "10"));
        assertEquals(List.of("reward true 10.0 gold", "close"), host.take());
        // An unparsable amount gives 0.0, while the name still passes through.
        sdk.onAdClose(null, new RewardInfo(false, "gold", "ten"));
        assertEquals(List.of("reward false 0.0 gold", "close"), host.take());
        // With no RewardInfo, verify is false, the amount 0.0 and the name empty, and close is
        // still reported.
        sdk.onAdClose(null, null);
        assertEquals(List.of("reward false 0.0 ", "close"), host.take());
    }

    @Test
    public void emptyUnitFailsWith30008() {
        host.load(new MintegralRewardVideoAdapter(), activity, slot, "");
        assertEquals(List.of("failed 30008"), host.take());
    }
}
