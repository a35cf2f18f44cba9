/*
 * Runs the whole TapTap login under Robolectric, with the test standing in for the TapTap app and
 * `AccountServerStub` standing in for the account server. The helper activity's intent shows what
 * is sent to the app. `receiveResult` feeds back the app's answer, and `AppHarness` collects the
 * JSON answer to "tapLogin". Every path must end with exactly one answer and a finishing helper.
 * Each test resets `TapLoginSdk.sdkInitialized` and points `Profile.BASE_URL_PROPERTY` at the
 * stub, and teardown undoes both.
 */
package com.taptap.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.talmeto.AppHarness;
import org.talmeto.ShadowSdkHelper;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.tdm.AppActivity;

/**
 * tapLogin from the script side to the TapTap app (played by the test, answering the helper
 * activity's request) and the account server (AccountServerStub), back to n("tapLogin", ...).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.talmeto.sdk", shadows = ShadowSdkHelper.class)
public class TapLoginTest {
    /**
     * A fresh stub per test instance, started in `setUp` and stopped in `tearDown`.
     */
    private final AccountServerStub server = new AccountServerStub();

    @Before
    public void setUp() throws Exception {
        // The SDK keeps this static flag across tests, so it is cleared to make each start
        // initialize again.
        TapLoginSdk.sdkInitialized = false;
        // The stub's URL must be set before the app starts so that profile requests go to the
        // local server.
        System.setProperty(Profile.BASE_URL_PROPERTY, server.start());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from reaching a server that has already
        // stopped.
        System.clearProperty(Profile.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void loginAnswersTheProfileOfTheGrantedToken() throws Exception {
        // Without this registration the authorize intent resolves to nothing, and the helper fails
        // instead of asking.
        installTapTap();
        TapLoginHelperActivity helper = startLogin();
        ShadowActivity.IntentForResult request = shadowOf(helper).getNextStartedActivityForResult();
        assertEquals(LoginDispatcher.ACTION_AUTHORIZE, request.intent.getAction());
        assertEquals("com.taptap", request.intent.getPackage());
        assertEquals("YOUR_TAPTAP_CLIENT_ID", request.intent.getStringExtra("client_id"));
        assertArrayEquals(new String[]{"public_profile"}, request.intent.getStringArrayExtra("permission"));
        assertEquals("sdk", request.intent.getStringExtra("source"));
        assertEquals(LoginDispatcher.REQUEST_CODE, request.requestCode);

        // Plays the TapTap app granting the login, returning a token and a kid with `RESULT_OK`.
        shadowOf(helper).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "tok-1").putExtra("kid", "k1"));

        JSONObject answer = onlyAnswer();
        assertEquals(0, answer.getInt("retCode"));
        // The expected id is "openid-" plus the hex of the token's `String.hashCode()`; for
        // "tok-1" that is openid-696b2f4.
        String openid = "openid-" + Integer.toHexString("tok-1".hashCode());
        JSONObject info = answer.getJSONObject("retInfo");
        assertEquals(openid, info.getString("userId"));
        assertTrue(info.getString("headUrl").endsWith("/avatar/" + openid + ".png"));
        assertEquals("tok-1", AccessToken.getCurrentAccessToken().access_token);
        assertEquals("k1", AccessToken.getCurrentAccessToken().kid);
        // After answering, the helper finishes itself.
        assertTrue(helper.isFinishing());
    }

    @Test
    public void everyFailureEndsInOneFailedAndFinishesTheHelper() throws Exception {
        assertOneFailed(null, null); // the TapTap app is not installed
        installTapTap();
        // The same helper path is repeated for a cancel, an error extra and a result with no
        // token.
        assertOneFailed(Activity.RESULT_CANCELED, null);
        assertOneFailed(Activity.RESULT_OK, new Intent().putExtra("error", "access_denied"));
        assertOneFailed(Activity.RESULT_OK, new Intent().putExtra("kid", "k1"));
        // An empty token: the account server refuses the profile request.
        assertOneFailed(Activity.RESULT_OK, new Intent().putExtra("access_token", ""));
        // No failure leaves a profile behind.
        assertNull(TapLoginHelper.getCurrentProfile());
    }

    @Test
    public void nextStartFetchesTheProfileOfTheStoredToken() throws Exception {
        // The first start only stores the token; setting it does not fetch a profile.
        AppHarness.start();
        AccessToken token = new AccessToken();
        token.access_token = "tok-2";
        AccessToken.setCurrentAccessToken(token);
        assertNull(TapLoginHelper.getCurrentProfile());

        TapLoginSdk.sdkInitialized = false; // a new process
        AppHarness.start();

        // The profile is fetched off the test thread, so it is polled every 20 ms for up to 10
        // seconds.
        long end = System.currentTimeMillis() + 10000;
        while (TapLoginHelper.getCurrentProfile() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("openid-" + Integer.toHexString("tok-2".hashCode()),
                TapLoginHelper.getCurrentProfile().getOpenid());
    }

    /**
     * Registers a component in the "com.taptap" package whose filter takes `ACTION_AUTHORIZE` with
     * the default category, which implicit intents carry by default.
     */
    private static void installTapTap() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cn = new ComponentName("com.taptap", "com.taptap.AuthorizeActivity");
        pm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(LoginDispatcher.ACTION_AUTHORIZE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(cn, filter);
    }

    /** Starts the app, sends tapLogin and runs the helper activity the login client starts. */
    private static TapLoginHelperActivity startLogin() {
        AppActivity app = AppHarness.start();
        SdkHelper.callNative("tapLogin", "{}");
        // Runs the work the native call posted, so the helper's start intent exists before it is
        // read.
        AppHarness.idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TapLoginHelperActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the helper from that intent, so it sees the extras the login client put in.
        return Robolectric.buildActivity(TapLoginHelperActivity.class, intent).setup().get();
    }

    /** A null result code: the TapTap app is never asked. */
    private static void assertOneFailed(Integer resultCode, Intent data) throws Exception {
        TapLoginHelperActivity helper = startLogin();
        ShadowActivity.IntentForResult request = shadowOf(helper).getNextStartedActivityForResult();
        boolean asked = request.requestCode == LoginDispatcher.REQUEST_CODE; // else the helper's own start
        // A null result code means the app was not installed, so the helper must not have asked
        // it.
        assertEquals(resultCode != null, asked);
        if (asked) {
            // The data may be null, and this stands in for the app returning nothing.
            shadowOf(helper).receiveResult(request.intent, resultCode, data);
        }
        JSONObject answer = onlyAnswer();
        assertEquals(-1, answer.getInt("retCode"));
        assertFalse(answer.has("retInfo"));
        assertTrue(helper.isFinishing());
    }

    /**
     * Waits for the first "tapLogin" answer, then sleeps 100 ms and idles the looper so a second
     * answer would also have arrived, and checks that there is exactly one.
     */
    private static JSONObject onlyAnswer() throws Exception {
        JSONObject answer = AppHarness.await("tapLogin");
        Thread.sleep(100);
        AppHarness.idle();
        assertEquals(1, AppHarness.answers("tapLogin").size());
        return answer;
    }
}
