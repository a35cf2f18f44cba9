// Stand-in for the Sigmob ad SDK's splash ad. loadAdOnly fills a non-empty placement id and fails
// an empty one. showAd, while ready, adds a splash view filling the container and reports it
// presented; a click on the splash reports onSplashAdClicked; its Button "skip" takes the splash
// out of the container and reports onSplashClosed. showAd when not ready shows nothing (the
// listener has no show failure). Callbacks are posted to the main thread, as a real SDK's arrive
// later.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                ready = false;
                if (listener != null) {
                    listener.onSplashAdFailToLoad(WindAdError.PLACEMENT_ID_EMPTY, request.placementId);
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onSplashAdSuccessLoad();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(final ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final FrameLayout view = new FrameLayout(container.getContext());
        view.setOnClickListener(v -> mainHandler.post(() -> {
            if (listener != null) {
                listener.onSplashAdClicked();
            }
        }));
        Button skip = new Button(container.getContext());
        skip.setText("skip");
        skip.setOnClickListener(v -> {
            container.removeView(view);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onSplashClosed();
                }
            });
        });
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onSplashAdSuccessPresent();
            }
        });
    }
}
