// Stand-in for the Mintegral ad SDK's ad-choice badge shown on a native ad: a view that keeps the
// campaign it belongs to.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends View {

    private Campaign campaign;

    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }
}
