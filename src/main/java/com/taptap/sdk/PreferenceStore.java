/*
 * Wraps the SDK's private SharedPreferences file in a process-wide holder that initialize creates
 * and getInstance returns.
 */
package com.taptap.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>持有 SDK 所用 <code>SharedPreferences</code> 的工具类</p>
 */
class PreferenceStore {

    /**
     * volatile so a holder set on one thread is seen by readers on others.
     */
    private static volatile PreferenceStore instance;

    private SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceStore getInstance() {
        // Null until initialize runs; each later initialize replaces it.
        return instance;
    }

    public static PreferenceStore initialize(Context context) {
        SharedPreferences sp = context.getSharedPreferences("taptap_sharepreference", Context.MODE_PRIVATE);
        instance = new PreferenceStore(sp);
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
