/*
 * Drives MintegralBannerAdapter through AdHost and checks the MBBannerView it builds: refresh
 * time, close button, layout size, and which SDK callbacks reach the host. It also checks that
 * only the first load outcome is reported and that an empty unit id fails.
 */
package com.bytedance.msdk.adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.AdSlot;
import com.mbridge.msdk.out.MBBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The screen is 1080 px wide (360 dp at 3x). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MintegralBannerAdapterTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own host and adapter.
     */
    private final AdHost host = new AdHost();
    private final MintegralBannerAdapter adapter = new MintegralBannerAdapter();

    /**
     * Each load uses a new activity and returns the SDK banner view inside the loaded ad.
     */
    private MBBannerView load(AdSlot slot, Object... extras) {
        host.load(adapter, AdHost.activity(), slot, "unit-1", extras);
        return (MBBannerView) host.ad.getAdView();
    }

    private static AdSlot bannerType(int type) {
        return new AdSlot.Builder().setBannerSize(type).build();
    }

    @Test
    public void hostLoadsShowsClicksClosesAndDestroysABanner() {
        MBBannerView view = load(bannerType(1), "refresh_time", 200, "allow_show_close_btn", true);
        assertEquals(List.of("loaded", "show"), host.take());
        // A refresh time of 200 comes out as 120, so larger values are capped there.
        assertEquals(120, view.getRefreshTime());
        assertTrue(view.isAllowShowCloseBtn());
        // The banner spans the full 1080 px screen width.
        assertEquals(1080, view.getLayoutParams().width);
        assertEquals(168, view.getLayoutParams().height);

        // One click is reported as both a click and leaving the app.
        view.performClick();
        assertEquals(List.of("click", "leftApp"), host.take());
        // With the close button allowed, the view's first child is that button.
        view.getChildAt(0).performClick();
        assertEquals(List.of("close"), host.take());

        // After destroy the view is emptied and later SDK callbacks are dropped.
        adapter.destroy();
        assertTrue(host.ad.hasDestroyed());
        assertEquals(0, view.getChildCount());
        ((MintegralBannerAdapter.MTBannerView) host.ad).listener.onClick(null);
        assertEquals(List.of(), host.take());
    }

    @Test
    public void refreshTimeAndCloseButtonDefaults() {
        // A negative refresh time falls back to 30, and without the close extra no close button
        // child is added.
        MBBannerView view = load(bannerType(1), "refresh_time", -5);
        assertEquals(30, view.getRefreshTime());
        assertFalse(view.isAllowShowCloseBtn());
        assertEquals(0, view.getChildCount());

        // Leaving the extra out also gives 30, while 0 is kept as 0.
        assertEquals(30, load(bannerType(1)).getRefreshTime());
        assertEquals(0, load(bannerType(1), "refresh_time", 0).getRefreshTime());
    }

    @Test
    public void customBannerTypeTakesTheSlotsImageRatio() {
        // The custom type keeps the slot's 300:250 ratio: 1080 × 250 / 300 = 900 px high.
        MBBannerView view = load(new AdSlot.Builder().setBannerSize(6).setImageAdSize(300, 250).build());
        assertEquals(900, view.getLayoutParams().height);
    }

    @Test
    public void onlyTheFirstLoadOutcomeIsReported() {
        load(bannerType(1));
        assertEquals(List.of("loaded", "show"), host.take());
        MintegralBannerAdapter.MTBannerView ad = (MintegralBannerAdapter.MTBannerView) host.ad;
        // Once the load succeeded, later failure or success callbacks from the SDK must not reach
        // the host.
        ad.listener.onLoadFailed(null, "refresh failed");
        ad.listener.onLoadSuccessed(null);
        assertEquals(List.of(), host.take());

        // An empty unit id fails with 30008 instead of loading.
        host.load(new MintegralBannerAdapter(), AdHost.activity(), bannerType(1), "");
        assertEquals(List.of("failed 30008"), host.take());
    }
}
