/*
 * Exercises the AppsFlyer event requests, deviceInfo, the static helpers that the script side
 * calls directly, and an unknown request name. AppsFlyer calls are seen only as ShadowLog entries
 * under the tag AppsFlyerLib. The log is therefore cleared after each start, dropping whatever the
 * startup wrote, so only entries made by the requests remain. The unknown name is checked through
 * the SdkHelper log and the lack of any recorded answer.
 */
package org.talmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.tdm.AppActivity;

/**
 * The AppsFlyer event requests, deviceInfo, the script side's direct calls and an unknown name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.talmeto.sdk", shadows = ShadowSdkHelper.class)
public class EventAndDeviceRequestsTest {

    private AppActivity activity;

    @Before
    public void startApp() {
        activity = AppHarness.start();
        // Clearing after start means the failed-params test can require that AppsFlyerLib logged
        // nothing at all.
        ShadowLog.clear();
    }

    private static boolean appsFlyerLogged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyerLib")) {
            // The trailing space ends the event name, so checking for level_up cannot also match
            // an event such as level_up2.
            if (item.msg.startsWith("logEvent " + event + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void afEventsReachAppsFlyerAndAnswerSuccess() throws Exception {
        assertEquals(0, AppHarness.call("afLog", "{\"event\":\"level_up\",\"name\":\"level\",\"value\":\"3\"}").getInt("retCode"));
        assertEquals(0, AppHarness.call("afAd", "{\"scene\":\"shop\"}").getInt("retCode"));
        // afAd and afPay are checked in the log under af_ad_view and af_purchase, not under the
        // request names.
        assertEquals(0, AppHarness.call("afPay", "{\"money\":6,\"currency\":\"CNY\"}").getInt("retCode"));

        assertTrue(appsFlyerLogged("level_up"));
        assertTrue(appsFlyerLogged("af_ad_view"));
        assertTrue(appsFlyerLogged("af_purchase"));
    }

    @Test
    public void afEventWithAMissingKeyAnswersFailedParams() throws Exception {
        // Each of these three requests lacks one required key (value, scene, currency).
        JSONObject log = AppHarness.call("afLog", "{\"event\":\"level_up\",\"name\":\"level\"}");
        JSONObject ad = AppHarness.call("afAd", "{}");
        JSONObject pay = AppHarness.call("afPay", "{\"money\":6}");

        for (JSONObject answer : new JSONObject[]{log, ad, pay}) {
            assertEquals(-2, answer.getInt("retCode"));
            // All three share the same code and message, and the test expects none of them to
            // reach AppsFlyer.
            assertEquals("in params failed -2", answer.getString("retMsg"));
        }
        assertTrue(ShadowLog.getLogsForTag("AppsFlyerLib").isEmpty());
    }

    @Test
    public void deviceInfoAnswersTheDeviceMap() throws Exception {
        // The id is written first and the app is started again, so the deviceInfo request comes
        // after a start that can read it.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AppHarness.start();

        JSONObject info = AppHarness.call("deviceInfo", "{}").getJSONObject("retInfo");

        assertEquals("a1b2c3", info.getString("android_id"));
        // Here oaid carries the same value as android_id.
        assertEquals("a1b2c3", info.getString("oaid"));
        assertEquals(36, info.getString("appsflyer_id").length());
        assertEquals(android.os.Build.MODEL, info.getString("device_model"));
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("os_version"));
        assertEquals("en", info.getString("language"));
        assertEquals("1.0.0", info.getString("app_version"));
        // These six keys must be present with empty strings, not missing.
        for (String empty : new String[]{"adid", "idfv", "sm_id", "mac_address", "imei", "imsi"}) {
            assertEquals("", info.getString(empty));
        }
        assertTrue(info.has("device_name") && info.has("network_type"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void directCallsAnswerFromTheDevice() {
        assertEquals(360f, SdkHelper.getScreenWidth(), 0.5f);
        assertEquals(360f, SdkHelper.pxToDp(1080f), 0.001f);
        assertEquals("1.0.0", SdkHelper.apkVersion());
        // These helpers are called directly, without callNative, so no answer goes through
        // ShadowSdkHelper.
        assertEquals("official", SdkHelper.channelString());
    }

    @Test
    public void unknownFunctionReachesTheDefaultBranch() {
        AppHarness.call("noSuchFunction", "{}");

        // An unknown name produces no answer at all.
        assertTrue(ShadowSdkHelper.answers.isEmpty());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkHelper")) {
            // Every SdkHelper log entry is scanned, and the text must match the logged message
            // exactly, spelling included.
            logged |= item.msg.equals("run: unknwon");
        }
        assertTrue(logged);
    }
}
