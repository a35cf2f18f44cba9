/*
 * Statuses handed back to callers, each pairing a numeric code with a message.
 */
package org.talmeto.sdk;

public enum ResultCode {

    SUCCESS(0, "success"),

    FAILED(-1, "failed"),

    FAILED_PARAMS(-2, "in params failed"),

    FAILED_WEIBO_NOT_INSTALL(-3, "failed weibo not install");

    private int retCode;
    private String retMsg;

    ResultCode(int retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getDescription(){
        return toString();
    }

    /**
     * Message comes before code, so FAILED_PARAMS prints "in params failed -2". getDescription
     * returns this same text.
     */
    public String toString(){
        return retMsg + " " + retCode;
    }

}
