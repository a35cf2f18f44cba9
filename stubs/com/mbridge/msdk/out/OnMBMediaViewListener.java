// Stand-in for the Mintegral ad SDK's media view listener (video and full-screen events of
// MBMediaView).
package com.mbridge.msdk.out;

public interface OnMBMediaViewListener {

    void onEnterFullscreen();

    void onExitFullscreen();

    void onStartRedirection(Campaign campaign, String url);

    void onFinishRedirection(Campaign campaign, String url);

    void onRedirectionFailed(Campaign campaign, String url);

    void onVideoStart();

    void onVideoAdClicked(Campaign campaign);
}
