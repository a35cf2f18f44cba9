/*
 * Holds the five token fields from a login and moves them between a LoginResponse and stored JSON.
 * setCurrentAccessToken writes them as one JSON object under KEY, and getCurrentAccessToken reads
 * that object back through JsonUtil, which fills the public fields by name.
 */
package com.taptap.sdk;

import com.tds.common.net.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's token. The current one is kept as JSON under "current_access_token" in
 * PreferenceStore's preferences.
 */
public class AccessToken {
    static final String KEY = "current_access_token";

    /**
     * These fields are public and non-final so JsonUtil can set them by name; the keys written in
     * setCurrentAccessToken must keep matching these names.
     */
    public String kid;
    public String access_token;
    public String token_type;
    public String mac_key;
    public String scope;

    /**
     * JsonUtil builds the object reflectively through this no-arg constructor before it fills the
     * fields.
     */
    AccessToken() {
    }

    AccessToken(LoginResponse response) {
        this.kid = response.kid;
        this.access_token = response.accessToken;
        this.token_type = response.tokenType;
        this.mac_key = response.macKey;
        this.scope = response.scope;
    }

    /**
     * Null when none is stored (or the stored value cannot be read).
     */
    public static AccessToken getCurrentAccessToken() {
        String json = PreferenceStore.getInstance().getPreferences().getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            // Text that is valid JSON but not an object also throws JSONException, so it returns
            // null too.
            return JsonUtil.parse(json, AccessToken.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * token must be non-null, because each of its fields is read.
     */
    static void setCurrentAccessToken(AccessToken token) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("kid", token.kid);
        map.put("access_token", token.access_token);
        map.put("token_type", token.token_type);
        map.put("mac_key", token.mac_key);
        map.put("scope", token.scope);
        PreferenceStore.getInstance().getPreferences().edit()
                .putString(KEY, new JSONObject(map).toString()).apply();
    }
}
