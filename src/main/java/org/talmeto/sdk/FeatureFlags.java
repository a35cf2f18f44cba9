/*
 * Fixed switches: both flags return false, so any code gated on them is skipped.
 */
package org.talmeto.sdk;

public class FeatureFlags {
    public static boolean isGdtEnabled() {
        return false;
    }

    public static boolean isAppLogEnabled() {
        return false;
    }
}
