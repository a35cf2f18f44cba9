/*
 * Builds the mediation SDK's startup configuration and starts the SDK, with a static flag so that
 * later calls do nothing. initialize delegates to initOnce, which assembles the config through
 * buildConfig. buildConfig combines the app id, the app name and the device's Android ID, passing
 * the last one as the publisher device id.
 */
package org.talmeto.ad;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class AdConfig {
    public static String getAppId() {
        return "YOUR_PANGLE_APP_ID";
    }
    public static String getAppName() {
        return "遇见你的猫";
    }

    /**
     * Returns null if reading the secure setting throws, because the exception is printed and
     * swallowed; buildConfig then passes null as the publisher device id.
     */
    public static String getDeviceId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    // ================================= 初始化Pangle广告SDK ===============================================
    private static boolean initialized = false;
    public static void initialize(Context context) {
        initOnce(context);
    }

    private static void initOnce(Context context) {
        // The flag is set only after the SDK call returns, so if initialize throws, the next call
        // tries again.
        if (!initialized) {
            TTMediationAdSdk.initialize(context, buildConfig(context));
            initialized = true;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        final String APP_ID = AdConfig.getAppId(); //穿山甲中媒体ID的填写
        final String APP_NAME = AdConfig.getAppName();

        return new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(APP_NAME)
                .openAdnTest(false) //关闭ADN的广告测试模式
                .isPanglePaid(false) //免费应用
                .setPublisherDid(getDeviceId(context)) //全局配置设备ID
                .openDebugLog(false) //不打印debug日志
                .usePangleTextureView(true) //使用TextureView展示视频广告
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPangleDirectDownloadNetworkType(4, 3)
                .needPangleClearTaskReset()
                .build();
    }

}
