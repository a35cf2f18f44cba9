// Stand-in for the Weibo SDK's client: signs in and shares by starting the Weibo app (package
// com.sina.weibo) for a result, and reads the results the activity hands back. The actions,
// extra names and request codes below are this stand-in's own.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WeiboAppApi implements IWBAPI {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_AUTHORIZE = "com.sina.weibo.sdk.action.AUTHORIZE";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final int REQUEST_AUTHORIZE = 7101;
    public static final int REQUEST_SHARE = 7102;

    // Sent with the authorization request.
    public static final String EXTRA_APP_KEY = "app_key";
    public static final String EXTRA_REDIRECT_URL = "redirect_url";
    public static final String EXTRA_SCOPE = "scope";
    // Carried by the authorization result (RESULT_OK).
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    // Sent with the share request.
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_ACTION_URL = "action_url";
    public static final String EXTRA_DEFAULT_TEXT = "default_text";
    public static final String EXTRA_IDENTIFY = "identify";
    public static final String EXTRA_THUMB_DATA = "thumb_data";
    public static final String EXTRA_IMAGE_DATA = "image_data";
    // Carried by the share result: one of SHARE_OK, SHARE_CANCEL, SHARE_FAIL.
    public static final String EXTRA_SHARE_RESULT = "share_result";
    public static final int SHARE_OK = 0;
    public static final int SHARE_CANCEL = 1;
    public static final int SHARE_FAIL = 2;

    private final Context context;
    private AuthInfo authInfo;
    private Activity activity;
    private WbAuthListener authListener;

    WeiboAppApi(Context context) {
        this.context = context;
    }

    /**
     * The context is the activity that starts the Weibo app and receives its results.
     */
    @Override
    public void registerApp(Context context, AuthInfo authInfo) {
        this.authInfo = authInfo;
        this.activity = (Activity) context;
    }

    @Override
    public boolean isWBAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The listener is answered by authorizeCallback with this request's result, or with an error
     * (posted to the main thread) when the Weibo app cannot take the request.
     */
    @Override
    public void authorize(final WbAuthListener listener) {
        authListener = listener;
        Intent intent = new Intent(ACTION_AUTHORIZE)
                .setPackage(WEIBO_PACKAGE)
                .putExtra(EXTRA_APP_KEY, authInfo.getAppKey())
                .putExtra(EXTRA_REDIRECT_URL, authInfo.getRedirectUrl())
                .putExtra(EXTRA_SCOPE, authInfo.getScope());
        try {
            activity.startActivityForResult(intent, REQUEST_AUTHORIZE);
        } catch (ActivityNotFoundException e) {
            authListener = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, "Weibo app cannot authorize"));
                }
            });
        }
    }

    /**
     * Answers the pending authorize listener once, and only for its own request code.
     */
    @Override
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTHORIZE || authListener == null) {
            return;
        }
        WbAuthListener listener = authListener;
        authListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            String uid = data.getStringExtra(EXTRA_UID);
            String accessToken = data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (uid != null && accessToken != null) {
                listener.onComplete(new Oauth2AccessToken(uid, accessToken));
                return;
            }
        }
        listener.onError(new UiError(resultCode, "authorization failed"));
    }

    /**
     * The outcome arrives through doResultIntent. The Weibo app is always used, whatever
     * clientOnly says.
     */
    @Override
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE);
        if (message.mediaObject != null) {
            intent.putExtra(EXTRA_TITLE, message.mediaObject.title)
                    .putExtra(EXTRA_DESCRIPTION, message.mediaObject.description)
                    .putExtra(EXTRA_ACTION_URL, message.mediaObject.actionUrl)
                    .putExtra(EXTRA_DEFAULT_TEXT, message.mediaObject.defaultText)
                    .putExtra(EXTRA_IDENTIFY, message.mediaObject.identify)
                    .putExtra(EXTRA_THUMB_DATA, message.mediaObject.thumbData);
        }
        if (message.imageObject != null) {
            intent.putExtra(EXTRA_IMAGE_DATA, message.imageObject.imageData);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            Log.e("WeiboAppApi", "Weibo app cannot share", e);
        }
    }

    /**
     * Answers only data that carries a share outcome; anything else (including null) is not a
     * share result and is ignored.
     */
    @Override
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || !data.hasExtra(EXTRA_SHARE_RESULT)) {
            return;
        }
        int result = data.getIntExtra(EXTRA_SHARE_RESULT, SHARE_FAIL);
        if (result == SHARE_OK) {
            callback.onComplete();
        } else if (result == SHARE_CANCEL) {
            callback.onCancel();
        } else {
            callback.onError(new UiError(result, "share failed"));
        }
    }
}
