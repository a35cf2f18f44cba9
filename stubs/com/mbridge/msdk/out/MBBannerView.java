// Stand-in for the Mintegral ad SDK's banner view: a RelativeLayout that loads one banner for its
// unit id. A non-empty unit id fills (load success, then the impression), an empty one fails.
// Once filled, a click on the view reports a click and leaving the app; when the close button is
// allowed the view holds a Button "close" whose click reports onCloseBanner. It does not refresh
// by itself. Callbacks are posted to the main thread, as a real SDK's arrive later.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

public class MBBannerView extends RelativeLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MBridgeIds ids;
    private String unitId;
    private BannerSize bannerSize;
    private boolean allowShowCloseBtn;
    private int refreshTime;
    private BannerAdListener listener;
    private boolean filled;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (filled) {
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onClick(ids);
                    }
                    if (listener != null) {
                        listener.onLeaveApp(ids);
                    }
                });
            }
        });
    }

    public void init(BannerSize bannerSize, String placementId, String unitId) {
        this.bannerSize = bannerSize;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
        this.allowShowCloseBtn = allow;
    }

    public boolean isAllowShowCloseBtn() {
        return allowShowCloseBtn;
    }

    /** Seconds between refreshes as the caller set them (0: none). Kept only. */
    public void setRefreshTime(int seconds) {
        this.refreshTime = seconds;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setBannerAdListener(BannerAdListener listener) {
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
            fill();
            if (listener != null) {
                listener.onLoadSuccessed(ids);
            }
            if (listener != null) {
                listener.onLogImpression(ids);
            }
        });
    }

    private void fill() {
        removeAllViews();
        filled = true;
        if (allowShowCloseBtn) {
            Button close = new Button(getContext());
            close.setText("close");
            close.setOnClickListener(v -> mainHandler.post(() -> {
                if (listener != null) {
                    listener.onCloseBanner(ids);
                }
            }));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_TOP);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(close, params);
        }
    }

    /** Drops the listener and the banner's content. */
    public void release() {
        listener = null;
        filled = false;
        removeAllViews();
    }
}
