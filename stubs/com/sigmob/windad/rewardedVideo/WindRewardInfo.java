// Stand-in for the Sigmob ad SDK's reward info, handed over when a rewarded video closes: whether
// it was watched to the end.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    @Override
    public String toString() {
        return "WindRewardInfo{complete=" + complete + "}";
    }
}
