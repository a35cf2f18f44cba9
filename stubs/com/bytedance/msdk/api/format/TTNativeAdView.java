// Stand-in for the ad mediation SDK's native ad container view: the layout a host app registers a
// native ad with.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
