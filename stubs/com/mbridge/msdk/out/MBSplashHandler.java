// Stand-in for the Mintegral ad SDK's splash handler. preLoad fills a non-empty unit id and fails
// an empty one. show, while ready, adds a splash view filling the container and reports it shown;
// a click on the splash reports onAdClicked; its Button "skip" takes the splash out of the
// container and reports onDismiss (type 1: skipped). show without a loaded splash reports a show
// failure. Callbacks are posted to the main thread, as a real SDK's arrive later.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class MBSplashHandler {

    /** The request type of preLoad, the only request made here. */
    private static final int REQUEST_PRELOAD = 1;
    private static final int DISMISS_SKIPPED = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private final String unitId;
    private long loadTimeOut;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private FrameLayout splashView;

    public MBSplashHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    /** Milliseconds a load may take. The stand-in answers at once, so it never runs out. */
    public void setLoadTimeOut(long millis) {
        this.loadTimeOut = millis;
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                ready = false;
                if (loadListener != null) {
                    loadListener.onLoadFailed(ids, "unit id is empty", REQUEST_PRELOAD);
                }
                return;
            }
            ready = true;
            if (loadListener != null) {
                loadListener.onLoadSuccessed(ids, REQUEST_PRELOAD);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final ViewGroup container) {
        if (!ready) {
            mainHandler.post(() -> {
                if (showListener != null) {
                    showListener.onShowFailed(ids, "splash is not ready");
                }
            });
            return;
        }
        ready = false;
        final FrameLayout view = new FrameLayout(container.getContext());
        view.setOnClickListener(v -> mainHandler.post(() -> {
            if (showListener != null) {
                showListener.onAdClicked(ids);
            }
        }));
        Button skip = new Button(container.getContext());
        skip.setText("skip");
        skip.setOnClickListener(v -> {
            container.removeView(view);
            mainHandler.post(() -> {
                if (showListener != null) {
                    showListener.onDismiss(ids, DISMISS_SKIPPED);
                }
            });
        });
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = view;
        mainHandler.post(() -> {
            if (showListener != null) {
                showListener.onShowSuccessed(ids);
            }
        });
    }

    /** Drops the listeners and takes a shown splash out of its container. */
    public void onDestroy() {
        loadListener = null;
        showListener = null;
        ready = false;
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }
}
