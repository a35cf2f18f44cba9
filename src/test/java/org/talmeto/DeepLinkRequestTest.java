/*
 * Checks that deepLink answers once for each stored value: retCode 0 with the value, then -1 until
 * a new value arrives. Values come from two sources. One is the data Uri of a VIEW intent that
 * starts the activity or reaches it again. The other is the AppsFlyer conversion listener the
 * application creates, which the second test takes by reflection and feeds maps built by
 * conversion.
 */
package org.talmeto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * deepLink hands out what a VIEW intent or AppsFlyer's conversion data carried, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.talmeto.sdk", shadows = ShadowSdkHelper.class)
public class DeepLinkRequestTest {

    @Test
    public void linkThatOpenedOrReopenedTheAppIsHandedOutOnce() throws Exception {
        // The VIEW intent's Uri is what first answers back as link_data.
        AppHarness.start(new Intent(Intent.ACTION_VIEW, Uri.parse("tdm://invite?code=42")));

        JSONObject first = AppHarness.call("deepLink", "{}");
        assertEquals(0, first.getInt("retCode"));
        assertEquals("tdm://invite?code=42", first.getJSONObject("retInfo").getString("link_data"));
        // The same request again answers -1, because the link was handed out once.
        assertEquals(-1, AppHarness.call("deepLink", "{}").getInt("retCode"));

        // newIntent on the running activity stands for the app being reopened by a link, which
        // stores the new link for the next deepLink request.
        AppHarness.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tdm://shop")));
        assertEquals("tdm://shop", AppHarness.call("deepLink", "{}").getJSONObject("retInfo").getString("link_data"));
    }

    @Test
    public void onlyAFirstNonOrganicConversionWithADeepLinkValueIsHandedOut() throws Exception {
        AppHarness.start();
        // createConversionListener is called by reflection on the application, so the test uses
        // the same listener that AppsFlyer would receive.
        AppsFlyerConversionListener listener = ReflectionHelpers.callInstanceMethod(
                RuntimeEnvironment.getApplication(), "createConversionListener");

        // Each of these three maps misses one condition (first launch, a non-organic status, a
        // deep_link_value), so none of them is stored and the request answers -1.
        listener.onConversionDataSuccess(conversion(true, "Organic", "level7"));
        listener.onConversionDataSuccess(conversion(false, "Non-organic", "level7"));
        listener.onConversionDataSuccess(conversion(true, "Non-organic", null));
        assertEquals(-1, AppHarness.call("deepLink", "{}").getInt("retCode"));

        // Only a map that meets all three conditions is stored; its deep_link_value comes back
        // once, then -1.
        listener.onConversionDataSuccess(conversion(true, "Non-organic", "level7"));
        JSONObject answer = AppHarness.call("deepLink", "{}");
        assertEquals(0, answer.getInt("retCode"));
        assertEquals("level7", answer.getJSONObject("retInfo").getString("deep_link_value"));
        assertEquals(-1, AppHarness.call("deepLink", "{}").getInt("retCode"));
    }

    /**
     * When deepLinkValue is null the key is left out entirely rather than stored as null, which
     * matches conversion data that has no deep link.
     */
    private static Map<String, Object> conversion(boolean firstLaunch, String status, String deepLinkValue) {
        Map<String, Object> data = new HashMap<>();
        data.put("is_first_launch", firstLaunch);
        data.put("af_status", status);
        if (deepLinkValue != null) {
            data.put("deep_link_value", deepLinkValue);
        }
        return data;
    }
}
