/*
 * Bridges a cocos2d-x game and native SDKs for login, sharing, ads, analytics, deep links and
 * device data. The game calls callNative with a function name and an input string that most
 * handlers parse as JSON. The work is posted to the UI thread, parsed by a handler, and handed to
 * the WeChat, Weibo, TapLoginManager, ad or AfEvent code. Results come back through
 * dispatchCallback, which moves to the GL thread and calls the native n with the function name and
 * the result text. setApplication, setActivity and the API setters must run before init or any
 * call, because these static fields are used without null checks.
 */
package org.talmeto.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.bytedance.applog.b_2;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.talmeto.ad.BannerAd;
import org.talmeto.ad.RewardAd;
import org.talmeto.ad.SplashAd;
import org.talmeto.device.BitmapUtils;
import org.talmeto.device.DeviceInfo;
import org.talmeto.tap.TapLoginManager;
import org.talmeto.tdm.AppActivity;
import org.talmeto.tdm.R;
import org.talmeto.tdm.TDMApplication;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared by every call. Handlers run on the UI thread through callNative,
 * while results are delivered on the GL thread.
 */
public class SdkHelper {

    /**
     * Deep-link data waiting for the game. setDeepLinkValues replaces it, and handleDeepLink
     * empties it after a successful report.
     */
    private static Map<String, Object> deepLinkValues = new HashMap<>();
    /**
     * State string of the WeChat login in flight, or null when none is pending. While it is
     * non-null, new WeChat login requests are ignored.
     */
    private static String wechatLoginState = null;
    /**
     * Set at the end of init and never reset here, so the body of init runs at most once.
     */
    private static boolean sdkInitialized = false;

    /**
     * Reports a Weibo share outcome under NATIVE_SHARE. Completion gives SUCCESS, while an error
     * and a cancel both give FAILED, so the game cannot tell those two apart.
     */
    public static class WeiboShareCallback implements WbShareCallback {
        @Override
        public void onComplete() {
            SdkResult ret = new SdkResult(ResultCode.SUCCESS);
            finishNativeShare(ret);
        }

        @Override
        public void onError(UiError uiError) {
            SdkResult ret = new SdkResult(ResultCode.FAILED);
            finishNativeShare(ret);
        }

        @Override
        public void onCancel() {
            SdkResult ret = new SdkResult(ResultCode.FAILED);
            finishNativeShare(ret);
        }
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * Native entry that receives each result. It is called only from dispatchCallback, on the GL
     * thread, with the function name and the result text.
     */
    private static native void n(String funcName, String ret);

    /**
     * Order matters: the application SDKs start first, then the activity's third-party SDKs, then
     * the mediation permission request. The ad and device singletons are bound to the activity
     * later, on the UI thread. The flag is set before that posted runnable has necessarily run, so
     * isSdkInitialized can be true while those bindings are still pending.
     */
    public static void init() {
        // A second call only logs and returns.
        if (isSdkInitialized()) {
            Log.e("SdkHelper", "init sdk skip");
            return;
        }
        Log.e("SdkHelper", "init sdk do...");

        application.initSdks();
        activity.initThirdPartySdks();
        TTMediationAdSdk.requestPermissionIfNecessary(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo.init(activity);
                RewardAd.getInstance().setActivity(activity);
                BannerAd.getInstance().bindActivity(activity);
                SplashAd.getInstance().bindActivity(activity);
            }
        });
        sdkInitialized = true;
    }
    /**
     * Set through setWxApi and setWeiboApi. Every WeChat and Weibo path dereferences them
     * directly, so they must be set before those functions are called.
     */
    private static IWXAPI wxApi;
    private static IWBAPI weiboApi;
    /**
     * Set through setApplication and setActivity. init, dispatchCallback, callNative and the share
     * code all dereference them.
     */
    private static TDMApplication application = null;
    private static AppActivity activity = null;

    /**
     * Returns the display width in dp. Example: 1080 px wide at 480 dpi gives 1080 / 3 = 360.
     */
    public static float getScreenWidth() {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return pxToDp(metrics.widthPixels);
    }

    /**
     * Divides by densityDpi / 160 (DENSITY_DEFAULT). densityDpi is converted to float first, so
     * the scale keeps its fraction: 420 dpi gives 2.625, and 1080 px then gives about 411.4 dp.
     */
    public static float pxToDp(float pxValue) {
        float density = activity.getResources().getDisplayMetrics().densityDpi;
        float scale = density / DisplayMetrics.DENSITY_DEFAULT;
        return pxValue / scale;
    }

    /**
     * Every result goes back through here. The runnable is queued on the GL thread, so n runs
     * after this method returns and not on the caller's thread. ret.toString() is evaluated inside
     * the runnable, so it reflects ret's state at that later time.
     */
    private static void dispatchCallback(final SdkFunction func, final SdkResult ret) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String resultJson = ret.toString();
                String funcName = func.toString();
                Log.w("SdkHelper", "_onCall: " + funcName + ", ret: " + resultJson);
                n(funcName, resultJson);
            }
        });
    }

    public static void setWeiboApi(IWBAPI api) {
        weiboApi = api;
    }

    public static void setWxApi(IWXAPI api) {
        wxApi = api;
    }

    /**
     * Copies a file into the root of external storage under its own name. A path that starts with
     * "assets/" is read from the APK assets. Returns the new absolute path, or "" on any failure.
     * Example: "/data/x/share.png" becomes "<external root>/share.png".
     */
    private static String copyFileToExternal(String src) {
        // The name is what follows the last slash, or the whole path when it has none.
        String fullFileName = src.substring(src.lastIndexOf("/") + 1, src.length());
        try {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File dstFile = new File(sdCardDir, fullFileName);

            // The "assets/" prefix is stripped to get the asset name. Both streams are closed by
            // try-with-resources, and any open, read or write error falls to the outer catch. A
            // file of the same name already in the target folder is overwritten.
            try (InputStream srcIs = src.startsWith("assets/")
                    ? activity.getAssets().open(src.replace("assets/", ""))
                    : new FileInputStream(src);
                 FileOutputStream dstOs = new FileOutputStream(dstFile)) {
                // Copies in 1 KB chunks until read returns -1. Only count bytes are written each
                // time, because the last chunk is usually short.
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = srcIs.read(buffer)) != -1) {
                    dstOs.write(buffer, 0, count);
                }
            }

            return dstFile.getAbsolutePath();
        } catch (Exception e) {
            Log.e("SdkHelper", "copy file failed!");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fixed channel name; no build data is read.
     */
    public static String channelString() {
        return "official";
    }

    public static String apkVersion() {
        return Cocos2dxHelper.getVersion();
    }

    /**
     * The public ad methods from here through showSplashAd let other classes report a result under
     * a fixed function. Each one only queues dispatchCallback.
     */
    public static void showAd(SdkResult ret) {
        dispatchCallback(SdkFunction.SHOW_AD, ret);
    }

    public static void loadAd(SdkResult ret) {
        dispatchCallback(SdkFunction.LOAD_AD, ret);
    }

    public static void loadBannerAd(SdkResult ret) {
        dispatchCallback(SdkFunction.LOAD_BANNER_AD, ret);
    }

    public static void showBannerAd(SdkResult ret) {
        dispatchCallback(SdkFunction.SHOW_BANNER_AD, ret);
    }

    public static void hideBannerAd(SdkResult ret) {
        dispatchCallback(SdkFunction.HIDE_BANNER_AD, ret);
    }

    public static void closeBannerAd(SdkResult ret) {
        dispatchCallback(SdkFunction.CLOSE_BANNER_AD, ret);
    }

    public static void loadSplashAd(SdkResult ret) {
        dispatchCallback(SdkFunction.LOAD_SPLASH_AD, ret);
    }

    public static void showSplashAd(SdkResult ret) {
        dispatchCallback(SdkFunction.SHOW_SPLASH_AD, ret);
    }

    /**
     * The pending state is read and cleared before any check, so a new WeChat login can start
     * whatever this result turns out to be.
     */
    public static void onWechatLoginResult(SdkResult ret, String codeState, int errorCode) {
        String lastState = wechatLoginState;
        wechatLoginState = null;

        // Any WeChat error code replaces the caller's ret with FAILED.
        if (errorCode != BaseResp.ErrCode.ERR_OK) {
            ret = new SdkResult(ResultCode.FAILED);
            dispatchCallback(SdkFunction.WECHAT_LOGIN, ret);
            return;
        }

        // The returned state must equal the one sent by handleWechatLogin. With no login pending,
        // lastState is null and equals() returns false, so the result is FAILED. Only on a match
        // is the caller's ret passed on unchanged.
        if (!codeState.equals(lastState)) {
            ret = new SdkResult(ResultCode.FAILED);
            dispatchCallback(SdkFunction.WECHAT_LOGIN, ret);
            return;
        }

        dispatchCallback(SdkFunction.WECHAT_LOGIN, ret);
    }

    /**
     * Public, like finishSavePhoto, so a result can be reported under TAP_LOGIN from outside this
     * class.
     */
    public static void finishTapLogin(SdkResult ret) {
        Log.d("SdkHelper", "tap login finish");
        dispatchCallback(SdkFunction.TAP_LOGIN, ret);
    }

    public static void finishSavePhoto(SdkResult ret) {
        dispatchCallback(SdkFunction.SAVE_PHOTO, ret);
    }

    private static void finishAfLog(SdkResult ret) {
        dispatchCallback(SdkFunction.AF_LOG, ret);
    }

    /**
     * Expects the keys "event", "name" and "value", and sends one event whose map holds a single
     * pair, with the value kept as a string. Example: {"event":"lvl","name":"level","value":"5"}
     * sends "lvl" with {level=5}. Any missing key throws JSONException and reports FAILED_PARAMS.
     * Otherwise SUCCESS is reported as soon as the event is handed to AfEvent.
     */
    private static void handleAfLog(String in) {
        try {
            JSONObject j = new JSONObject(in);
            String event = j.getString("event");
            String name = j.getString("name");
            String value = j.getString("value");
            Map<String, Object> map = new HashMap<>();
            map.put(name, value);
            AfEvent.trackLog(activity.getApplicationContext(), event, map);
            SdkResult ret = new SdkResult(ResultCode.SUCCESS);
            finishAfLog(ret);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            finishAfLog(ret);
        }
    }

    private static void finishAfAd(SdkResult ret) {
        dispatchCallback(SdkFunction.AF_AD, ret);
    }

    /**
     * Needs a "scene" string, which goes to AfEvent.trackAd. SUCCESS is reported right after that
     * call, without waiting for the trackers.
     */
    private static void handleAfAd(String in) {
        try {
            JSONObject j = new JSONObject(in);
            String scene = j.getString("scene");
            AfEvent.trackAd(activity.getApplicationContext(), scene);
            SdkResult ret = new SdkResult(ResultCode.SUCCESS);
            finishAfAd(ret);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            finishAfAd(ret);
        }
    }

    private static void finishAfPay(SdkResult ret) {
        dispatchCallback(SdkFunction.AF_PAY, ret);
    }

    /**
     * Needs "money" as a number and "currency" as a string. Example: {"money":6,"currency":"CNY"}
     * logs a purchase of 6.0. A missing or non-numeric money gives FAILED_PARAMS.
     */
    private static void handleAfPay(String in) {
        try {
            JSONObject j = new JSONObject(in);
            Double money = j.getDouble("money");
            String currency = j.getString("currency");
            AfEvent.trackPay(activity.getApplicationContext(), money, currency);
            SdkResult ret = new SdkResult(ResultCode.SUCCESS);
            finishAfPay(ret);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            finishAfPay(ret);
        }
    }

    /**
     * Needs "adId" and a boolean "vOn", both passed to RewardAd unchanged. Only a parse failure is
     * reported from here; any later LOAD_AD result has to come through the public loadAd.
     */
    private static void loadAdFromJson(String in) {
        try {
            JSONObject j = new JSONObject(in);
            String adId = j.getString("adId");
            Boolean vOn = j.getBoolean("vOn");
            RewardAd.getInstance().requestReward(adId, vOn);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            loadAd(ret);
        }

    }

    private static void showAdFromJson(String in) {
        // ignore in
        RewardAd.getInstance().showReward(activity);
    }

    /**
     * Needs "adId", "heightScale" and an integer "refreshTime", all passed to BannerAd as they
     * are. As with rewarded ads, only a parse failure is reported here.
     */
    private static void loadBannerFromJson(String in) {
        try {
            JSONObject j = new JSONObject(in);
            String adId = j.getString("adId");
            double heightScale = j.getDouble("heightScale");
            int refreshTime = j.getInt("refreshTime");
            BannerAd.getInstance().requestAd(adId, heightScale, refreshTime);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            loadBannerAd(ret);
        }
    }

    /**
     * aniTime is read as a double and handed to BannerAd.fadeIn. A missing value reports
     * FAILED_PARAMS under SHOW_BANNER_AD.
     */
    private static void showBannerFromJson(String in) {
        try {
            JSONObject j = new JSONObject(in);
            double aniTime = j.getDouble("aniTime");
            BannerAd.getInstance().fadeIn(aniTime);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            showBannerAd(ret);
        }

    }

    /**
     * Mirrors showBannerFromJson but calls fadeOut, and reports failures under HIDE_BANNER_AD.
     */
    private static void hideBannerFromJson(String in) {
        try {
            JSONObject j = new JSONObject(in);
            double aniTime = j.getDouble("aniTime");
            BannerAd.getInstance().fadeOut(aniTime);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            hideBannerAd(ret);
        }

    }

    /**
     * A second call while a login is pending returns without any callback, so the game hears only
     * the result of the first request.
     */
    private static void handleWechatLogin(String in) {
        Log.d("SdkHelper", "wechatlogin start");
        if (wechatLoginState != null) {
            Log.d("SdkHelper", "_wechatLoginState not null:" + wechatLoginState);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is a random double plus a fixed suffix, such as "0.73..._wechatLogin".
        // onWechatLoginResult compares it with the state that WeChat returns.
        wechatLoginState = new SecureRandom().nextDouble() + "_wechatLogin";
        req.state = wechatLoginState;
        // Nothing is dispatched here. In this class, WECHAT_LOGIN results come only from
        // onWechatLoginResult.
        wxApi.sendReq(req);

        // Runs only when the flag is on and init has completed; the request above is sent either
        // way.
        if (FeatureFlags.isAppLogEnabled() && SdkHelper.isSdkInitialized()) {
            b_2.a("wechat", true);
        }
    }

    private static void handleTapLogin(String in) {
        Log.d("SdkHelper", "tap login start");
        // Nothing is dispatched here. TAP_LOGIN results are reported through finishTapLogin.
        TapLoginManager.getInstance().startLogin();

        if (FeatureFlags.isAppLogEnabled() && SdkHelper.isSdkInitialized()) {
            b_2.a("tap", true);
        }
    }

    /**
     * Needs "filePath". A null Uri from DeviceInfo.saveImage is reported as FAILED, and a missing
     * key as FAILED_PARAMS.
     */
    private static void handleSavePhoto(String in) {
        try {
            JSONObject j = new JSONObject(in);
            String imagePath = j.getString("filePath");
            Uri uri = DeviceInfo.saveImage(activity, imagePath);

            SdkResult ret;
            if (uri != null) {
                ret = new SdkResult(ResultCode.SUCCESS);
            } else {
                ret = new SdkResult(ResultCode.FAILED);
            }
            finishSavePhoto(ret);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            finishSavePhoto(ret);
        }

    }

    private static void closeBannerFromJson(String in) {
    }

    /**
     * Needs "adId". Only a parse failure is reported here, under LOAD_SPLASH_AD.
     */
    private static void loadSplashFromJson(String in) {
        try {
            JSONObject j = new JSONObject(in);
            String adId = j.getString("adId");
            SplashAd.getInstance().requestSplash(adId);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            loadSplashAd(ret);
        }
    }

    /**
     * Needs "aniTime" as a double. A missing value reports FAILED_PARAMS under SHOW_SPLASH_AD.
     */
    private static void showSplashFromJson(String in) {
        try {
            JSONObject j = new JSONObject(in);
            double aniTime = j.getDouble("aniTime");
            SplashAd.getInstance().showSplash(aniTime);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            showSplashAd(ret);
        }

    }

    /**
     * The input is ignored. Stored values are reported once: after a SUCCESS they are cleared, so
     * the next call reports FAILED until setDeepLinkValues stores a non-empty map.
     */
    private static void handleDeepLink(String in) {
        Log.d("SdkHelper", "_deepLink: " + deepLinkValues.size());
        if (deepLinkValues.size() > 0) {
            SdkResult ret = new SdkResult(ResultCode.SUCCESS, deepLinkValues);
            dispatchCallback(SdkFunction.DEEP_LINK, ret);
            deepLinkValues.clear();
        } else {
            SdkResult ret = new SdkResult(ResultCode.FAILED);
            dispatchCallback(SdkFunction.DEEP_LINK, ret);
        }
    }

    /**
     * The map is kept by reference and replaces any earlier one, so the clear() in handleDeepLink
     * also empties the map the caller passed. v must not be null, because size() is called on it
     * for the log.
     */
    public static void setDeepLinkValues(Map v) {
        Log.d("SdkHelper", "setDeepLinkValue: " + v.size());
        deepLinkValues = v;
    }

    /**
     * Builds a request id from the current time in milliseconds, with type as a prefix when one is
     * given. Example: type "img" at 12345 ms gives "img12345", and null gives "12345". The
     * conditional covers only the null test, so the + belongs to the else branch.
     */
    private static String createTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG in memory. When needRecycle is true, the bitmap is freed after
     * encoding, so the caller must not use it afterwards. A failure to close the stream is only
     * logged, and the bytes are returned either way.
     */
    private static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * scene is passed to WeChat as given (0 or 1 from handleNativeShare). SUCCESS is reported as
     * soon as the request is sent, not when the user finishes sharing. An unknown shareType also
     * reports SUCCESS without sending anything. An image that cannot be read reports FAILED.
     */
    private static void shareWxMessage(String shareType, int scene, JSONObject json) {
        try {
            // shareLink needs title, description and webpageUrl. A missing key throws and reports
            // FAILED_PARAMS before anything is sent.
            if (shareType.equals("shareLink")) {
                String title = json.getString("title");
                String desc = json.getString("description");
                String url = json.getString("webpageUrl");

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = desc;

                // The thumbnail is always the app's launcher icon, not an image taken from the
                // input.
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.ic_launcher);
                msg.thumbData = BitmapUtils.toPngBytes(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransactionId("webpage");
                req.message = msg;
                req.scene = scene;
                wxApi.sendReq(req);
            } else if (shareType.equals("shareImage")) {
                String imagePath = json.getString("imagePath");
                // Returns early so that the SUCCESS below is not reported as well.
                if (!shareWxImage(imagePath, scene)) {
                    SdkResult ret = new SdkResult(ResultCode.FAILED);
                    finishNativeShare(ret);
                    return;
                }
            }
            SdkResult ret = new SdkResult(ResultCode.SUCCESS);
            finishNativeShare(ret);
        } catch (JSONException ex) {
            ex.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            finishNativeShare(ret);
        }
    }

    /**
     * Builds a webpage message with a random UUID as its id and the launcher icon as a JPEG
     * thumbnail at quality 85. A missing key reports FAILED_PARAMS. When the message is sent,
     * nothing is dispatched here; WeiboShareCallback is the class in this file that reports share
     * outcomes.
     */
    private static void shareWeiboLink(JSONObject json) {
        try {
            String title = json.getString("title");
            String desc = json.getString("description");
            String desUrl = json.getString("webpageUrl");

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = UUID.randomUUID().toString();
            mediaObject.title = title;
            mediaObject.description = desc;

            // 设置网页对象的缩略图
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_launcher);
            ByteArrayOutputStream out = null;
            // A failure while encoding is only logged, and the share goes on without thumbData.
            try {
                out = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
                mediaObject.thumbData = out.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            mediaObject.actionUrl = desUrl;
            mediaObject.defaultText = "分享网页";
            weiboMessage.mediaObject = mediaObject;

            weiboApi.shareMessage(weiboMessage, true);
        } catch (JSONException ex) {
            ex.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            finishNativeShare(ret);
        }
    }

    /**
     * An "assets/" path is read from the APK assets with the prefix removed, and any other path
     * from the file system. An IOException is only logged and leaves result null; the message is
     * then built and sent with whatever was decoded.
     */
    private static void shareWeiboImage(JSONObject json) {
        try {
            String imagePath = json.getString("imagePath");

            Bitmap result = null;
            if (imagePath.startsWith("assets/")) {
                String fileAssetsPath = imagePath.replace("assets/", "");
                try (InputStream inputStream = activity.getAssets().open(fileAssetsPath)) {
                    result = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                result = BitmapFactory.decodeFile(imagePath);
            }

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(result);
            weiboMessage.imageObject = imageObject;
            weiboApi.shareMessage(weiboMessage, true);
        } catch (JSONException ex) {
            ex.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            finishNativeShare(ret);
        }
    }

    /**
     * The installed check runs first, so a missing Weibo app reports FAILED_WEIBO_NOT_INSTALL
     * whatever the type. Only shareLink and shareImage are handled; for any other type nothing is
     * sent and nothing is reported.
     */
    private static void shareWeiboMessage(String shareType, JSONObject json) {
        if (!weiboApi.isWBAppInstalled()) {
            SdkResult ret = new SdkResult(ResultCode.FAILED_WEIBO_NOT_INSTALL);
            finishNativeShare(ret);
            return;
        }
        if (shareType.equals("shareLink")) {
            shareWeiboLink(json);
        } else if (shareType.equals("shareImage")) {
            shareWeiboImage(json);
        }
    }

    /**
     * The full image is decoded only to build the 150x150 thumbnail. The image itself is sent by
     * path, after copyFileToExternal. If the copy fails, its "" is passed on unchanged as the
     * image path. Returns false, sending nothing, when the image cannot be opened or decoded.
     */
    private static boolean shareWxImage(String imagePath, int scene) {
        // Decoding here also checks that the image can be read. A missing asset or file leaves
        // result null, and the method returns false.
        Bitmap result = null;
        if (imagePath.startsWith("assets/")) {
            String fileAssetsPath = imagePath.replace("assets/", "");
            try (InputStream inputStream = activity.getAssets().open(fileAssetsPath)) {
                result = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            result = BitmapFactory.decodeFile(imagePath);
        }
        if (result == null) {
            return false;
        }

        WXImageObject imageObject = new WXImageObject();
        // WeChat receives the path of the external copy, not the original path.
        imagePath = copyFileToExternal(imagePath);
        imageObject.setImagePath(imagePath);

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(
                result,
                150, 150, true);
        result.recycle();

        // thumbData is the 150x150 scaled copy, which is stretched when the source is not square.
        // bitmapToBytes frees that copy after encoding it.
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.thumbData = bitmapToBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = msg;
        req.scene = scene;

        wxApi.sendReq(req);
        return true;
    }

    /**
     * When a key is absent, shareType defaults to "shareImage" and scene to 0. Scene 100 goes to
     * Weibo and the two WeChat scenes go to shareWxMessage; any other scene sends nothing and
     * reports nothing. Example: {"shareScene":1,"shareType":"shareLink"} shares a link to
     * WXSceneTimeline.
     */
    private static void handleNativeShare(String in) {
        Log.d("SdkHelper", "_native share start");
        try {
            JSONObject j = new JSONObject(in);
            String shareType = "shareImage";
            if (j.has("shareType")) {
                shareType = j.getString("shareType");
            }

            int scene = 0;
            if (j.has("shareScene")) {
                scene = j.getInt("shareScene");
            }

            if (scene == 100) { // weibo
                shareWeiboMessage(shareType, j);
            } else if (scene == SendMessageToWX.Req.WXSceneSession
                    || scene == SendMessageToWX.Req.WXSceneTimeline) { // weixin or moment
                shareWxMessage(shareType, scene, j);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            SdkResult ret = new SdkResult(ResultCode.FAILED_PARAMS);
            finishNativeShare(ret);
        }
    }

    /**
     * Every share outcome, whether from either platform or from a parse error, is reported through
     * this one NATIVE_SHARE path.
     */
    private static void finishNativeShare(SdkResult ret) {
        Log.d("SdkHelper", "_native share finish");
        dispatchCallback(SdkFunction.NATIVE_SHARE, ret);
    }

    private static void finishDeviceInfo(SdkResult ret) {
        dispatchCallback(SdkFunction.DEVICE_INFO, ret);
    }

    /**
     * The input is ignored, and SUCCESS is always reported with the map from
     * DeviceInfo.getDeviceInfo.
     */
    private static void handleDeviceInfo(String in) {
        Map<String, Object> map = DeviceInfo.getDeviceInfo();
        SdkResult ret = new SdkResult(ResultCode.SUCCESS, map);
        finishDeviceInfo(ret);
    }

    private static void finishWeiboLogin(SdkResult ret) {
        Log.d("SdkHelper", "weibo login finish");
        dispatchCallback(SdkFunction.WEIBO_LOGIN, ret);
    }

    /**
     * Checks for the Weibo app before authorizing. Without it, FAILED_WEIBO_NOT_INSTALL is
     * reported and nothing else runs.
     */
    private static void handleWeiboLogin(String in) {
        Log.d("SdkHelper", "weibo login start");
        if (!weiboApi.isWBAppInstalled()) {
            SdkResult ret = new SdkResult(ResultCode.FAILED_WEIBO_NOT_INSTALL);
            finishWeiboLogin(ret);
            return;
        }
        // The listener reports later. Completion passes userId and accessToken from the token, and
        // an error or a cancel both give FAILED.
        weiboApi.authorize(new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                String accessToken = token.getAccessToken();
                String userId = token.getUid();

                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("userId", userId);
                resultMap.put("accessToken", accessToken);

                SdkResult ret = new SdkResult(ResultCode.SUCCESS, resultMap);
                finishWeiboLogin(ret);
            }

            @Override
            public void onError(UiError uiError) {
                SdkResult ret = new SdkResult(ResultCode.FAILED);
                finishWeiboLogin(ret);
            }

            @Override
            public void onCancel() {
                SdkResult ret = new SdkResult(ResultCode.FAILED);
                finishWeiboLogin(ret);
            }
        });

        // Runs right after authorize has started, not after the user finishes, and only when the
        // flag is on and init has completed.
        if (FeatureFlags.isAppLogEnabled() && SdkHelper.isSdkInitialized()) {
            b_2.a("weibo", true);
        }
    }
    
    /**
     * Can be called from any thread, because the work always runs on the UI thread. Each handler
     * reports back through dispatchCallback, which moves to the GL thread. The in string reaches
     * the handler unparsed.
     */
    public static void callNative(final String function, final String in) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.w("SdkHelper", "call: " + function + ", in: " + in);

                SdkFunction f = SdkFunction.fromFuncName(function);
                // An unknown name gives null, which switch cannot take; LOGOUT has no case either.
                switch (f == null ? SdkFunction.LOGOUT : f) {
                    case WECHAT_LOGIN:
                        handleWechatLogin(in);
                        break;
                    case NATIVE_SHARE:
                        handleNativeShare(in);
                        break;
                    case LOGIN:
                        break;
                    case AF_LOG:
                        handleAfLog(in);
                        break;
                    case AF_AD:
                        handleAfAd(in);
                        break;
                    case AF_PAY:
                        handleAfPay(in);
                        break;
                    case LOAD_AD:
                        loadAdFromJson(in);
                        break;
                    case SHOW_AD:
                        showAdFromJson(in);
                        break;
                    case LOAD_BANNER_AD:
                        loadBannerFromJson(in);
                        break;
                    case SHOW_BANNER_AD:
                        showBannerFromJson(in);
                        break;
                    case HIDE_BANNER_AD:
                        hideBannerFromJson(in);
                        break;
                    case CLOSE_BANNER_AD:
                        closeBannerFromJson(in);
                        break;
                    case LOAD_SPLASH_AD:
                        loadSplashFromJson(in);
                        break;
                    case SHOW_SPLASH_AD:
                        showSplashFromJson(in);
                        break;
                    case DEEP_LINK:
                        handleDeepLink(in);
                        break;
                    case WEIBO_LOGIN:
                        handleWeiboLogin(in);
                        break;
                    case TAP_LOGIN:
                        handleTapLogin(in);
                        break;
                    case DEVICE_INFO:
                        handleDeviceInfo(in);
                        break;
                    case SAVE_PHOTO:
                        handleSavePhoto(in);
                        break;
                    // Reached for unknown names and for LOGOUT. It only logs, and the game gets no
                    // callback.
                    default:
                        Log.e("SdkHelper", "run: unknwon");
                }
            }
        });
    }

    /**
     * Must be called before init, callNative or any dispatch, because activity is used without a
     * null check.
     */
    public static void setActivity(AppActivity activity) {
        SdkHelper.activity = activity;
    }

    /**
     * Must be set before init, which calls application.initSdks().
     */
    public static void setApplication(TDMApplication application) {
        SdkHelper.application = application;
    }
}
