// Stand-in for the Mintegral ad SDK's holder of the self-rendered native ad listeners: what
// MBNativeHandler reports about loading and clicks, and about downloads and redirections.
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {

        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adType);

        void onAdClick(Campaign campaign);
    }

    public interface NativeTrackingListener {

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);

        boolean onInterceptDefaultLoadingDialog();
    }
}
