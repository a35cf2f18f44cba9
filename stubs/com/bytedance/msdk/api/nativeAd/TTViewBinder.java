// Stand-in for the ad mediation SDK's native view binder: the ids of the views in a native ad
// layout (only the media view's is used).
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
    public int mediaViewId;
}
