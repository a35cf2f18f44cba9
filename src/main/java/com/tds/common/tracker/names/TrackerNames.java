/*
 * Maps tracker type numbers 0 to 3 to fixed name strings, filled once when the class loads.
 */
package com.tds.common.tracker.names;

import java.util.HashMap;
import java.util.Map;

public class TrackerNames {

    private static final Map<Integer, String> trackerNames = new HashMap<>();

    static {
        trackerNames.put(0, "tracker_for_tapsdk");
        trackerNames.put(1, "tracker_for_friends");
        trackerNames.put(2, "tracker_for_network");
        trackerNames.put(3, "tracker_for_tapsdk_network");
    }


    /**
     * Returns null for any type outside 0 to 3.
     */
    public static String getTrackerName(int type) {
        return trackerNames.get(type);
    }

}
