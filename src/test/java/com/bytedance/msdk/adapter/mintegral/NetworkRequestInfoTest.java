/*
 * Checks that each network's request info returns its own network id along with the app id, key
 * and slot id it was built with: 4 for Mintegral and 8 for Sigmob. The four getters are wrapped in
 * one list so that a single assertion compares all of them in order.
 */
package com.bytedance.msdk.adapter.mintegral;

import static org.junit.Assert.assertEquals;

import com.bytedance.msdk.adapter.sigmob.SigmobNetworkRequestInfo;
import com.bytedance.msdk.api.TTNetworkRequestInfo;

import org.junit.Test;

import java.util.List;

public class NetworkRequestInfoTest {

    @Test
    public void requestInfosCarryTheirNetworkIdAndTheGivenIds() {
        TTNetworkRequestInfo mintegral = new MintegralNetworkRequestInfo("m-app", "m-key", "m-slot");
        TTNetworkRequestInfo sigmob = new SigmobNetworkRequestInfo("s-app", "s-key", "s-slot");
        assertEquals(List.of(4, "m-app", "m-key", "m-slot"), List.of(mintegral.getAdNetworkFlatFromId(),
                mintegral.getAppId(), mintegral.getAppKey(), mintegral.getAdNetworkSlotId()));
        assertEquals(List.of(8, "s-app", "s-key", "s-slot"), List.of(sigmob.getAdNetworkFlatFromId(),
                sigmob.getAppId(), sigmob.getAppKey(), sigmob.getAdNetworkSlotId()));
    }
}
