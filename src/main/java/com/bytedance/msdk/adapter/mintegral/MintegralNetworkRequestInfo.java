/*
 * Packs a Mintegral app id, app key and placement id into the inherited request fields and sets
 * mAdNetworkFlatFromId to 4.
 */
package com.bytedance.msdk.adapter.mintegral;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class MintegralNetworkRequestInfo extends TTNetworkRequestInfo {

    public MintegralNetworkRequestInfo(String mintegralAppId, String mintegralAppKey, String mintegralPlacementId) {
        mAdNetworkFlatFromId = 4;
        this.mAppId = mintegralAppId;
        this.mAppKey = mintegralAppKey;
        this.mAdNetworkSlotId = mintegralPlacementId;
    }
}
