package com.taptap.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tds.common.net.ApiClient;
import com.tds.common.net.Http;
import com.tds.common.net.ResponseBean;
import com.tds.common.net.json.JsonUtil;
import com.tds.common.net.json.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's profile from the account server. The current one is kept as JSON under
 * "current_profile" in PreferenceStore's preferences.
 */
public class Profile {
    static final String KEY = "current_profile";
    /**
     * System property that replaces the region's account-server base URL.
     */
    static final String BASE_URL_PROPERTY = "taptap.account.baseUrl";

    public String openid;
    public String avatar;
    public String name;

    Profile() {
    }

    public String getOpenid() {
        return openid;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Null when none is stored (or the stored value cannot be read).
     */
    public static Profile getCurrentProfile() {
        String json = PreferenceStore.getInstance().getPreferences().getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return JsonUtil.parse(json, Profile.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null removes the stored profile.
     */
    static void setCurrentProfile(Profile profile) {
        if (profile == null) {
            PreferenceStore.getInstance().getPreferences().edit().remove(KEY).apply();
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("openid", profile.openid);
        map.put("avatar", profile.avatar);
        map.put("name", profile.name);
        PreferenceStore.getInstance().getPreferences().edit()
                .putString(KEY, new JSONObject(map).toString()).apply();
    }

    /**
     * Asks the account server, on a background thread, for the profile of the current access
     * token (GET &lt;base&gt;/account/profile with "Authorization: Bearer &lt;token&gt;"), makes
     * it the current profile, and then reports to cb, if any, on the main thread. No current
     * token, a refusal or a failed request go to cb.onError.
     */
    public static void fetchProfileForCurrentAccessToken(final LoginCallback<Profile> cb) {
        final AccessToken token = AccessToken.getCurrentAccessToken();
        final String baseUrl = System.getProperty(BASE_URL_PROPERTY, TapLoginSdk.getRegion().accountBaseUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (token == null) {
                        throw new IllegalStateException("No access token");
                    }
                    ApiClient client = new ApiClient.Builder()
                            .setBaseUrl(baseUrl)
                            .setHttpClient(new Http.Client())
                            .build();
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + token.access_token);
                    ResponseBean<Profile> bean = client.request(new TypeToken<ResponseBean<Profile>>() {
                    }, "/account/profile", null, headers);
                    if (!bean.success || bean.data == null) {
                        throw new IllegalStateException("The account server gave no profile");
                    }
                    setCurrentProfile(bean.data);
                    report(cb, bean.data, null);
                } catch (Exception e) {
                    report(cb, null, e);
                }
            }
        }).start();
    }

    private static void report(final LoginCallback<Profile> cb, final Profile profile, final Throwable error) {
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    cb.onSuccess(profile);
                } else {
                    cb.onError(error);
                }
            }
        });
    }
}
