// Stand-in for the ad mediation SDK's splash ad: fills any non-empty unit id, fails an empty one,
// and shows a full-size view with a "skip" button in the given container.
package com.bytedance.msdk.api.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

public class TTSplashAd {
    private final Context context;
    private final String unitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TTSplashAdListener listener;
    private boolean loaded;
    private final List<String> adLoadInfoList = new ArrayList<>();

    public TTSplashAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once, so the timeout never runs out.
     */
    public void loadAd(AdSlot slot, final TTSplashAdLoadCallback callback, final int timeoutMs) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    AdError error = AdErrorUtil.obtainAdError(20001, AdError.getMessage(20001));
                    adLoadInfoList.add("unit " + unitId + ": failed " + error.code + " " + error.message);
                    callback.onSplashAdLoadFail(error);
                    return;
                }
                loaded = true;
                adLoadInfoList.add("unit " + unitId + ": loaded within " + timeoutMs + " ms");
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShowFail(AdErrorUtil.obtainAdError(40046, AdError.getMessage(40046)));
                    }
                }
            });
            return;
        }
        // The splash view shows no creative and has no countdown, so onAdDismiss never comes from
        // it, unlike a real splash, which dismisses itself when its countdown ends. Only the skip
        // button reports, through onAdSkip, and the view stays in the container until the host
        // removes it.
        FrameLayout splashView = new FrameLayout(context);
        Button skip = new Button(context);
        skip.setText("skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        splashView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }
}
