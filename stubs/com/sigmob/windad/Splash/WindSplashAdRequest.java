// Stand-in for the Sigmob ad SDK's splash request: the placement, the user, options, and how
// many seconds a fetch may take.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    final String placementId;
    final String userId;
    final Map<String, Object> options;
    private int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    /** Seconds a fetch may take. The stand-in answers at once, so it never runs out. */
    public void setFetchDelay(int seconds) {
        this.fetchDelay = seconds;
    }

    public int getFetchDelay() {
        return fetchDelay;
    }
}
