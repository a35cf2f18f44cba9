/*
 * Wraps TapTap login in a lazily created singleton. init keeps the activity, initializes the SDK
 * and registers one callback. startLogin then opens authorization, and each outcome reaches
 * SdkHelper.finishTapLogin: FAILED on cancel or error, or SUCCESS with a map holding the user's
 * openid and avatar. init must come before startLogin, which uses the stored activity.
 */
package org.talmeto.tap;

import android.app.Activity;
import android.util.Log;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.util.HashMap;
import java.util.Map;

import org.talmeto.sdk.SdkHelper;
import org.talmeto.sdk.ResultCode;
import org.talmeto.sdk.SdkResult;

public class TapLoginManager {
    private String tag = "TapManager";
    private static TapLoginManager instance;
    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static TapLoginManager getInstance() {
        if(instance == null) {
            instance = new TapLoginManager();
        }
        return instance;
    }

    private Activity activity = null;
    public void init(Activity activity) {
        this.activity = activity;
        TapLoginHelper.init(activity, "YOUR_TAPTAP_CLIENT_ID");
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginCancel() {
                Log.d(tag, "TapTap authorization cancelled");
                SdkHelper.finishTapLogin(new SdkResult(ResultCode.FAILED));
            }

            @Override
            public void onLoginError(AccountGlobalError e) {
                Log.d(tag, "TapTap authorization failed. cause: " + e.getMessage());
                SdkHelper.finishTapLogin(new SdkResult(ResultCode.FAILED));
            }

            @Override
            public void onLoginSuccess(AccessToken token) {
                Log.d(tag, "TapTap authorization succeed");
                // The profile is read from the SDK only after success, and is mapped to the keys
                // userId and headUrl.
                Profile profile = TapLoginHelper.getCurrentProfile();
                String userId = profile.getOpenid();
                String headUrl = profile.getAvatar();
                Map<String, Object> map = new HashMap<>();
                map.put("userId", userId);
                map.put("headUrl", headUrl);
                SdkHelper.finishTapLogin(new SdkResult(ResultCode.SUCCESS, map));
            }
        });
    }
    public void startLogin() {
        TapLoginHelper.startTapLogin(activity, "public_profile");
    }
}
