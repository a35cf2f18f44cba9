package com.taptap.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the access token of each client id for this process.
 */
class TapAccessTokenManager {

    private static final Map<String, String> tokens = new HashMap<String, String>();

    static synchronized void store(String accessToken, String clientId) {
        tokens.put(clientId, accessToken);
    }
}
