package org.talmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talmeto.tdm.AppActivity;
import org.talmeto.tdm.TDMApplication;

/**
 * The program's start: Android launches TDMApplication and AppActivity, the script side calls
 * SdkHelper.init() and then sends its first request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.talmeto.sdk", shadows = ShadowSdkHelper.class)
public class AppStartTest {

    @Test
    public void appStartsAndAnswersDeviceInfoAtTheNativeSide() throws Exception {
        AppActivity activity = AppHarness.start();

        assertSame(TDMApplication.class, RuntimeEnvironment.getApplication().getClass());
        // The engine view plus the banner and splash containers bound by init.
        assertEquals(3, activity.getFrameLayout().getChildCount());

        JSONObject answer = AppHarness.call("deviceInfo", "{}");

        assertNotNull(answer);
        assertEquals(0, answer.getInt("retCode"));
        JSONObject info = answer.getJSONObject("retInfo");
        assertEquals("org.talmeto", info.getString("bundle_id"));
        assertEquals("1.0.0", info.getString("apk_version"));
    }
}
