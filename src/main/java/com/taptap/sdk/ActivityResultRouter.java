/*
 * Routes activity results by request code. register keeps one callback per code and replaces any
 * earlier one. handleActivityResult looks up that callback and returns its answer.
 */
package com.taptap.sdk;

import android.content.Intent;

import java.util.HashMap;

/**
 * 按 requestCode 将 activity result 事件转发给已注册的回调。
 */
class ActivityResultRouter implements ActivityResultHandler {

    public interface RequestCallback {
        boolean onResult(int resultCode, Intent data);
    }

    private HashMap<String, RequestCallback> callbacks = new HashMap<String, RequestCallback>();

    public void register(RequestCallback callback, int requestCode) {
        callbacks.put(String.valueOf(requestCode), callback);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        RequestCallback callback = callbacks.get(String.valueOf(requestCode));
        if (callback != null) {
            return callback.onResult(resultCode, data);
        }
        // Unregistered request codes end here, so the caller sees false.
        return false;
    }
}
