// Stand-in for the ad mediation SDK's privacy settings handed to the network configurations.
package com.bytedance.msdk.api;

public interface TTPrivacyConfig {
    boolean isLimitPersonalAds();
}
