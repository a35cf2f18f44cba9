// Stand-in for the ad mediation SDK's log-tag helper: a prefix naming the adapter rit and slot.
package com.bytedance.msdk.adapter.util;

public class TTLogUtil {
    private TTLogUtil() {
    }

    public static String getTagThirdLevelById(String adapterRit, String slotId) {
        return "[rit " + adapterRit + ", slot " + slotId + "] ";
    }
}
