// Stand-in for the ad mediation SDK's template (express) native ad listener: adds the render
// outcome to the native ad events.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener extends TTNativeAdListener {
    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String msg, int code);
}
