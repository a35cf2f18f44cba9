/*
 * Keeps a process-wide registry of ErrorListeners keyed by name, and ApiClient notifies them
 * through broadcast on each unsuccessful HTTP response. It also has a helper that checks a JSON
 * response body for a matching error name. Listeners live in a map on the single instance that is
 * created on first use, so register and broadcast need no setup.
 */
package com.tds.common.net;

import android.text.TextUtils;

import com.tds.common.net.listener.ErrorListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDispatcher {

    private static class InstanceHolder {
        private final static ErrorDispatcher instance = new ErrorDispatcher();
    }

    public static ErrorDispatcher getInstance() {
        return ErrorDispatcher.InstanceHolder.instance;
    }

    public interface ErrorCallback {
        void onError(String error);
    }

    private ErrorDispatcher() {

    }

    private HashMap<String, ErrorListener> listeners;

    /**
     * Adds a listener for unsuccessful responses; a listener under the same key is replaced.
     */
    public static void register(String key, ErrorListener listener) {
        getListeners().put(key, listener);
    }

    /**
     * Calls each registered listener with the status code, message and body; the order follows
     * HashMap iteration, not registration.
     */
    public static void broadcast(int code, String message, String data) {
        if (getListeners().size() > 0) {
            for (ErrorListener listener : getListeners().values()) {
                listener.onEvent(code, message, data);
            }

        }
    }

    // 处理响应中的错误
    public static void handleResponseError(String response, ErrorCallback errorCallback, String... keys){
        // This only acts when "success" is false or missing. The callback gets the data object as
        // text if data.error equals any key ignoring case, and it runs at most once because of the
        // break. For example, key "Forbidden" matches error "forbidden".
        try {
            JSONObject object = new JSONObject(response);
            if (!object.optBoolean("success", false)) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // A data object with no "error" string throws here and lands in the catch
                    // below, so no callback runs.
                    String error = data.getString("error");
                    for (String key : keys) {
                        if (TextUtils.equals(key.toLowerCase(), error.toLowerCase())) {
                            if (errorCallback != null) {
                                errorCallback.onError(data.toString());
                            }
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static HashMap<String, ErrorListener> getListeners() {
        if (getInstance().listeners == null) {
            getInstance().listeners = new HashMap<>();
        }
        return getInstance().listeners;
    }


}
