// Stand-in for the ad mediation SDK's loaded-ad base: one ad an adapter loaded, with the host's
// listeners and the native ad's fields. The show and lifecycle hooks do nothing here; adapters
// override them.
package com.bytedance.msdk.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;

import java.util.List;
import java.util.Map;

public abstract class TTBaseAd {
    /**
     * The host's event listener for this ad (an ITTAdapter*Listener or a TTRewardedAdListener).
     */
    protected Object mTTAdatperCallback;
    protected TTNativeAdListener mTTNativeAdListener;
    protected TTVideoListener mTTVideoListener;

    private boolean expressAd;
    private String title;
    private String adDescription;
    private String iconUrl;
    private String imageUrl;
    private String actionText;
    private String packageName;
    private double rating;
    private int imageMode;
    private String source;
    private int interactionType;

    public abstract int getAdType();

    public abstract boolean hasDestroyed();

    // ---- host side ----

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.mTTNativeAdListener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
        this.mTTVideoListener = listener;
    }

    // ---- hooks adapters override ----

    /**
     * Drops the host's listeners.
     */
    public void onDestroy() {
        mTTAdatperCallback = null;
        mTTNativeAdListener = null;
        mTTVideoListener = null;
    }

    public View getAdView() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isAdCacheReady() {
        return isReady();
    }

    public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra) {
    }

    public void showSplashAd(ViewGroup container) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void render() {
    }

    public View getAdLogoView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, TTViewBinder viewBinder) {
    }

    public void unregisterView() {
    }

    /**
     * Whether the network reports video caching separately from the load.
     */
    public boolean adnHasAdVideoCachedApi() {
        return false;
    }

    // ---- ad fields ----

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getActionText() {
        return actionText;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public double getRating() {
        return rating;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }
}
