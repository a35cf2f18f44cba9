/*
 * Holds SDK-wide settings in static fields. The client id and region are read and written under
 * the class lock, while the other flags are plain public fields.
 */
package com.taptap.sdk;

public class SdkSettings {

    private static String clientId;
    /**
     * Stays CN until setRegion changes it.
     */
    private static RegionType region = RegionType.CN;

    public static String sdkId;
    public static boolean isRoundCorner = true;//切圆角开关 ；默认 切圆角
    public static boolean isPortrait = true; //全局设置 ，竖屏或者横屏 默认竖屏

    public synchronized static String getClientId() {
        Validate.notNull(clientId, "client_id");
        return clientId;
    }

    public synchronized static void setRegion(RegionType r) {
        region = r;
    }

    public synchronized static void setClientId(String appId) {
        clientId = appId;
    }

    public synchronized static RegionType getRegion() {
        return region;
    }
}
