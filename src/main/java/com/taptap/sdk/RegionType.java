package com.taptap.sdk;

/**
 * The region the login client works in; each region has its own account server.
 */
public enum RegionType {
    CN("https://account.cn.example.com");

    /**
     * Base URL of the region's account server (the "taptap.account.baseUrl" system property
     * overrides it, see Profile).
     */
    final String accountBaseUrl;

    RegionType(String accountBaseUrl) {
        this.accountBaseUrl = accountBaseUrl;
    }
}
