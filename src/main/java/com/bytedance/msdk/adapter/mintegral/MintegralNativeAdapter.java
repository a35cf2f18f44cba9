/*
 * Loads native ads from the Mintegral SDK for the mediation layer, either as express ads whose
 * view the SDK renders or as self-rendered ads whose campaign fields are copied into the base ad.
 * loadAd picks the path and then starts one handler per requested load. Each handler's success or
 * failure callback bumps the shared loadedCount and adds any loaded ad to the shared ads list.
 * When the count reaches the slot's ad count, the collected list is reported, or the load fails if
 * the list is empty. Both inner classes read the adapter's context and videoOption, so loadAd must
 * run before they are built, and destroy releases only the ads held in nativeAd and expressAd.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MintegralNativeAdapter extends TTAbsAdLoaderAdapter {
    private MTNativeAd nativeAd;
    private MTExpressNativeAd expressAd;
    private Context context;
    /**
     * Ads loaded in the current round, shared by every handler's callbacks and passed to
     * notifyAdLoaded; loadAd clears it at the start of each round.
     */
    private List<TTBaseAd> ads = new ArrayList<>();
    /**
     * Counts both successes and failures of this adapter's load, and loadAd resets it to 0.
     */
    private AtomicInteger loadedCount = new AtomicInteger(0);
    /**
     * Read from the ad slot in loadAd; when null, express ads keep the SDK's mute setting and
     * native media views start muted.
     */
    private TTVideoOption videoOption;

    /**
     * Creates getAdLoadCount() express ads, each with its own handler, and starts each load at
     * once; the cast makes an Activity context a precondition for this path.
     */
    private void loadExpressAds() {
        for (int i = 0; i < getAdLoadCount(); i++) {
            expressAd = new MTExpressNativeAd((Activity) context);
            expressAd.loadExpressAd();
        }
    }

    /**
     * Same loop as the express path, but native ads accept any Context.
     */
    private void loadNativeAds() {
        for (int i = 0; i < getAdLoadCount(); i++) {
            nativeAd = new MTNativeAd(context);
            nativeAd.loadNativeAd();
        }
    }

    @Override
    public String getAdNetWorkName() {
        return "mintegral";
    }

    @Override
    public String getSdkVersion() {
        // Fixed version label reported to the mediation layer.
        return "MAL_15.6.17";
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtraParams) {
        // Kept for the inner classes, which build their handlers and views with it.
        this.context = context;
        videoOption = mAdSlot.getTTVideoOption();
        loadedCount.set(0);
        ads.clear();
        int type = -1;
        if (localExtraParams.get("tt_ad_origin_type") != null) {
            // The cast unboxes an Integer, so a value of another type throws ClassCastException.
            type = (int) localExtraParams.get("tt_ad_origin_type");
        }
        if (type == 1) {
            loadExpressAds();
            return;
        } else if (type == 2) {
            loadNativeAds();
            return;
        } else if (type == 3) {
            // Returns before the style-type fallback, so no load is attempted.
            notifyAdFailed(AdErrorUtil.obtainAdError(41000, AdError.getMessage(41000)));
            return;
        }
        if (mAdSlot.getAdStyleType() == 1) {
            loadExpressAds();
        } else if (mAdSlot.getAdStyleType() == 2) {
            loadNativeAds();
        }
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.onDestroy();
        }
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
    }

    /**
     * Express ad backed by an MBNativeAdvancedHandler whose view group is shown as it is; it
     * reports load results into the adapter's shared count and list and forwards impressions and
     * clicks to the mediation listener.
     */
    class MTExpressNativeAd extends TTBaseAd {

        MBNativeAdvancedHandler adHandler;
        private int width, height;

        MTExpressNativeAd(Activity activity) {
            setExpressAd(true);
            adHandler = new MBNativeAdvancedHandler(activity, "", getAdSlotId());
            width = mAdSlot.getImgAcceptedWidth();
            // Without an accepted width from the slot, the screen width converted to dp is used.
            if (width <= 0) {
                width = UIUtils.px2dip(activity, UIUtils.getScreenWidth(activity));
            }
            // Height keeps a 32:25 ratio: a width of 320 gives 320 / 32 * 25 = 250. The same pair
            // is later reported to onRenderSuccess.
            height = (int) (width / 32.0F * 25.0F);
            adHandler.setNativeViewSize(width, height);
            if (videoOption != null) {
                // Applied only when a video option exists: unmuted maps to 2, muted to 1.
                adHandler.setPlayMuteState(!videoOption.isMuted() ? 2 : 1);
            }
            adHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void closeFullScreen(MBridgeIds unitId) {

                }

                @Override
                public void onLogImpression(MBridgeIds unitId) {
                    // Impressions and clicks are dropped while no listener is set.
                    if (mTTNativeAdListener != null) {
                        Logger.w("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "MT native expression onLogImpression=" + toString());
                        mTTNativeAdListener.onAdShow();
                    }
                }

                @Override
                public void onClose(MBridgeIds unitId) {

                }

                @Override
                public void showFullScreen(MBridgeIds unitId) {

                }

                @Override
                public void onLeaveApp(MBridgeIds unitId) {

                }

                @Override
                public void onClick(MBridgeIds unitId) {
                    if (mTTNativeAdListener != null) {
                        Logger.w("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "MT native expression onAdClick...onAdClick....");
                        mTTNativeAdListener.onAdClick();
                    }
                }

                @Override
                public void onLoadSuccessed(MBridgeIds unitId) {
                    // The counter is bumped before the comparison, so whichever answer comes last,
                    // success or failure, triggers the report.
                    loadedCount.incrementAndGet();
                    ads.add(MTExpressNativeAd.this);
                    // Reports only when the count equals getAdCount exactly; with 3, for example,
                    // two successes and one failure report a list of two ads on the third answer.
                    if (loadedCount.get() == mAdSlot.getAdCount()) {
                        notifyAdLoaded(ads);
                    }
                }

                @Override
                public void onLoadFailed(MBridgeIds unitId, String reason) {
                    // A failure still counts toward the total. If it is the last answer, the ads
                    // that loaded are reported, or the whole load fails with 30008 if none did.
                    loadedCount.incrementAndGet();
                    if (loadedCount.get() == mAdSlot.getAdCount()) {
                        if (ads.isEmpty()) {
                            notifyAdFailed(AdErrorUtil.obtainAdError(30008, reason));
                        } else {
                            notifyAdLoaded(ads);
                        }
                    }
                }
            });
        }

        /**
         * Does nothing once onDestroy has cleared the handler.
         */
        void loadExpressAd() {
            if (adHandler != null) {
                adHandler.load();
            }
        }

        @Override
        public int getAdType() {
            return 5;
        }

        @Override
        public void onDestroy() {
            // The cleared handler is what hasDestroyed, isReady and getAdView check.
            if (adHandler != null) {
                adHandler.release();
                adHandler = null;
            }
            super.onDestroy();
        }

        @Override
        public boolean hasDestroyed() {
            return adHandler == null;
        }

        @Override
        public boolean isAdCacheReady() {
            return isReady();
        }

        /**
         * False after destroy; otherwise the SDK handler's own readiness.
         */
        @Override
        public boolean isReady() {
            if (adHandler != null) {
                return adHandler.isReady();
            }
            return false;
        }

        @Override
        public void onPause() {
            super.onPause();
            if (adHandler != null) {
                adHandler.onPause();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (adHandler != null) {
                adHandler.onResume();
            }
        }

        @Override
        public void render() {
            super.render();
            if (adHandler != null && adHandler.getAdViewGroup() != null && mTTNativeAdListener != null) {
                if (mTTNativeAdListener instanceof TTNativeExpressAdListener) {
                    // If the handler is not ready yet, render fails with error 106.
                    if (adHandler != null && adHandler.isReady()) {
                        adHandler.onResume();
                        ((TTNativeExpressAdListener) mTTNativeAdListener).onRenderSuccess(width, height);
                    } else {
                        ((TTNativeExpressAdListener) mTTNativeAdListener).onRenderFail(null, AdError.getMessage(106), 106);
                    }
                }
            } else {
                if (mTTNativeAdListener instanceof TTNativeExpressAdListener) {
                    ((TTNativeExpressAdListener) mTTNativeAdListener).onRenderFail(null, AdError.getMessage(106), 106);
                }
            }
        }

        @Override
        public View getAdView() {
            if (adHandler != null) {
                return adHandler.getAdViewGroup();
            }
            return super.getAdView();
        }
    }

    /**
     * Self-rendered ad: one campaign's text, images and rating are copied into the base ad, and
     * registerViewForInteraction builds the MBMediaView and ad-choice badge inside the caller's
     * layout.
     */
    class MTNativeAd extends TTBaseAd {
        MBNativeHandler nativeHandler;
        private Campaign campaign;
        private ViewGroup adContainer;
        private List<View> clickViews;
        private MBMediaView mediaView;
        /**
         * Forwards only video start and video clicks; the fullscreen and redirection events are
         * ignored.
         */
        private OnMBMediaViewListener mediaViewListener = new OnMBMediaViewListener() {
            @Override
            public void onEnterFullscreen() {

            }

            @Override
            public void onExitFullscreen() {

            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {

            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {

            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {

            }

            @Override
            public void onVideoStart() {
                if (mTTVideoListener != null) {
                    mTTVideoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoAdClicked(Campaign campaign) {
                if (mTTNativeAdListener != null) {
                    Logger.w("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "MT onVideoAdClicked...onVideoAdClicked....");
                    mTTNativeAdListener.onAdClick();
                }
            }
        };
        /**
         * Only logs download and redirection progress under the tag pro; bindCampaign attaches it
         * once a campaign loads.
         */
        private NativeListener.NativeTrackingListener trackingListener = new NativeListener.NativeTrackingListener() {
            @Override
            public void onDownloadStart(Campaign campaign) {
                Log.e("pro", "start---");
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                Log.e("pro", "finish---");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.e("pro", "progress----" + progress);
            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {
                Log.e("pro", "onStartRedirection---");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
                Log.e("pro", "onFinishRedirection---" + url);
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
                Log.e("pro", "onRedirectionFailed---");
            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }

            @Override
            public void onDismissLoading(Campaign campaign) {

            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }
        };

        Context context;

        MTNativeAd(Context context) {
            this.context = context;
            setExpressAd(false);
        }

        /**
         * Builds a fresh handler on each call that asks for one ad with video support, so each
         * MTNativeAd maps to one campaign; the listener is set before load is called.
         */
        void loadNativeAd() {
            Map<String, Object> nativeParams = MBNativeHandler.getNativeProperties("", getAdSlotId());
            nativeParams.put("ad_num", 1);
            nativeParams.put("videoSupport", true);
            nativeHandler = new MBNativeHandler(nativeParams, context);
            nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> list, int adType) {
                    // Counted before the list is inspected, so an empty result still advances the
                    // round.
                    loadedCount.incrementAndGet();
                    // Only the first campaign is used. A null or empty list, or a null first
                    // entry, adds no ad; if it is the last answer and no ad loaded, the whole
                    // load fails with 20001.
                    if (list != null && list.size() > 0 && list.get(0) != null) {
                        campaign = list.get(0);
                        bindCampaign(campaign);
                        ads.add(MTNativeAd.this);
                        if (loadedCount.get() == mAdSlot.getAdCount()) {
                            notifyAdLoaded(ads);
                        }
                    } else if (loadedCount.get() == mAdSlot.getAdCount()) {
                        if (ads.isEmpty()) {
                            notifyAdFailed(AdErrorUtil.obtainAdError(20001, AdError.getMessage(20001)));
                        } else {
                            notifyAdLoaded(ads);
                        }
                    }
                }

                @Override
                public void onAdLoadError(String reason) {
                    // Mirrors the express error path: error 30008 with the SDK's reason is raised
                    // only when no ad loaded in the whole round.
                    loadedCount.incrementAndGet();
                    if (loadedCount.get() == mAdSlot.getAdCount()) {
                        if (ads.isEmpty()) {
                            notifyAdFailed(AdErrorUtil.obtainAdError(30008, reason));
                        } else {
                            notifyAdLoaded(ads);
                        }
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {

                }

                @Override
                public void onLoggingImpression(int adType) {
                    if (mTTNativeAdListener != null) {
                        Logger.w("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "onLoggingImpression...onLoggingImpression....=" + toString());
                        mTTNativeAdListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    // Clicks that arrive without a campaign are not forwarded.
                    if (campaign != null && mTTNativeAdListener != null) {
                        Logger.w("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "MT onAdClick...onAdClick....");
                        mTTNativeAdListener.onAdClick();
                    }
                }
            });
            nativeHandler.load();
        }

        /**
         * Image mode 5 is set for every campaign, and the source shows the app name.
         */
        private void bindCampaign(Campaign campaign) {
            nativeHandler.setTrackingListener(trackingListener);
            setAdDescription(campaign.getAppDesc());
            setTitle(campaign.getAppName());
            setIconUrl(campaign.getIconUrl());
            setImageUrl(campaign.getImageUrl());
            setActionText(campaign.getAdCall());
            setPackageName(campaign.getPackageName());
            setRating(campaign.getRating());
            setImageMode(5);
            setSource(campaign.getAppName());
            List<String> downLoadTexts = new ArrayList<>();
            downLoadTexts.add("安装");
            downLoadTexts.add("立即下载");
            downLoadTexts.add("立即安装");
            downLoadTexts.add("下载");
            downLoadTexts.add("install");
            // An exact match of the call-to-action text against the five listed labels sets
            // interaction type 4; any other text, including null, sets 3.
            setInteractionType(downLoadTexts.contains(campaign.getAdCall()) ? 4 : 3);
        }

        @Override
        public View getAdLogoView() {
            // Builds a new badge on every call, tied to the loaded campaign, which is still null
            // before a load.
            MBAdChoice adChoice = new MBAdChoice(context);
            adChoice.setCampaign(campaign);
            return adChoice;
        }

        @Override
        public int getAdType() {
            return 5;
        }

        @Override
        public void onDestroy() {
            // Listeners are detached before release, and context is dropped only when a handler
            // existed.
            if (nativeHandler != null) {
                nativeHandler.setTrackingListener(null);
                nativeHandler.setAdListener(null);
                nativeHandler.release();
                nativeHandler = null;
                context = null;
            }
            if (mediaView != null) {
                mediaView.destory();
            }
            super.onDestroy();
        }

        @Override
        public boolean hasDestroyed() {
            return nativeHandler == null;
        }


        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
            super.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);
            this.adContainer = container;
            this.clickViews = new ArrayList<>();

            if (container instanceof TTNativeAdView && campaign != null) {
                TTNativeAdView ttAdview = (TTNativeAdView) container;
                mediaView = new MBMediaView(context);
                mediaView.setProgressVisibility(true);
                mediaView.setSoundIndicatorVisibility(true);
                // With no video option, the video starts muted.
                boolean isMute = videoOption == null || videoOption.isMuted();
                mediaView.setVideoSoundOnOff(!isMute);
                mediaView.setIsAllowFullScreen(false);
                mediaView.setAllowVideoRefresh(false);
                mediaView.setAllowLoopPlay(false);
                mediaView.setOnMediaViewListener(mediaViewListener);
                MBAdChoice adChoice = new MBAdChoice(context);
                FrameLayout.LayoutParams adChoiceParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Campaign-provided badge sizes replace wrap-content only when nonzero, and the
                // margins place the badge 8 px in from the top-right corner.
                if (campaign.getAdchoiceSizeHeight() != 0) {
                    adChoiceParams.height = campaign.getAdchoiceSizeHeight();
                }
                if (campaign.getAdchoiceSizeWidth() != 0) {
                    adChoiceParams.width = campaign.getAdchoiceSizeWidth();
                }
                adChoiceParams.rightMargin = 8;
                adChoiceParams.topMargin = 8;
                adChoiceParams.gravity = Gravity.TOP | Gravity.RIGHT;
                adChoice.setCampaign(campaign);
                adChoice.setId(R.id.tt_mediation_mtg_ad_choice);
                // Removes the first MBAdChoice already in the container, so registering the same
                // view again leaves one badge, not two.
                for (int i = 0; i < ttAdview.getChildCount(); i++) {
                    View childView = ttAdview.getChildAt(i);
                    if (childView instanceof MBAdChoice) {
                        ttAdview.removeViewInLayout(childView);
                        break;
                    }
                }

                ttAdview.addView(adChoice, adChoiceParams);
                TTMediaView mediaContainer = ttAdview.findViewById(viewBinder.mediaViewId);
                // If no view matches mediaViewId, the media view is built but never attached, and
                // no media container joins the click list.
                if (mediaContainer != null) {
                    mediaContainer.removeAllViews();
                    mediaContainer.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    this.clickViews.add(mediaContainer);
                }
                mediaView.setNativeAd(campaign);
            }
            // Click views are gathered in this order: media container (when found), caller click
            // views, creative views, media view. unregisterView passes the same list back.
            if (clickViews != null) {
                this.clickViews.addAll(clickViews);
            }
            if (creativeViews != null) {
                this.clickViews.addAll(creativeViews);
            }
            if (mediaView != null) {
                this.clickViews.add(mediaView);
            }
            // After destroy the handler is null and nothing is registered.
            if (nativeHandler != null) {
                nativeHandler.registerView(container, this.clickViews, campaign);
            }
        }

        @Override
        public void unregisterView() {
            if (nativeHandler != null) {
                nativeHandler.unregisterView(adContainer, clickViews, campaign);
            }
        }
    }
}
