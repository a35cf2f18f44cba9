/*
 * Hosts one login flow. On creation it builds a result handler, binds it with a callback to the
 * login dispatcher, and starts login with the permissions and source from its intent. Forwarded
 * activity results go to that handler. Whichever of cancel, success or error arrives is passed to
 * TapLoginHelper before the activity finishes.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TapLoginHelperActivity extends Activity {
    ActivityResultHandler activityResultHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler's return value is ignored, so results with unregistered codes are dropped.
        activityResultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityResultHandler = ActivityResultHandler.Factory.create();

        LoginDispatcher.getInstance().bind(activityResultHandler, new LoginCallback<LoginResponse>() {
            @Override
            public void onCancel() {
                TapLoginHelper.getInstance().onLoginCancel();
                finish();
            }

            @Override
            public void onSuccess(LoginResponse result) {
                TapLoginHelper.getInstance().onLoginSuccess(result);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                TapLoginHelper.getInstance().onLoginError(t);
                finish();
            }
        });
        String[] permissions = getIntent().getStringArrayExtra("permission");
        String source = getIntent().getStringExtra("source");
        LoginDispatcher.getInstance().login(this, source, permissions);
    }
}
