package com.tds.common.net.exception;

/**
 * An unsuccessful HTTP response: its status code, status text and body.
 */
public class ApiException extends Exception {
    private final int code;
    private final String body;

    public ApiException(int code, String statusMessage, String body) {
        super("HTTP " + code + " " + statusMessage);
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
