package org.talmeto;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.talmeto.sdk.SdkHelper;

/**
 * Plays the engine's native side: every answer that SdkHelper hands to n(funcName, result) is
 * recorded here.
 */
@Implements(SdkHelper.class)
public class ShadowSdkHelper {
    public static final List<String[]> answers = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void n(String funcName, String ret) {
        answers.add(new String[]{funcName, ret});
    }
}
