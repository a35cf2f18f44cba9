// Stand-in for the ad mediation SDK's screen helpers.
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    private UIUtils() {
    }

    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
