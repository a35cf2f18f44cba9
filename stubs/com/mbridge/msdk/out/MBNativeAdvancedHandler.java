// Stand-in for the Mintegral ad SDK's template (express) native ad handler. load fills a
// non-empty unit id and fails an empty one. The filled ad is a view (getAdViewGroup, null before)
// sized to setNativeViewSize (dp, turned into pixels with the display density). The first time
// that view is attached to a window it reports the impression; a click on it reports a click and
// leaving the app. Callbacks are posted to the main thread, as a real SDK's arrive later.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBNativeAdvancedHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MBridgeIds ids;
    private final String unitId;
    private int width;
    private int height;
    private int muteState;
    private NativeAdvancedAdListener listener;
    private FrameLayout adView;

    public MBNativeAdvancedHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    /** Size of the ad view in dp. */
    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Keeps how videos are to play (the adapter passes 1 for muted, 2 for sound on). */
    public void setPlayMuteState(int muteState) {
        this.muteState = muteState;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                if (listener != null) {
                    listener.onLoadFailed(ids, "unit id is empty");
                }
                return;
            }
            adView = buildAdView();
            if (listener != null) {
                listener.onLoadSuccessed(ids);
            }
        });
    }

    private FrameLayout buildAdView() {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                Math.round(width * density), Math.round(height * density)));
        view.setOnClickListener(v -> mainHandler.post(() -> {
            if (listener != null) {
                listener.onClick(ids);
            }
            if (listener != null) {
                listener.onLeaveApp(ids);
            }
        }));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onLogImpression(ids);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public boolean isReady() {
        return adView != null;
    }

    /** Nothing plays in the stand-in's view, so there is nothing to pause. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** Drops the listener and the ad view. */
    public void release() {
        listener = null;
        adView = null;
    }
}
