/*
 * Checks `initializeNetwork` of the Sigmob configuration with AdHost as its callback. A start with
 * both "app_id" and "app_key" reports init code 30011 and sets `isInitedSuccess`, and a second
 * identical call reports nothing. An empty key or a null id reports 30012 and leaves the flag
 * false. A null or empty map reports nothing at all.
 */
package com.bytedance.msdk.adapter.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.msdk.adapter.mintegral.AdHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SigmobAdapterConfigurationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdHost host = new AdHost();

    /**
     * `HashMap` accepts null values, which lets a test pass a null "app_id".
     */
    private static Map<String, String> params(String appId, String appKey) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("app_key", appKey);
        return params;
    }

    @Test
    public void hostInitializesTheNetworkOnce() {
        SigmobAdapterConfiguration config = new SigmobAdapterConfiguration();
        config.initializeNetwork(context, params("app-1", "key-1"), host);
        assertEquals(List.of("init 30011"), host.take());
        assertTrue(config.isInitedSuccess());

        // Once initialized, the same call returns with no event.
        config.initializeNetwork(context, params("app-1", "key-1"), host);
        assertEquals(List.of(), host.take());
    }

    @Test
    public void failedStartReports30012AndMissingParamsReportNothing() {
        SigmobAdapterConfiguration config = new SigmobAdapterConfiguration();
        // Both a blank key and a null id count as a failed start, not as missing parameters.
        config.initializeNetwork(context, params("app-1", ""), host);
        config.initializeNetwork(context, params(null, "key-1"), host);
        assertEquals(List.of("init 30012", "init 30012"), host.take());
        assertFalse(config.isInitedSuccess());

        // With no map or no entries, the host gets no init event, so a caller waiting on one would
        // get no answer.
        config.initializeNetwork(context, null, host);
        config.initializeNetwork(context, Collections.emptyMap(), host);
        assertEquals(List.of(), host.take());
    }
}
