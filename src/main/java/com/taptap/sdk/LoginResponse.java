package com.taptap.sdk;

import android.content.Intent;

/**
 * The token the TapTap app grants, read from the extras of its activity result.
 */
class LoginResponse {
    final String kid;
    final String accessToken;
    final String tokenType;
    final String macKey;
    final String scope;

    LoginResponse(Intent data) {
        this.kid = data.getStringExtra("kid");
        this.accessToken = data.getStringExtra("access_token");
        this.tokenType = data.getStringExtra("token_type");
        this.macKey = data.getStringExtra("mac_key");
        this.scope = data.getStringExtra("scope");
    }
}
