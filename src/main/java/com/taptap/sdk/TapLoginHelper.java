package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry point of the login client: setup, the login callback, starting a login, and the outcome
 * relay from TapLoginHelperActivity to the registered callback.
 */
public class TapLoginHelper {

    /**
     * The "source" extra handed to TapLoginHelperActivity and on to the TapTap app.
     */
    static final String SOURCE = "sdk";

    private static final TapLoginHelper instance = new TapLoginHelper();

    private TapLoginResultCallback callback;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    static TapLoginHelper getInstance() {
        return instance;
    }

    public static void init(Activity activity, String clientId) {
        TapLoginSdk.init(activity.getApplicationContext(), clientId);
    }

    /**
     * Keeps only the latest callback; each outcome goes to the one registered when it is reported.
     */
    public static void registerLoginCallback(TapLoginResultCallback callback) {
        instance.callback = callback;
    }

    public static Profile getCurrentProfile() {
        return Profile.getCurrentProfile();
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        Intent intent = new Intent(activity, TapLoginHelperActivity.class);
        intent.putExtra("permission", permissions);
        intent.putExtra("source", SOURCE);
        activity.startActivity(intent);
    }

    void onLoginCancel() {
        if (callback != null) {
            callback.onLoginCancel();
        }
    }

    /**
     * Stores the token as current, then fetches its profile (replacing any earlier one) and
     * reports success only once that profile is current; a failed fetch reports an error.
     */
    void onLoginSuccess(LoginResponse response) {
        final AccessToken token = new AccessToken(response);
        AccessToken.setCurrentAccessToken(token);
        TapAccessTokenManager.store(token.access_token, TapLoginSdk.getClientId());
        Profile.setCurrentProfile(null);
        Profile.fetchProfileForCurrentAccessToken(new LoginCallback<Profile>() {
            @Override
            public void onCancel() {
                onLoginCancel();
            }

            @Override
            public void onSuccess(Profile profile) {
                if (callback != null) {
                    callback.onLoginSuccess(token);
                }
            }

            @Override
            public void onError(Throwable t) {
                onLoginError(t);
            }
        });
    }

    void onLoginError(Throwable t) {
        if (callback != null) {
            callback.onLoginError(new AccountGlobalError(t));
        }
    }
}
