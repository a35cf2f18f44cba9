// Stand-in for the ad mediation SDK's error helpers.
package com.bytedance.msdk.api;

public class AdErrorUtil {
    private AdErrorUtil() {
    }

    public static AdError obtainAdError(int code, String message) {
        return new AdError(code, message);
    }

    /**
     * A Sigmob load error: the Sigmob code and message are kept as both the mediation's and the
     * network's pair.
     */
    public static AdError getSigmobError(int sigmobCode, String message) {
        return new AdError(sigmobCode, message, sigmobCode, message);
    }
}
