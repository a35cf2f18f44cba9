// Stand-in for the ad mediation SDK's error: the mediation code and message, plus the ad network's
// own code and message.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this(code, message, code, message);
    }

    public AdError(int code, String message, int thirdSdkErrorCode, String thirdSdkErrorMessage) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = thirdSdkErrorCode;
        this.thirdSdkErrorMessage = thirdSdkErrorMessage;
    }

    /**
     * The message the mediation gives a code of its own.
     */
    public static String getMessage(int code) {
        switch (code) {
            case 106:
                return "render failed";
            case 20001:
                return "no ad fill";
            case 40046:
                return "ad not ready to show";
            default:
                return "error " + code;
        }
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", thirdSdkErrorCode="
                + thirdSdkErrorCode + ", thirdSdkErrorMessage=" + thirdSdkErrorMessage + "}";
    }
}
