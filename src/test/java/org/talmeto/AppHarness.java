package org.talmeto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.talmeto.ad.BannerAd;
import org.talmeto.ad.RewardAd;
import org.talmeto.ad.SplashAd;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.tdm.AppActivity;

/**
 * Starts the program as Android and the game's script side do, and reads the answers that reach
 * the native side. Each start stands for a fresh process: SdkHelper's per-process state is reset.
 */
public final class AppHarness {

    /** The controller of the latest started AppActivity, for later lifecycle steps. */
    public static ActivityController<AppActivity> controller;

    private AppHarness() {
    }

    public static AppActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    public static AppActivity start(Intent launchIntent) {
        launch(launchIntent);
        SdkHelper.init();
        idle();
        return controller.get();
    }

    /** Android's part of the start only: the script side has not called SdkHelper.init() yet. */
    public static AppActivity launch(Intent launchIntent) {
        ShadowSdkHelper.answers.clear();
        ReflectionHelpers.setStaticField(SdkHelper.class, "sdkInitialized", false);
        ReflectionHelpers.setStaticField(SdkHelper.class, "deepLinkValues", new HashMap<String, Object>());
        ReflectionHelpers.setStaticField(SdkHelper.class, "wechatLoginState", null);
        ReflectionHelpers.setField(RewardAd.getInstance(), "rewardAd", null);
        ReflectionHelpers.setField(RewardAd.getInstance(), "loaded", false);
        ReflectionHelpers.setField(BannerAd.getInstance(), "bannerAd", null);
        ReflectionHelpers.setField(BannerAd.getInstance(), "loaded", false);
        ReflectionHelpers.setField(SplashAd.getInstance(), "splashAd", null);
        controller = Robolectric.buildActivity(AppActivity.class, launchIntent).setup();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request as the script side does and returns the latest answer under that name. */
    public static JSONObject call(String function, String in) {
        SdkHelper.callNative(function, in);
        idle();
        return last(function);
    }

    public static List<JSONObject> answers(String function) {
        List<JSONObject> found = new ArrayList<>();
        for (String[] answer : ShadowSdkHelper.answers) {
            if (answer[0].equals(function)) {
                try {
                    found.add(new JSONObject(answer[1]));
                } catch (JSONException e) {
                    throw new AssertionError(answer[1], e);
                }
            }
        }
        return found;
    }

    public static JSONObject last(String function) {
        List<JSONObject> found = answers(function);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Idles the main looper until an answer under that name arrives from a background thread. */
    public static JSONObject await(String function) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (last(function) == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        return last(function);
    }
}
