// Stand-in for the ad mediation SDK's native media view: the slot inside a TTNativeAdView where an
// ad network puts its video or image.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
