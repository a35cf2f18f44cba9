/*
 * Checks the "&"-joined "key=value" string from `RequestHeaders`. `create` fills platform, OS
 * version, SDK name, version code and name, language tag and device id. Headers set on the shared
 * `ExtraHeaders` instance are added on top and replace built-in ones, as "Lang" shows. A builder
 * given only `sdkName` adds no other built-in field.
 */
package com.tds.common.net;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.tds.common.device.Platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHeadersTest {

    @After
    public void tearDown() {
        // `ExtraHeaders` is a shared instance, so its headers are reset to keep them out of other
        // tests.
        ExtraHeaders.getInstance().setHeaders(null);
    }

    @Test
    public void headerStringHoldsTheSetFieldsAndExtraHeadersReplaceBuiltIns() {
        Map<String, String> expected = new HashMap<>();
        expected.put("Platform", "Android");
        expected.put("OS-Version", Build.VERSION.RELEASE);
        expected.put("SDK-Name", "TapLogin");
        expected.put("SDK-Version-Code", "12");
        expected.put("SDK-Version-Name", "1.2.0");
        expected.put("Lang", Locale.getDefault().toLanguageTag());
        expected.put("Device-ID", Platform.INSTANCE.getDeviceId());
        // The version code is passed as the int 12 and appears as "12" in the string.
        assertEquals(expected, parse(RequestHeaders.create("TapLogin", 12, "1.2.0").toHeaderString()));

        Map<String, String> extra = new HashMap<>();
        extra.put("Lang", "fr");
        extra.put("X-Game", "tdm");
        ExtraHeaders.getInstance().setHeaders(extra);
        expected.clear();
        expected.put("SDK-Name", "TapLogin");
        expected.put("Lang", "fr");
        expected.put("X-Game", "tdm");
        // "Lang" here is only the extra "fr", since the builder sets no language of its own.
        assertEquals(expected, parse(new RequestHeaders.Builder().sdkName("TapLogin").build().toHeaderString()));
    }

    /**
     * Splits on "&" and then on the first "=", so a value may contain "=" but not "&"; values are
     * not URL-decoded.
     */
    private static Map<String, String> parse(String headerString) {
        Map<String, String> map = new HashMap<>();
        for (String pair : headerString.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv[1]);
        }
        return map;
    }
}
