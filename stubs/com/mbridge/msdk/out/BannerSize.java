// Stand-in for the Mintegral ad SDK's banner size: a size type, with a width and height that
// the callers give only for a custom size (0 otherwise).
package com.mbridge.msdk.out;

public class BannerSize {

    private final int sizeType;
    private final int width;
    private final int height;

    public BannerSize(int sizeType, int width, int height) {
        this.sizeType = sizeType;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "BannerSize{type=" + sizeType + ", " + width + "x" + height + "}";
    }
}
