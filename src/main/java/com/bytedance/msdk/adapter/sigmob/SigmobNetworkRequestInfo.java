package com.bytedance.msdk.adapter.sigmob;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

/**
 * Sigmob 网络请求参数包装类
 */
public class SigmobNetworkRequestInfo extends TTNetworkRequestInfo {
    /**
     * 默认构造函数
     *
     * @param appId           adn 平台appId
     * @param adNetworkSlotId adn 平台广告位ID
     */
    public SigmobNetworkRequestInfo(String appId, String appKey, String adNetworkSlotId) {
        // Every instance carries network id 8. appKey is stored alongside appId and the slot id.
        this.mAdNetworkFlatFromId = 8;
        this.mAppId = appId;
        this.mAppKey = appKey;
        this.mAdNetworkSlotId = adNetworkSlotId;
    }
}
