/*
 * Runs the Mintegral splash adapter through AdHost, which acts as its load listener and keeps
 * event names until `take()` returns them. The first test loads, shows, clicks and dismisses a
 * splash in one container, then destroys it. The other tests read `loadTimeOut` from the ad's
 * `splashHandler` by reflection. That field takes the map's "ad_load_timeout" value when one is
 * present and 3000 otherwise. An empty unit id fails with code 30008.
 */
package com.bytedance.msdk.adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MintegralSplashAdapterTest {
    private final AdHost host = new AdHost();
    private final Activity activity = AdHost.activity();
    private final AdSlot slot = new AdSlot.Builder().setAdType(3).build();

    /**
     * Reaches the private `loadTimeOut` through `splashHandler` with `AdHost.field`. The cast
     * unboxes the stored value, so the field must hold a long.
     */
    private long loadTimeout() throws Exception {
        return (long) AdHost.field(AdHost.field(host.ad, "splashHandler"), "loadTimeOut");
    }

    @Test
    public void hostLoadsShowsClicksAndDismissesASplash() throws Exception {
        MintegralSplashAdapter adapter = new MintegralSplashAdapter();
        host.load(adapter, activity, slot, "unit-1");
        assertEquals(List.of("loaded"), host.take());
        assertEquals(3000, loadTimeout());
        assertEquals(3, host.ad.getAdType());

        FrameLayout container = new FrameLayout(activity);
        host.ad.showSplashAd(container);
        assertEquals(List.of("show"), host.take());
        // The splash view is the container's first child. A click on the view reports "click", and
        // a click on its own first child reports "dismiss" and removes the view.
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        splash.performClick();
        assertEquals(List.of("click"), host.take());
        splash.getChildAt(0).performClick();
        assertEquals(List.of("dismiss"), host.take());
        assertEquals(0, container.getChildCount());

        // Here `adapter.destroy()` alone marks the ad destroyed, with no separate `onDestroy`
        // call.
        adapter.destroy();
        assertTrue(host.ad.hasDestroyed());
    }

    @Test
    public void loadTimeoutComesFromTheMapAndAnEmptyUnitFails() throws Exception {
        host.load(new MintegralSplashAdapter(), activity, slot, "unit-1", "ad_load_timeout", 5000);
        assertEquals(5000, loadTimeout());
        // A null timeout in the map falls back to 3000 rather than failing the load.
        host.load(new MintegralSplashAdapter(), activity, slot, "unit-1", "ad_load_timeout", null);
        assertEquals(3000, loadTimeout());
        // Drops the events of the two loads above, so only the empty-unit failure is compared.
        host.take();
        host.load(new MintegralSplashAdapter(), activity, slot, "");
        assertEquals(List.of("failed 30008"), host.take());
    }

    @Test
    public void nullSlotMapLoadsWithTheDefaults() throws Exception {
        MintegralSplashAdapter adapter = new MintegralSplashAdapter();
        // Slot, id and listener are set by hand so that `loadAd` can be given a null map.
        adapter.setAdSlot(slot);
        adapter.setAdSlotId("unit-1");
        adapter.setLoadListener(host);
        adapter.loadAd(activity, null);
        assertEquals(List.of("loaded"), host.take());
        assertEquals(3000, loadTimeout());
    }
}
