// Stand-in for the Sigmob ad SDK's start options: the app's id and key, and a flag the callers
// pass as false (its meaning is not known from them; it is only kept).
package com.sigmob.windad;

public class WindAdOptions {

    final String appId;
    final String appKey;
    final boolean flag;

    public WindAdOptions(String appId, String appKey, boolean flag) {
        this.appId = appId;
        this.appKey = appKey;
        this.flag = flag;
    }
}
