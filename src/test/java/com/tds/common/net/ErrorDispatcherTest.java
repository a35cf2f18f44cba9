/*
 * Checks that `handleResponseError` calls the callback with the "data" object as a JSON string
 * only when "success" is false and data's "error" matches one of the given keys. Matching ignores
 * case, and the callback runs once even when several keys match. A success, an error that matches
 * no key, or a missing "error" calls nothing.
 */
package com.tds.common.net;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorDispatcherTest {

    @Test
    public void callbackRunsOnceWithTheDataOnlyForAFailureWhoseErrorMatchesAKey() throws Exception {
        List<String> seen = new ArrayList<>();
        // The callback receives a string, which is parsed back to check the whole "data" object.
        ErrorDispatcher.ErrorCallback callback = seen::add;

        // Neither "token_expired" nor "TOKEN_EXPIRED" equals "Token_Expired" exactly, so this
        // match ignores case, and two matching keys still give one call.
        ErrorDispatcher.handleResponseError("{\"success\":false,\"data\":{\"error\":\"Token_Expired\",\"n\":1}}",
                callback, "other", "token_expired", "TOKEN_EXPIRED");
        assertEquals(1, seen.size());
        JSONObject data = new JSONObject(seen.get(0));
        assertEquals("Token_Expired", data.getString("error"));
        assertEquals(1, data.getInt("n"));

        // With "success" true, a matching error is ignored.
        ErrorDispatcher.handleResponseError("{\"success\":true,\"data\":{\"error\":\"token_expired\"}}",
                callback, "token_expired");
        ErrorDispatcher.handleResponseError("{\"success\":false,\"data\":{\"error\":\"forbidden\"}}",
                callback, "token_expired");
        ErrorDispatcher.handleResponseError("{\"success\":false,\"data\":{\"n\":1}}", callback, "token_expired");
        assertEquals(1, seen.size());
    }
}
