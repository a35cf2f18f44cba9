/*
 * Stands in for the mediation host in the adapter tests, so each test drives a real adapter and
 * compares short strings instead of checking listener calls one by one. A test calls start or
 * load, then take, which first idles the main looper so posted callbacks land and then drains the
 * shared event list. The listener methods of every ad format feed that same list, and the
 * format-specific ones delegate to the common ones. So a full video, interstitial or reward ad all
 * read as "show", "click", "close" or "showFail <code>". The last loaded ad, list of ads and
 * failure stay in public fields for follow-up checks.
 */
package com.bytedance.msdk.adapter.mintegral;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.adapter.AdapterLoadListener;
import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad mediation host in adapter tests: gives an adapter its slot, loads it with itself as the
 * load listener and as the ad listener (under "tt_ad_network_callback"), and records what reaches
 * it as short event names.
 */
public class AdHost implements AdapterLoadListener, ITTAdapterBannerAdListener,
        ITTAdapterFullVideoAdListener, ITTAdapterInterstitialListener, ITTAdapterSplashAdListener,
        TTRewardedAdListener, TTNativeExpressAdListener, TTOnNetworkInitializationFinishedListener {
    /**
     * Shared by every callback in arrival order; only take empties it.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by the single-ad onAdLoaded and kept until the next one overwrites it.
     */
    public TTBaseAd ad;
    /**
     * Set by the list onAdLoaded; a later load replaces the whole list.
     */
    public List<TTBaseAd> ads;
    /**
     * The last failure from onAdFailed; nothing clears it.
     */
    public AdError error;

    /**
     * Builds an activity through Robolectric's full setup lifecycle, so adapters that need a
     * running activity can load and show.
     */
    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs everything currently queued on the main looper; callbacks that adapters post there are
     * delivered only by this.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads a field by reflection (for values no getter shows), from the class or its outer parts. */
    public static Object field(Object owner, String name) throws Exception {
        // Walks up from the runtime class, so a field declared in a base class is still found; the
        // first class declaring the name wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Lets the read succeed even when the field is private.
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** Starts a load as the host does; extras are key, value pairs added to the map. */
    public void start(TTAbsAdLoaderAdapter adapter, Context context, AdSlot slot, String slotId,
                      Object... extras) {
        // Slot, unit id and a fixed rit are set before loadAd so they are in place when the load
        // starts.
        adapter.setAdSlot(slot);
        adapter.setAdSlotId(slotId);
        adapter.setAdapterRit("rit-1");
        // Load results come back through this listener, ad events through the map entry below.
        adapter.setLoadListener(this);
        Map<String, Object> map = new HashMap<>();
        // Adapters find the ad listener under this key; an extra with the same key would replace
        // it, since extras are put afterwards.
        map.put("tt_ad_network_callback", this);
        // Extras are read as key, value pairs, so their count must be even and each key a String;
        // e.g. ("refresh_time", 200) puts refresh_time=200.
        for (int i = 0; i < extras.length; i += 2) {
            map.put((String) extras[i], extras[i + 1]);
        }
        adapter.loadAd(context, map);
    }

    /** Starts a load and lets the network answer. */
    public void load(TTAbsAdLoaderAdapter adapter, Context context, AdSlot slot, String slotId,
                     Object... extras) {
        start(adapter, context, slot, slotId, extras);
        // Unlike start, this idles, so answers posted to the main looper arrive before the caller
        // checks.
        idle();
    }

    /** The events so far, which are then forgotten. */
    public List<String> take() {
        // Idles first so callbacks still queued are counted in this batch.
        idle();
        // Copies before clearing so the returned list is unaffected by later events.
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    @Override public void onAdLoaded(TTBaseAd ad) { this.ad = ad; events.add("loaded"); }
    /**
     * Records the count, e.g. "loaded 2" for two ads in one callback.
     */
    @Override public void onAdLoaded(List<TTBaseAd> ads) { this.ads = ads; events.add("loaded " + ads.size()); }
    @Override public void onAdVideoCache(TTBaseAd ad, AdError adError) { events.add("cached"); }
    /**
     * Keeps the error so tests can check its message as well as the code.
     */
    @Override public void onAdFailed(AdError e) { error = e; events.add("failed " + e.code); }
    /**
     * Only the result code is recorded, e.g. "init 30011".
     */
    @Override public void onNetworkInitializationFinished(
            Class<? extends TTBaseAdapterConfiguration> c, AdError r) { events.add("init " + r.code); }

    @Override public void onAdShow() { events.add("show"); }
    @Override public void onAdClicked() { events.add("click"); }
    @Override public void onAdClosed() { events.add("close"); }
    @Override public void onAdLeftApplication() { events.add("leftApp"); }
    @Override public void onAdShowFail(AdError e) { events.add("showFail " + e.code); }
    @Override public void onAdDismiss() { events.add("dismiss"); }
    /**
     * Format-specific callbacks delegate to the shared ones, so tests of every format expect the
     * same strings.
     */
    @Override public void onFullVideoAdShow() { onAdShow(); }
    @Override public void onFullVideoAdShowFail(AdError e) { onAdShowFail(e); }
    @Override public void onFullVideoAdClosed() { onAdClosed(); }
    @Override public void onFullVideoAdClick() { onAdClicked(); }
    @Override public void onVideoComplete() { events.add("complete"); }
    @Override public void onVideoError() { events.add("videoError"); }
    @Override public void onInterstitialShow() { onAdShow(); }
    @Override public void onInterstitialShowFail(AdError e) { onAdShowFail(e); }
    @Override public void onInterstitialAdClick() { onAdClicked(); }
    @Override public void onInterstitialClosed() { onAdClosed(); }
    @Override public void onRewardClick() { onAdClicked(); }
    @Override public void onRewardVerify(RewardItem r) {
        // Records verify flag, amount and name, e.g. "reward true 10.0 gold"; an empty name leaves
        // a trailing space.
        events.add("reward " + r.rewardVerify() + " " + r.getAmount() + " " + r.getRewardName());
    }
    @Override public void onRewardedAdClosed() { onAdClosed(); }
    @Override public void onRewardedAdShow() { onAdShow(); }
    @Override public void onRewardedAdShowFail(AdError e) { onAdShowFail(e); }
    @Override public void onSkippedVideo() { events.add("skipped"); }
    @Override public void onAdClick() { onAdClicked(); }
    /**
     * Sizes are truncated to whole numbers, so a height of 281.25 reads as 281.
     */
    @Override public void onRenderSuccess(float w, float h) { events.add("rendered " + (int) w + "x" + (int) h); }
    /**
     * Only the code is kept; the view and message are ignored.
     */
    @Override public void onRenderFail(View view, String msg, int code) { events.add("renderFail " + code); }
}
