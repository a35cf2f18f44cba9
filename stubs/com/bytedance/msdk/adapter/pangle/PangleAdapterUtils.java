// Stand-in for the ad mediation SDK's Pangle adapter helpers: only the error builder.
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.AdError;

public class PangleAdapterUtils {
    private PangleAdapterUtils() {
    }

    public static AdError buildAdError(int code, String message) {
        return new AdError(code, message);
    }
}
