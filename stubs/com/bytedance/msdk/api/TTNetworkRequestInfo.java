// Stand-in for the ad mediation SDK's network request info: which ad network, app and slot a
// request goes to (filled by the adapters' subclasses, read by the host).
package com.bytedance.msdk.api;

public class TTNetworkRequestInfo {
    protected int mAdNetworkFlatFromId;
    protected String mAppId;
    protected String mAppKey;
    protected String mAdNetworkSlotId;

    public int getAdNetworkFlatFromId() {
        return mAdNetworkFlatFromId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAdNetworkSlotId() {
        return mAdNetworkSlotId;
    }
}
