/*
 * Default no-op hooks that receive the base URL when a call fails or throws.
 */
package com.tds.common.net;

import java.io.IOException;

public abstract class ResponseCallback {
    public void onError(String baseUrl) {
    }

    public void onException(String baseUrl, IOException exception) {
    }
}
