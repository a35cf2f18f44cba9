/*
 * Exercises MintegralNativeAdapter's two paths: express ads that render their own view, and
 * self-rendered ads the app binds into its layout. Slot style 1 selects express and style 2
 * self-rendered, unless the tt_ad_origin_type extra overrides it. There is one SDK handler per
 * requested ad. All loaded ads are reported in one onAdLoaded call once every handler has
 * answered, even when some fail or return nothing. Several tests fetch SDK listeners by reflection
 * so they can answer for a handler themselves.
 */
package com.bytedance.msdk.adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The screen is 1080 px wide (360 dp at 3x). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MintegralNativeAdapterTest {
    private final AdHost host = new AdHost();
    private final Activity activity = AdHost.activity();

    /**
     * Height is left 0, so only the width can drive the express size.
     */
    private static AdSlot slot(int style, int width, int count) {
        return new AdSlot.Builder().setAdStyleType(style).setImageAdSize(width, 0).setAdCount(count).build();
    }

    @Test
    public void hostLoadsRendersShowsAndClicksExpressAds() {
        MintegralNativeAdapter adapter = new MintegralNativeAdapter();
        // The two requested ads arrive together in one callback.
        host.load(adapter, activity, slot(1, 320, 2), "unit-1");
        assertEquals(List.of("loaded 2"), host.take());
        TTBaseAd ad = host.ads.get(0);
        assertTrue(ad.isExpressAd());

        // Set before render so the render result reaches the host.
        ad.setTTNativeAdListener(host);
        ad.render();
        // A 320 dp slot width renders 320 × 250.
        assertEquals(List.of("rendered 320x250"), host.take());
        View view = ad.getAdView();
        // Layout sizes are in px at 3x: 320 gives 960 and 250 gives 750.
        assertEquals(960, view.getLayoutParams().width);
        assertEquals(750, view.getLayoutParams().height);
        // Attaching the view through setContentView is what produces show.
        activity.setContentView(view);
        assertEquals(List.of("show"), host.take());
        view.performClick();
        assertEquals(List.of("click"), host.take());

        // Every ad and the adapter are destroyed; rendering afterwards must fail with 106.
        for (TTBaseAd each : host.ads) {
            each.onDestroy();
        }
        adapter.destroy();
        assertTrue(ad.hasDestroyed());
        ad.setTTNativeAdListener(host);
        ad.render();
        assertEquals(List.of("renderFail 106"), host.take());
    }

    @Test
    public void expressSizeFollowsTheScreenWithoutASlotWidth() {
        // With width 0 the screen's 360 dp is used and the height keeps the 320:250 ratio: 360 ×
        // 250 / 320 = 281.25, recorded as 281.
        host.load(new MintegralNativeAdapter(), activity, slot(1, 0, 1), "unit-1");
        TTBaseAd ad = host.ads.get(0);
        ad.setTTNativeAdListener(host);
        ad.render();
        // The load event is still listed because no take ran before render.
        assertEquals(List.of("loaded 1", "rendered 360x281"), host.take());
    }

    @Test
    public void hostLoadsRegistersAndUnregistersSelfRenderedAds() throws Exception {
        MintegralNativeAdapter adapter = new MintegralNativeAdapter();
        host.load(adapter, activity, slot(2, 0, 2), "unit-1");
        assertEquals(List.of("loaded 2"), host.take());
        // Fields come from the SDK campaign; an "open" action gives interaction type 3, while an
        // install label gives 4 further down.
        TTBaseAd ad = host.ads.get(1);
        assertFalse(ad.isExpressAd());
        assertEquals("ad 0 of unit-1", ad.getTitle());
        assertEquals("https://ads.invalid/unit-1/0/icon.png", ad.getIconUrl());
        assertEquals("https://ads.invalid/unit-1/0/image.png", ad.getImageUrl());
        assertEquals("open", ad.getActionText());
        assertEquals(3, ad.getInteractionType());

        ad.setTTNativeAdListener(host);
        // The container holds a media view with id 42 and a call-to-action button; the binder
        // points the media slot at that id.
        TTNativeAdView container = new TTNativeAdView(activity);
        TTMediaView media = new TTMediaView(activity);
        media.setId(42);
        container.addView(media);
        Button cta = new Button(activity);
        container.addView(cta);
        TTViewBinder binder = new TTViewBinder();
        binder.mediaViewId = 42;
        ad.registerViewForInteraction(container, List.of(cta), null, binder);
        // Registering reports show and fills the layout: the SDK media view goes inside the
        // TTMediaView, and an ad-choice view is appended after the two existing children.
        assertEquals(List.of("show"), host.take());
        assertTrue(media.getChildAt(0) instanceof MBMediaView);
        assertTrue(container.getChildAt(2) instanceof MBAdChoice);
        // A click on the registered button reports click.
        cta.performClick();
        assertEquals(List.of("click"), host.take());
        // Id 43 matches no view; re-registering must not leave a null entry in clickViews, which
        // is read by reflection.
        binder.mediaViewId = 43;
        ad.registerViewForInteraction(container, List.of(cta), null, binder);
        assertFalse(((List<?>) AdHost.field(ad, "clickViews")).contains(null));
        // Discards the events of the second registration.
        host.take();

        ad.unregisterView();
        // performClick returns false when no click listener is set, so unregistering removed it.
        assertFalse(cta.performClick());
        adapter.destroy();
        assertTrue(ad.hasDestroyed());
    }

    @Test
    public void installLabelsGiveInteractionType4() throws Exception {
        host.load(new MintegralNativeAdapter(), activity, slot(2, 0, 1), "unit-1");
        MintegralNativeAdapter.MTNativeAd ad = (MintegralNativeAdapter.MTNativeAd) host.ads.get(0);
        // The handler's listener is fetched so the test can deliver its own campaign.
        NativeListener.NativeAdListener sdk =
                (NativeListener.NativeAdListener) AdHost.field(ad.nativeHandler, "adListener");
        // A campaign labelled "install" must give interaction type 4; title and rating pass
        // through unchanged.
        sdk.onAdLoaded(List.of(new Campaign("App", "desc", "i", "m", "install", "pkg", 4.5, 0, 0)), 0);
        assertEquals(4, ad.getInteractionType());
        assertEquals("App", ad.getTitle());
        assertEquals(4.5, ad.getRating(), 0);
    }

    @Test
    public void originTypeChoosesThePathAnd3FailsWith41000() {
        // The origin-type extra wins over the slot style: 1 forces express even for style 2, and 2
        // forces self-rendered for style 1.
        host.load(new MintegralNativeAdapter(), activity, slot(2, 0, 1), "unit-1", "tt_ad_origin_type", 1);
        assertTrue(host.ads.get(0).isExpressAd());
        host.load(new MintegralNativeAdapter(), activity, slot(1, 0, 1), "unit-1", "tt_ad_origin_type", 2);
        assertFalse(host.ads.get(0).isExpressAd());
        // Clears the two loads' events before the failing case.
        host.take();
        // Origin type 3 is rejected with 41000.
        host.load(new MintegralNativeAdapter(), activity, slot(1, 0, 1), "unit-1", "tt_ad_origin_type", 3);
        assertEquals(List.of("failed 41000"), host.take());
    }

    @Test
    public void emptyUnitFailsOnceEveryAdHasAnswered() {
        // Three requests with an empty unit id give a single failure, not one per ad.
        host.load(new MintegralNativeAdapter(), activity, slot(1, 0, 3), "");
        assertEquals(List.of("failed 30008"), host.take());
    }

    @Test
    public void twoAdaptersLoadingAtOnceEachReportTheirAds() {
        AdHost other = new AdHost();
        // Both loads are started before either is idled, so their answers overlap.
        host.start(new MintegralNativeAdapter(), activity, slot(2, 0, 1), "unit-1");
        other.start(new MintegralNativeAdapter(), activity, slot(1, 0, 1), "unit-2");
        // Each host sees only its own single ad.
        assertEquals(List.of("loaded 1"), host.take());
        assertEquals(List.of("loaded 1"), other.take());
    }

    /** Starts a load of two self-rendered ads and silences the last handler: the test answers for it. */
    private NativeListener.NativeAdListener startWithSilentLast() throws Exception {
        MintegralNativeAdapter adapter = new MintegralNativeAdapter();
        host.start(adapter, activity, slot(2, 0, 2), "unit-1");
        // The adapter's nativeAd field holds the ad of the last handler.
        MBNativeHandler last = ((MintegralNativeAdapter.MTNativeAd) AdHost.field(adapter, "nativeAd")).nativeHandler;
        NativeListener.NativeAdListener sdk = (NativeListener.NativeAdListener) AdHost.field(last, "adListener");
        // Detaching keeps the SDK from answering; the returned listener lets the test answer late.
        last.setAdListener(null);
        return sdk;
    }

    @Test
    public void loadedAdsAreReportedWhenAnotherFailsOrComesBackEmpty() throws Exception {
        MintegralNativeAdapter adapter = new MintegralNativeAdapter();
        host.start(adapter, activity, slot(1, 0, 2), "unit-1");
        // Same setup on the express path, through expressAd and its handler's listener field.
        MBNativeAdvancedHandler last = ((MintegralNativeAdapter.MTExpressNativeAd) AdHost.field(adapter, "expressAd")).adHandler;
        NativeAdvancedAdListener expressSdk = (NativeAdvancedAdListener) AdHost.field(last, "listener");
        last.setAdListener(null);
        // Lets the first handler answer while the adapter keeps waiting for the silenced one.
        AdHost.idle();
        // When the last handler fails, the one loaded ad is still reported.
        expressSdk.onLoadFailed(null, "no fill");
        assertEquals(List.of("loaded 1"), host.take());

        NativeListener.NativeAdListener sdk = startWithSilentLast();
        AdHost.idle();
        // The self-rendered path does the same on a load error.
        sdk.onAdLoadError("no fill");
        assertEquals(List.of("loaded 1"), host.take());
        sdk = startWithSilentLast();
        // An empty answer counts as answered, so the loaded ad is reported; there is no idle
        // before it, and take idles afterwards.
        sdk.onAdLoaded(List.of(), 0);
        assertEquals(List.of("loaded 1"), host.take());
    }
}
