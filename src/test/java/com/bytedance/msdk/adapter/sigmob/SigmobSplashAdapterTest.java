/*
 * Runs the Sigmob splash adapter through AdHost, with the same show, click and dismiss path as the
 * Mintegral splash test. The difference is that timing is read as the fetch delay of the SDK
 * splash request. With no timeout in the map the delay is 3. A map timeout of 800 gives 1. An
 * empty placement fails with code 1.
 */
package com.bytedance.msdk.adapter.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.mintegral.AdHost;
import com.bytedance.msdk.api.AdSlot;
import com.sigmob.windad.Splash.WindSplashAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobSplashAdapterTest {
    private final AdHost host = new AdHost();
    private final Activity activity = AdHost.activity();
    private final AdSlot slot = new AdSlot.Builder().setAdType(3).build();

    private int fetchDelay() throws Exception {
        // `splashAd` is the SDK splash object, and its private "request" field holds the
        // `WindSplashAdRequest` built at load time.
        Object windSplash = ((SigmobSplashAdapter.SigmobSplashAd) host.ad).splashAd;
        return ((WindSplashAdRequest) AdHost.field(windSplash, "request")).getFetchDelay();
    }

    @Test
    public void hostLoadsShowsClicksAndDismissesASplash() throws Exception {
        SigmobSplashAdapter adapter = new SigmobSplashAdapter();
        host.load(adapter, activity, slot, "placement-1");
        assertEquals(List.of("loaded"), host.take());
        // No "ad_load_timeout" entry was given, so this is the default delay.
        assertEquals(3, fetchDelay());

        FrameLayout container = new FrameLayout(activity);
        host.ad.showSplashAd(container);
        assertEquals(List.of("show"), host.take());
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        splash.performClick();
        assertEquals(List.of("click"), host.take());
        splash.getChildAt(0).performClick();
        assertEquals(List.of("dismiss"), host.take());
        assertEquals(0, container.getChildCount());

        adapter.destroy();
        // This adapter needs `onDestroy()` on the ad as well as `adapter.destroy()` before
        // `hasDestroyed` is true.
        host.ad.onDestroy();
        assertTrue(host.ad.hasDestroyed());
    }

    @Test
    public void shortTimeoutFetchesForOneSecondAndEmptyPlacementFails() throws Exception {
        // A timeout of 800 gives a fetch delay of 1, not 0.
        host.load(new SigmobSplashAdapter(), activity, slot, "placement-1", "ad_load_timeout", 800);
        assertEquals(1, fetchDelay());
        // Drops the load events of the timeout case before the failing load.
        host.take();
        host.load(new SigmobSplashAdapter(), activity, slot, "");
        assertEquals(List.of("failed 1"), host.take());
    }
}
