/*
 * A process-wide singleton holds a header map that RequestHeaders.toHeaderString merges over its
 * own; setHeaders stores the given map itself.
 */
package com.tds.common.net;

import java.util.Map;

public class ExtraHeaders {

    private static class InstanceHolder {
        private static final ExtraHeaders instance = new ExtraHeaders();
    }

    public static ExtraHeaders getInstance() {
        return InstanceHolder.instance;
    }

    Map<String, String> headers;
    private ExtraHeaders() {

    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
