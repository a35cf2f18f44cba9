package com.taptap.sdk;

/**
 * Any failure of a login, handed to TapLoginResultCallback.onLoginError; wraps the cause.
 */
public class AccountGlobalError extends Exception {

    AccountGlobalError(Throwable cause) {
        super(cause);
    }
}
