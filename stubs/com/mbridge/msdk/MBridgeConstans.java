// Stand-in for the Mintegral ad SDK's constants (the name is spelled as the callers spell it):
// the keys of the property maps the interstitial and native handlers are built from.
package com.mbridge.msdk;

public class MBridgeConstans {

    public static final String PLACEMENT_ID = "placement_id";
    /** The adapters put the unit id under this key as a literal. */
    public static final String UNIT_ID = "unit_id";
}
