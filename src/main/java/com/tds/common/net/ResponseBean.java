/*
 * Wraps a JSON response: success is read from "success" (false when absent), and data is parsed
 * from the "data" object into the given type, or is null when that key is missing.
 */
package com.tds.common.net;

import com.tds.common.annotation.Keep;
import com.tds.common.net.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class ResponseBean<T> {
    public final boolean success;
    public final T data;

    ResponseBean(JSONObject json, Class<T> type) throws JSONException {
        this.success  = json.optBoolean("success");
        if (json.has("data")) {
            this.data = JsonUtil.parse(json.getJSONObject("data"), type);
        } else {
            this.data = null;
        }
    }
}
