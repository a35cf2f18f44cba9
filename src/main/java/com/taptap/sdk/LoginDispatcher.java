package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the TapTap app to authorize this client and turns its activity result into a login
 * outcome.
 *
 * The request: an Intent with action ACTION_AUTHORIZE for package "com.taptap", extras
 * "client_id", "permission" (String[]) and "source", started for result with REQUEST_CODE. The
 * answer: RESULT_OK with "access_token" (plus "kid", "mac_key", "token_type", "scope") is a
 * success; RESULT_OK with an "error" extra, or without a token, is an error; RESULT_CANCELED is a
 * cancel; any other result code is an error.
 */
class LoginDispatcher {
    static final String TAPTAP_PACKAGE = "com.taptap";
    static final String ACTION_AUTHORIZE = "com.taptap.sdk.action.AUTHORIZE";
    static final int REQUEST_CODE = 0x7A70;

    private static final LoginDispatcher instance = new LoginDispatcher();

    private ActivityResultHandler handler;
    private LoginCallback<LoginResponse> callback;

    static LoginDispatcher getInstance() {
        return instance;
    }

    void bind(ActivityResultHandler handler, LoginCallback<LoginResponse> callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Reports onError at once when no activity of the TapTap app answers the request. The result
     * goes to the callback bound when the login started.
     */
    void login(Activity activity, String source, String... permissions) {
        final LoginCallback<LoginResponse> callback = this.callback;
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.setPackage(TAPTAP_PACKAGE);
        intent.putExtra("client_id", TapLoginSdk.getClientId());
        intent.putExtra("permission", permissions);
        intent.putExtra("source", source);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onError(new IllegalStateException("The TapTap app is not installed"));
            return;
        }
        ((ActivityResultRouter) handler).register(new ActivityResultRouter.RequestCallback() {
            @Override
            public boolean onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onError(new IllegalStateException("TapTap authorization failed: result " + resultCode));
                } else if (data.getStringExtra("error") != null) {
                    callback.onError(new IllegalStateException("TapTap authorization failed: " + data.getStringExtra("error")));
                } else if (data.getStringExtra("access_token") == null) {
                    callback.onError(new IllegalStateException("TapTap authorization gave no access token"));
                } else {
                    callback.onSuccess(new LoginResponse(data));
                }
                return true;
            }
        }, REQUEST_CODE);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
