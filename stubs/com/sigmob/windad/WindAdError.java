// Stand-in for the Sigmob ad SDK's error: the failures the stand-in ads report, each with a code
// and a message.
package com.sigmob.windad;

public enum WindAdError {

    PLACEMENT_ID_EMPTY(1, "placement id is empty"),
    AD_NOT_READY(2, "ad is not ready");

    private final int errorCode;
    private final String message;

    WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
