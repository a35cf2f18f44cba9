/*
 * Tests WeChat and Weibo login and share with both apps simulated. A dynamic proxy for IWXAPI,
 * installed through SdkHelper.setWxApi, takes WeChat's place and keeps every request passed to
 * sendReq in sentToWechat. WeChat's reply is delivered by building a WXEntryActivity and calling
 * its onResp. Weibo counts as present once a package named com.sina.weibo is installed in the
 * shadow package manager. Its replies return as results to the intents the activity started for a
 * result. Each outcome is read as the latest answer recorded under the request's name.
 */
package org.talmeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.openapi.WeiboAppApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.tdm.AppActivity;
import org.talmeto.wxapi.WXEntryActivity;

/**
 * WeChat and Weibo login and share. The test hands WeChat's answers to WXEntryActivity as WeChat
 * would, and the Weibo app's answers to AppActivity as activity results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.talmeto.sdk", shadows = ShadowSdkHelper.class)
public class SocialRequestsTest {

    private AppActivity activity;
    /** What reached WeChat through IWXAPI.sendReq. */
    private final List<BaseReq> sentToWechat = new ArrayList<>();

    @Before
    public void startApp() {
        activity = AppHarness.start();
        // The proxy is installed after start, so it is the api in place for every request this
        // test sends.
        SdkHelper.setWxApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        // Only sendReq is recorded; every other IWXAPI method is answered without
                        // effect.
                        sentToWechat.add((BaseReq) args[0]);
                    }
                    // A proxy that returns null for a primitive boolean method throws on unboxing,
                    // so boolean methods get true, which also lets the code see WeChat as
                    // available and the send as accepted; every other method, void ones included,
                    // gets null.
                    return method.getReturnType() == boolean.class ? true : null;
                }));
    }

    /**
     * Builds a SendAuth.Resp with the given state and errCode and a fixed code, then delivers it
     * through a freshly set-up WXEntryActivity. That activity must finish itself after onResp. The
     * idle runs anything posted to the main looper. The result is the latest wechatLogin answer,
     * which would be an earlier one if this reply produced none.
     */
    private static JSONObject wechatAnswers(String state, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = "auth-code";
        resp.errCode = errCode;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        AppHarness.idle();
        return AppHarness.last("wechatLogin");
    }

    @Test
    public void wechatLoginSucceedsWhenTheStateMatches() throws Exception {
        AppHarness.call("wechatLogin", "{}");
        // The reply below reuses the state taken from the request that was sent, so it matches.
        SendAuth.Req req = (SendAuth.Req) sentToWechat.get(0);
        // The login request asks for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", req.scope);

        JSONObject answer = wechatAnswers(req.state, 0);
        assertEquals(0, answer.getInt("retCode"));
        assertEquals("auth-code", answer.getJSONObject("retInfo").getString("code"));
        // The answer's retInfo holds the code from the reply and the app id string that the login
        // uses.
        assertEquals("YOUR_WECHAT_APP_ID", answer.getJSONObject("retInfo").getString("appId"));
    }

    @Test
    public void wechatLoginFailsOnAnotherStateOrAnErrorAndSendsOnceWhilePending() throws Exception {
        AppHarness.call("wechatLogin", "{}");
        // A second login while the first is pending sends nothing more and records no answer.
        AppHarness.call("wechatLogin", "{}");
        assertEquals(1, sentToWechat.size());
        assertNull(AppHarness.last("wechatLogin"));
        // A reply whose state differs from the one sent answers -1.
        assertEquals(-1, wechatAnswers("forged", 0).getInt("retCode"));

        // After that failure a new login sends again, so its request sits at index 1.
        AppHarness.call("wechatLogin", "{}");
        String state = ((SendAuth.Req) sentToWechat.get(1)).state;
        // A reply with the right state but errCode -2 fails too.
        assertEquals(-1, wechatAnswers(state, -2).getInt("retCode"));
    }

    @Test
    public void linkShareToWechatCarriesTheLinkAndTheLauncherIconThumbnail() throws Exception {
        // shareScene 1 reaches WeChat unchanged as req.scene.
        JSONObject answer = AppHarness.call("nativeShare", "{\"shareType\":\"shareLink\",\"shareScene\":1,"
                + "\"title\":\"Cats\",\"description\":\"Meet\",\"webpageUrl\":\"https://example.com/c\"}");

        assertEquals(0, answer.getInt("retCode"));
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWechat.get(0);
        assertEquals(1, req.scene);
        assertEquals("Cats", req.message.title);
        assertEquals("Meet", req.message.description);
        assertEquals("https://example.com/c", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The thumbnail comes from the launcher icon, and the decoded image is 48 pixels wide.
        assertEquals(48, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
    }

    @Test
    public void imageShareToWechatSendsTheCopiedImageWithA150PixelThumbnail() throws Exception {
        String path = writePng(new File(activity.getCacheDir(), "shot.png"));

        // shareScene 0 goes to WeChat as scene 0.
        assertEquals(0, AppHarness.call("nativeShare", "{\"shareType\":\"shareImage\",\"shareScene\":0,"
                + "\"imagePath\":\"" + path + "\"}").getInt("retCode"));

        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWechat.get(0);
        assertEquals(0, req.scene);
        // imagePath must point to an existing file, which the test name calls a copy, not
        // necessarily the path that was sent.
        assertTrue(new File(((WXImageObject) req.message.mediaObject).imagePath).isFile());
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The 400 by 300 source yields a square 150 by 150 thumbnail, so the aspect ratio is not
        // kept.
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
        // Text that is not JSON answers -2.
        assertEquals(-2, AppHarness.call("nativeShare", "not json").getInt("retCode"));
    }

    @Test
    public void imageShareToWechatCopiesAnAssetImageAndFailsOnAMissingOne() throws Exception {
        // The game's images ship among the APK's assets; the test adds one as the APK carries it.
        File apk = new File(activity.getCacheDir(), "assets.apk");
        // A zip whose entry assets/share.png is laid out as in an APK makes the image readable as
        // asset share.png once added below.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/share.png"));
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        // addAssetPath is a hidden AssetManager method, so it is called by reflection with the
        // zip's absolute path.
        ReflectionHelpers.callInstanceMethod(activity.getAssets(), "addAssetPath",
                ReflectionHelpers.ClassParameter.from(String.class, apk.getAbsolutePath()));

        // This request has no shareType or shareScene, and an imagePath beginning with assets/ is
        // read from the APK's assets.
        assertEquals(0, AppHarness.call("nativeShare", "{\"imagePath\":\"assets/share.png\"}").getInt("retCode"));
        File sent = new File(((WXImageObject) ((SendMessageToWX.Req) sentToWechat.get(0)).message.mediaObject).imagePath);
        assertEquals("share.png", sent.getName());
        // The copy is named share.png and keeps the full 400-pixel width, so the image itself is
        // not scaled down.
        assertEquals(400, BitmapFactory.decodeFile(sent.getPath()).getWidth());

        // A missing asset answers -1 and sends nothing, so the list still holds one request.
        assertEquals(-1, AppHarness.call("nativeShare", "{\"imagePath\":\"assets/missing.png\"}").getInt("retCode"));
        assertEquals(1, sentToWechat.size());
    }

    /**
     * Writes a blank 400 by 300 ARGB PNG, closes the stream through try-with-resources so the file
     * is complete, and returns its absolute path; SavePhotoRequestTest uses it too.
     */
    static String writePng(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Only the package name is set; the requests check that the package is present, and they
     * answer -3 before this runs.
     */
    private void installWeibo() {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(activity.getPackageManager()).installPackage(weibo);
    }

    /** The Weibo app answers the request it was started with, through AppActivity.onActivityResult. */
    private JSONObject weiboAnswers(String expectedAction, int resultCode, Intent data, String function) {
        // getNextStartedActivityForResult removes the intent it returns, so a later call reads the
        // next request started for a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(expectedAction, request.intent.getAction());
        // receiveResult delivers the result to AppActivity.onActivityResult as the Weibo app's
        // reply.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        AppHarness.idle();
        return AppHarness.last(function);
    }

    @Test
    public void weiboLoginNeedsTheAppAndAnswersWithItsToken() throws Exception {
        assertEquals(-3, AppHarness.call("weiboLogin", "{}").getInt("retCode"));

        installWeibo();
        AppHarness.call("weiboLogin", "{}");
        // The reply carries the user id and the access token in the Weibo extras.
        Intent token = new Intent().putExtra(WeiboAppApi.EXTRA_UID, "u42").putExtra(WeiboAppApi.EXTRA_ACCESS_TOKEN, "t42");
        JSONObject answer = weiboAnswers(WeiboAppApi.ACTION_AUTHORIZE, Activity.RESULT_OK, token, "weiboLogin");
        assertEquals(0, answer.getInt("retCode"));
        assertEquals("u42", answer.getJSONObject("retInfo").getString("userId"));
        assertEquals("t42", answer.getJSONObject("retInfo").getString("accessToken"));

        AppHarness.call("weiboLogin", "{}");
        // The first request was already taken, so this reads the second login, which the user
        // cancelled; it answers -1.
        assertEquals(-1, weiboAnswers(WeiboAppApi.ACTION_AUTHORIZE, Activity.RESULT_CANCELED, null, "weiboLogin").getInt("retCode"));
    }

    @Test
    public void weiboShareNeedsTheAppAndAnswersWithItsOutcome() throws Exception {
        // shareScene 100 sends the share to Weibo rather than WeChat.
        String link = "{\"shareType\":\"shareLink\",\"shareScene\":100,\"title\":\"Cats\","
                + "\"description\":\"Meet\",\"webpageUrl\":\"https://example.com/c\"}";
        assertEquals(-3, AppHarness.call("nativeShare", link).getInt("retCode"));

        installWeibo();
        AppHarness.call("nativeShare", link);
        // peek leaves the intent in place, so weiboAnswers can still take it and check its action.
        Intent shared = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("Cats", shared.getStringExtra(WeiboAppApi.EXTRA_TITLE));
        assertEquals("https://example.com/c", shared.getStringExtra(WeiboAppApi.EXTRA_ACTION_URL));
        // The link share also carries a thumbnail of more than zero bytes.
        assertTrue(shared.getByteArrayExtra(WeiboAppApi.EXTRA_THUMB_DATA).length > 0);
        Intent ok = new Intent().putExtra(WeiboAppApi.EXTRA_SHARE_RESULT, WeiboAppApi.SHARE_OK);
        assertEquals(0, weiboAnswers(WeiboAppApi.ACTION_SHARE, Activity.RESULT_OK, ok, "nativeShare").getInt("retCode"));

        AppHarness.call("nativeShare", "{\"shareType\":\"shareImage\",\"shareScene\":100,\"imagePath\":\""
                + writePng(new File(activity.getCacheDir(), "w.png")) + "\"}");
        // The image data starts with the first four bytes of the PNG signature, so the file's PNG
        // bytes are what is sent.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(
                shadowOf(activity).peekNextStartedActivityForResult().intent.getByteArrayExtra(WeiboAppApi.EXTRA_IMAGE_DATA), 4));
        Intent failed = new Intent().putExtra(WeiboAppApi.EXTRA_SHARE_RESULT, WeiboAppApi.SHARE_FAIL);
        // RESULT_OK with SHARE_FAIL still answers -1: the share result extra decides the outcome,
        // not the result code.
        assertEquals(-1, weiboAnswers(WeiboAppApi.ACTION_SHARE, Activity.RESULT_OK, failed, "nativeShare").getInt("retCode"));
    }
}
