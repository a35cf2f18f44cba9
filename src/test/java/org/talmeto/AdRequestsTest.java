/*
 * Drives the rewarded video, banner and splash requests through AppHarness.call. That call passes
 * a request name and its JSON to SdkHelper.callNative, idles the main looper, and returns the
 * latest answer that ShadowSdkHelper recorded under that name. A fresh AppHarness.start before
 * each test clears the ad singletons' loaded state and the recorded answers, so no test depends on
 * another. The banner and splash tests read their containers by reflection to check visibility and
 * children. Steps that finish later are checked only after the main looper's clock is advanced.
 */
package org.talmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.TTMediationAdSdk;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.talmeto.ad.AdConfig;
import org.talmeto.ad.BannerAd;
import org.talmeto.ad.SplashAd;
import org.talmeto.sdk.SdkHelper;

/**
 * The rewarded video, banner and splash requests, answered through the mediation SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.talmeto.sdk", shadows = ShadowSdkHelper.class)
public class AdRequestsTest {

    /**
     * Runs before every test, so each test begins with AppActivity set up and SdkHelper.init
     * already done.
     */
    @Before
    public void startApp() {
        AppHarness.start();
    }

    private static int retCode(JSONObject answer) throws Exception {
        // getInt throws when retCode is absent, and a null answer throws too, so a missing or
        // malformed answer fails the test instead of passing for some default value.
        return answer.getInt("retCode");
    }

    private static void advance(long millis) {
        // Robolectric's paused main looper runs only posts that are already due; idleFor moves its
        // clock forward so delayed posts run, such as the one that finishes a hide or a skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rewardedVideoLoadsShowsAndIsUsedUp() throws Exception {
        // In this environment the load answers 0 within the same call, so the show that follows
        // has a loaded ad.
        assertEquals(0, retCode(AppHarness.call("loadAd", "{\"adId\":\"unit-r\",\"vOn\":true}")));

        JSONObject shown = AppHarness.call("showAd", "{}");
        assertEquals(0, retCode(shown));
        assertTrue(shown.getJSONObject("retInfo").getBoolean("success"));

        // A second show with no new load answers -1 and carries no retInfo: one show uses up the
        // loaded ad.
        JSONObject again = AppHarness.call("showAd", "{}");
        assertEquals(-1, retCode(again));
        assertFalse(again.has("retInfo"));
    }

    @Test
    public void rewardedVideoLoadFailsForAnEmptyAdIdOrBadParams() throws Exception {
        // An empty adId answers -1 while a missing vOn key answers -2, so the two failures are
        // told apart by code.
        assertEquals(-1, retCode(AppHarness.call("loadAd", "{\"adId\":\"\",\"vOn\":false}")));
        assertEquals(-2, retCode(AppHarness.call("loadAd", "{\"adId\":\"unit-r\"}")));
    }

    @Test
    public void loadAskedBeforeTheMediationConfigWaitsForIt() throws Exception {
        // A fresh process: the mediation SDK has no config yet.
        ReflectionHelpers.setStaticField(TTMediationAdSdk.class, "config", null);
        // AdConfig's flag is cleared as well as the SDK's config, so neither side treats the
        // config as ready.
        ReflectionHelpers.setStaticField(AdConfig.class, "initialized", false);
        // launch runs only Android's part of the start; unlike AppHarness.start, it does not call
        // SdkHelper.init.
        AppHarness.launch(new Intent(Intent.ACTION_MAIN));

        AppHarness.call("loadAd", "{\"adId\":\"unit-r\",\"vOn\":false}");
        // No answer at all, not a failure: the load is held until the config exists.
        assertNull(AppHarness.last("loadAd"));

        SdkHelper.init();
        AppHarness.idle();
        // After init and one idle, the held load runs and its answer under loadAd is 0.
        assertEquals(0, retCode(AppHarness.last("loadAd")));
    }

    @Test
    public void bannerLoadsHiddenShowsHidesAndCloses() throws Exception {
        // The container is taken before the load, and the test expects the banner to be placed
        // inside this same instance.
        RelativeLayout container = ReflectionHelpers.getField(BannerAd.getInstance(), "bannerContainer");

        JSONObject loaded = AppHarness.call("loadBannerAd", "{\"adId\":\"unit-b\",\"heightScale\":0.15,\"refreshTime\":30}");
        assertEquals(0, retCode(loaded));
        assertEquals(1, container.getChildCount());
        // Loading attaches the banner view but leaves the container GONE until a show.
        assertEquals(View.GONE, container.getVisibility());

        assertEquals(0, retCode(AppHarness.call("showBannerAd", "{\"aniTime\":0.2}")));
        // A show makes the container VISIBLE within the call, while the hide below needs the clock
        // advanced before it reads GONE.
        assertEquals(View.VISIBLE, container.getVisibility());

        assertEquals(0, retCode(AppHarness.call("hideBannerAd", "{\"aniTime\":0.2}")));
        advance(300);
        assertEquals(View.GONE, container.getVisibility());

        // The close button is the first child of the banner view that the load added.
        Button close = (Button) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        close.performClick();
        AppHarness.idle();
        assertEquals(0, container.getChildCount());
        // The click alone produces a closeBannerAd answer, although the script side never sent
        // that request.
        assertEquals(0, retCode(AppHarness.last("closeBannerAd")));
    }

    @Test
    public void splashShowsInItsContainerAndSkipEmptiesIt() throws Exception {
        RelativeLayout container = ReflectionHelpers.getField(SplashAd.getInstance(), "splashContainer");
        // A show before any load answers -1.
        assertEquals(-1, retCode(AppHarness.call("showSplashAd", "{\"aniTime\":0.1}")));

        assertEquals(0, retCode(AppHarness.call("loadSplashAd", "{\"adId\":\"unit-s\"}")));
        assertEquals(0, retCode(AppHarness.call("showSplashAd", "{\"aniTime\":0.1}")));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        // Skip is the first child of the splash view, just as close is for the banner.
        Button skip = (Button) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        skip.performClick();
        advance(200);
        // The container is emptied and hidden only once the looper clock has moved past the skip's
        // delayed step.
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }
}
