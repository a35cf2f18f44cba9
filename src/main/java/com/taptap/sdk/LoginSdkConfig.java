package com.taptap.sdk;

/**
 * Settings for TapLoginSdk.initWithConfig; unset fields stay false / null.
 */
class LoginSdkConfig {
    boolean roundCorner;
    boolean isPortrait;
    RegionType regionType;
}
