// Stand-in for Tencent GDT's user-action (ad conversion) reporting. The app reaches it only
// behind FeatureFlags; it logs each call and keeps nothing.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String secretKey) {
        Log.i(TAG, "init userActionSetId=" + userActionSetId);
    }

    public static void logAction(String actionType) {
        Log.i(TAG, "logAction " + actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        Log.i(TAG, "logAction " + actionType + " " + actionParam);
    }
}
