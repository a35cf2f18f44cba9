// Stand-in for the Weibo SDK's error report: a code and a message.
package com.sina.weibo.sdk.common;

public class UiError {

    public final int code;
    public final String message;

    public UiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
