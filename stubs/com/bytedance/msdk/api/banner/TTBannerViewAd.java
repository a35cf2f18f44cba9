// Stand-in for the ad mediation SDK's banner: fills any non-empty unit id with a plain view sized
// from the slot (with a "close" button when allowed), and fails an empty one.
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

public class TTBannerViewAd {
    private final Context context;
    private final String unitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int refreshTime;
    private boolean allowShowCloseBtn;
    private TTAdBannerListener listener;
    private FrameLayout bannerView;
    private final List<String> adLoadInfoList = new ArrayList<>();
    private String loadedRitId;

    public TTBannerViewAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setRefreshTime(int seconds) {
        this.refreshTime = seconds;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        this.allowShowCloseBtn = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(final AdSlot slot, final TTAdBannerLoadCallBack callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    AdError error = AdErrorUtil.obtainAdError(20001, AdError.getMessage(20001));
                    adLoadInfoList.add("unit " + unitId + ": failed " + error.code + " " + error.message);
                    callback.onAdFailedToLoad(error);
                    return;
                }
                bannerView = buildView(slot);
                loadedRitId = unitId;
                adLoadInfoList.add("unit " + unitId + ": loaded " + slot.getImgAcceptedWidth() + "x"
                        + slot.getImgAcceptedHeight() + " dp, refresh " + refreshTime + " s");
                callback.onAdLoaded();
            }
        });
    }

    /**
     * The built view holds no ad creative, only a close button when allowed, unlike the real SDK,
     * which fills the banner with a network's ad. Its pixel size comes from the slot's accepted dp
     * size, rounded: 320x50 dp at density 2 gives 640x100 px.
     */
    private FrameLayout buildView(AdSlot slot) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                (int) (slot.getImgAcceptedWidth() * density + 0.5f),
                (int) (slot.getImgAcceptedHeight() * density + 0.5f)));
        if (allowShowCloseBtn) {
            Button close = new Button(context);
            close.setText("close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * -1 until an ad is loaded; 0 once the stand-in has filled it itself (no ad network behind it).
     */
    public int getAdNetworkPlatformId() {
        return loadedRitId == null ? -1 : 0;
    }

    /**
     * The unit id that was filled, or null before a load.
     */
    public String getAdNetworkRitId() {
        return loadedRitId;
    }

    /**
     * "0" once loaded (no bidding price here), or null before a load.
     */
    public String getPreEcpm() {
        return loadedRitId == null ? null : "0";
    }

    public void destroy() {
        if (bannerView != null) {
            ViewParent parent = bannerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerView);
            }
            bannerView = null;
        }
        listener = null;
    }
}
