/*
 * Maps the string names callers use to SDK operations, and back to those names through toString.
 */
package org.talmeto.sdk;

public enum SdkFunction {

    LOGIN("login"),
    LOGOUT("logout"),

    //ad
    LOAD_AD("loadAd"),
    SHOW_AD("showAd"),

    LOAD_BANNER_AD("loadBannerAd"),
    SHOW_BANNER_AD("showBannerAd"),
    HIDE_BANNER_AD("hideBannerAd"),
    CLOSE_BANNER_AD("closeBannerAd"),

    LOAD_SPLASH_AD("loadSplashAd"),
    SHOW_SPLASH_AD("showSplashAd"),

    //AppsFlyer
    AF_LOG("afLog"),
    AF_AD("afAd"),
    AF_PAY("afPay"),
    DEEP_LINK("deepLink"),

    WECHAT_LOGIN("wechatLogin"),
    NATIVE_SHARE("nativeShare"),
    WEIBO_LOGIN("weiboLogin"),

    TAP_LOGIN("tapLogin"),

    SAVE_PHOTO("savePhoto"),
    DEVICE_INFO("deviceInfo");

    private String funcName;

    SdkFunction(String funcName){
        this.funcName = funcName;
    }

    /**
     * Matches case-insensitively in declaration order, so "LOADAD" yields LOAD_AD. An unknown or
     * null name returns null.
     */
    public static SdkFunction fromFuncName(String funcName){
        for (SdkFunction sdkFunction : values()){
            if (sdkFunction.funcName.equalsIgnoreCase(funcName)){
                return sdkFunction;
            }
        }
        return null;
    }

    /**
     * Returns the call name, not the constant name: LOAD_AD prints "loadAd".
     */
    public String toString(){
        return funcName;
    }
}
