/*
 * Sets up the login SDK once per process. initWithConfig fills a missing config with defaults,
 * checks the context, stores the client id and region, and restores any saved access token. The
 * round-corner and orientation flags and the service registration are applied on every call. A
 * later call can therefore change display settings but not the client id or region.
 */
package com.taptap.sdk;

import android.content.Context;

import com.tds.common.isc.IscServiceRegistry;

/**
 * <p>主要用于配置 TapTapSdk 传递进来的参数信息</p>
 */
class TapLoginSdk {

    public static volatile boolean sdkInitialized = false;

    public static synchronized String getClientId() {
        // Validated here and again inside SdkSettings.getClientId, which makes the same
        // Validate.notNull check.
        Validate.notNull(SdkSettings.getClientId(), "client_id");
        return SdkSettings.getClientId();
    }

    public static synchronized void init(Context context, String clientId) {
        TapLoginSdk.initWithConfig(context, clientId, withDefaults(null));
    }

    /**
     * Initializes the login SDK with the given config, using defaults when it is null.
     *
     * @param context application context
     */
    public static synchronized void initWithConfig(Context context, String clientId, LoginSdkConfig config) {
        // fill in defaults when config is null
        config = withDefaults(config);

        // validate application context
        Validate.notNull(context, "application context");
        Validate.checkContext(context, false);

        Validate.checkSetup(context, true);

        // Because of this flag, the client id, region and preference store are set only on the
        // first call.
        if (!sdkInitialized) {
            sdkInitialized = true;

            PreferenceStore.initialize(context);
            SdkSettings.setClientId(clientId);
            SdkSettings.setRegion(config.regionType);

            //Init Access Token
            AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
            Profile currentProfile = Profile.getCurrentProfile();
            if (currentAccessToken != null) {
                TapAccessTokenManager.store(currentAccessToken.access_token, clientId);

                // When there is a token but no cached profile, a profile fetch is started with a
                // null callback.
                if (currentProfile == null) {
                    Profile.fetchProfileForCurrentAccessToken(null);
                }
            }
        }

        TapLoginSdk.applyConfig(config);

        IscServiceRegistry.register(IscTapLoginService.class);
    }


    /**
     * 接入方配置的Config
     *
     * @param config
     */
    public static void applyConfig(LoginSdkConfig config) {
        // 是否圆角
        SdkSettings.isRoundCorner = config.roundCorner;

        // 横竖屏
        SdkSettings.isPortrait = config.isPortrait;
    }

    private static synchronized LoginSdkConfig withDefaults(LoginSdkConfig config) {
        //默认圆角、竖屏、CN 区域
        if (config == null) {
            // For example, init(context, id) passes null here, so the config becomes round
            // corners, portrait and the CN region.
            config = new LoginSdkConfig();
            config.roundCorner = true;
            config.isPortrait = true;
            config.regionType = RegionType.CN;
        }

        return config;
    }

    public static synchronized RegionType getRegion() {
        return SdkSettings.getRegion();
    }
}
