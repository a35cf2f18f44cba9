// Stand-in for the ad mediation SDK's constants: only the key type of the show-time extras map.
package com.bytedance.msdk.api;

public final class TTAdConstant {
    private TTAdConstant() {
    }

    /**
     * Keys of the extras map handed to TTBaseAd.showAd; none is used here.
     */
    public enum GroMoreExtraKey {
    }
}
