/*
 * Tests `ApiClient` against a loopback `HttpServer` on a free port. The server's handler stores
 * the query, the Content-Type and X-Token headers and the body of the last request, and answers
 * with the test's current status and reply. It covers query and form encoding, parsing into
 * `ResponseBean` or plain classes, `observe` emissions, POST bodies chosen by content type, and
 * the order of error callbacks on a failed response.
 */
package com.tds.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.tds.common.net.exception.ApiException;
import com.tds.common.net.json.TypeToken;
import com.tds.common.reactive.Subscriber;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * ApiClient against a local HTTP server that records each request and answers with the status
 * and body the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Public fields with a no-argument constructor are what the JSON mapping fills in for "name"
     * and "count".
     */
    public static class Item {
        public String name;
        public int count;
    }

    private HttpServer server;
    private ApiClient client;
    private String baseUrl;
    /**
     * One `Http.Client` is kept in a field so a test can set its callback after the `ApiClient`
     * has been built.
     */
    private final Http.Client http = new Http.Client();
    private final List<String> events = new ArrayList<>();
    /**
     * Volatile because the server's handler thread writes these fields while the test thread reads
     * them.
     */
    private volatile int status = 200;
    private volatile String reply = "";
    private volatile String query;
    private volatile String contentType;
    private volatile String token;
    private volatile byte[] body;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port; the chosen one is read back for `baseUrl`.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            token = exchange.getRequestHeaders().getFirst("X-Token");
            // The request body is drained before the reply is sent.
            body = exchange.getRequestBody().readAllBytes();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // In `HttpServer`, -1 means no response body; 0 would mean a chunked body of any
            // length.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        client = new ApiClient.Builder().setBaseUrl(baseUrl).setHttpClient(http).build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getSendsParamsAndHeadersAndRequestParsesTheWholeResponse() throws Exception {
        reply = "{\"success\":true,\"data\":{\"name\":\"a b\",\"count\":3}}";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        params.put("n", "1");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");

        assertEquals(reply, client.get("/items?x=1", params, headers));
        // The existing "x=1" query is kept, and params follow in `LinkedHashMap` order,
        // form-encoded: "a b&c" becomes a+b%26c.
        assertEquals("x=1&q=a+b%26c&n=1", query);
        assertEquals("t1", token);
        client.get("/items", params, null);
        // With no query in the path, params start the query directly.
        assertEquals("q=a+b%26c&n=1", query);

        // The anonymous subclass keeps the generic `ResponseBean<Item>` type at runtime for the
        // parser.
        ResponseBean<Item> bean = client.request(new TypeToken<ResponseBean<Item>>() {
        }, "/items", null, null);
        assertTrue(bean.success);
        assertEquals("a b", bean.data.name);
        assertEquals(3, bean.data.count);
        reply = "{\"success\":false}";
        bean = client.request(new TypeToken<ResponseBean<Item>>() {
        }, "/items", null, null);
        assertFalse(bean.success);
        // A response without "data" leaves `data` null rather than failing.
        assertNull(bean.data);

        reply = "{\"name\":\"n\",\"count\":2}";
        // The `Class` overload parses the body as the object itself, with no success/data wrapper.
        assertEquals(2, client.request(Item.class, "/items", null, null).count);
    }

    @Test
    public void observeEmitsTheValueOnceOrTheError() {
        reply = "{\"name\":\"n\",\"count\":2}";
        Subscriber<Item> subscriber = new Subscriber<Item>() {
            @Override
            public void onNext(Item item) {
                events.add("next " + item.name);
            }

            @Override
            public void onError(Throwable e) {
                events.add("error " + ((ApiException) e).getCode());
            }

            @Override
            public void onCompleted() {
                events.add("completed");
            }
        };
        client.observe(new TypeToken<Item>() {
        }, "/o", null).subscribe(subscriber);
        // A success emits one `onNext` and then `onCompleted`.
        assertEquals("[next n, completed]", events.toString());

        events.clear();
        status = 500;
        client.observe(new TypeToken<Item>() {
        }, "/o", null).subscribe(subscriber);
        // A 500 gives only `onError`, with the HTTP status as the `ApiException` code.
        assertEquals("[error 500]", events.toString());
    }

    @Test
    public void postEncodesTheBodyByContentTypeAndPostBytesAnswersSuccess() throws Exception {
        // Holds a null value, an empty string and a number, to show which of them the form
        // encoding drops.
        JSONObject json = new JSONObject().put("a", "x y").put("b", JSONObject.NULL).put("c", "").put("d", 2);

        client.post("/p", null, null, json);
        // With no Content-Type header given, the body is sent as UTF-8 JSON.
        assertEquals("application/json; charset=utf-8", contentType);
        assertEquals(json.toString(), new String(body, StandardCharsets.UTF_8));

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        client.post("/p", null, headers, json);
        assertEquals("application/x-www-form-urlencoded", contentType);
        // The form body keeps only a and d: the null "b" and the empty "c" are left out.
        assertEquals("a=x+y&d=2", new String(body, StandardCharsets.UTF_8));

        headers.put("Content-Type", "text/plain");
        client.post("/p", null, headers, json);
        assertEquals("text/plain", contentType);
        // Any other content type still sends the JSON text.
        assertEquals(json.toString(), new String(body, StandardCharsets.UTF_8));

        assertTrue(client.postBytes("/b", null, null, new byte[]{1, 2}));
        assertArrayEquals(new byte[]{1, 2}, body);
        status = 404;
        // `postBytes` reports only whether the server answered with success; a 404 gives false
        // rather than an exception.
        assertFalse(client.postBytes("/b", null, null, new byte[]{3}));
    }

    @Test
    public void unsuccessfulResponseIsBroadcastThenThrownAndTheCallbackSeesIt() throws Exception {
        // Registers a listener under the key "test" on the shared dispatcher.
        ErrorDispatcher.register("test", (code, message, data) ->
                events.add("broadcast " + code + " " + message + " " + data));
        http.callback = new ResponseCallback() {
            @Override
            public void onError(String url) {
                events.add("onError " + url);
            }

            @Override
            public void onException(String url, IOException e) {
                events.add("onException " + url + " " + e.getCause().getClass().getSimpleName());
            }
        };
        reply = "ok";
        client.get("/", null, null);
        // A 200 with a non-JSON body triggers no callback and no broadcast.
        assertEquals("[]", events.toString());

        events.clear();
        status = 403;
        reply = "{\"error\":\"denied\"}";
        try {
            client.get("/", null, null);
            fail();
        } catch (ApiException e) {
            assertEquals(403, e.getCode());
            assertEquals(reply, e.getBody());
        } finally {
            // The dispatcher is a shared instance, so the listener is removed in `finally` to keep
            // it out of other tests.
            ReflectionHelpers.<Map<?, ?>>getField(ErrorDispatcher.getInstance(), "listeners").remove("test");
        }
        // The order is `onError`, then the broadcast with the status, its reason phrase and the
        // body, then `onException` with the thrown `ApiException` as its cause.
        assertEquals("[onError " + baseUrl + ", broadcast 403 Forbidden " + reply + ", onException " + baseUrl
                + " ApiException]", events.toString());
    }
}
