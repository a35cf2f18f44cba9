// Stand-in for the Mintegral ad SDK's media view, where a self-rendered native ad's image or
// video goes. It keeps what it is given; nothing plays here, so its listener is not called.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListener;

public class MBMediaView extends View {

    private boolean progressVisible;
    private boolean soundIndicatorVisible;
    private boolean soundOn;
    private boolean allowFullScreen;
    private boolean allowVideoRefresh;
    private boolean allowLoopPlay;
    private OnMBMediaViewListener listener;
    private Campaign campaign;

    public MBMediaView(Context context) {
        super(context);
    }

    public void setProgressVisibility(boolean visible) {
        this.progressVisible = visible;
    }

    public void setSoundIndicatorVisibility(boolean visible) {
        this.soundIndicatorVisible = visible;
    }

    public void setVideoSoundOnOff(boolean on) {
        this.soundOn = on;
    }

    public void setIsAllowFullScreen(boolean allow) {
        this.allowFullScreen = allow;
    }

    public void setAllowVideoRefresh(boolean allow) {
        this.allowVideoRefresh = allow;
    }

    public void setAllowLoopPlay(boolean allow) {
        this.allowLoopPlay = allow;
    }

    public void setOnMediaViewListener(OnMBMediaViewListener listener) {
        this.listener = listener;
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    /** Drops the campaign and the listener (the name is spelled as the callers spell it). */
    public void destory() {
        campaign = null;
        listener = null;
    }
}
