// Stand-in for the TapTap account server, the sign-in service the login client asks for the
// signed-in user's profile (it is not rebuilt here): a local HTTP server on 127.0.0.1 that answers
// GET /account/profile for the Bearer token it is given with a profile made from that token, and
// refuses a request without one. Point the login client at it with the "taptap.account.baseUrl"
// system property set to start()'s result.
package com.taptap.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AccountServerStub {

    private HttpServer server;
    private String baseUrl;

    /**
     * Starts on an ephemeral port and returns the base URL, e.g. "http://127.0.0.1:41234".
     * The profile for token t: openid "openid-" + Integer.toHexString(t.hashCode()), avatar
     * base URL + "/avatar/" + openid + ".png", name "player-" + the same hex.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/account/profile", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                String token = authorization != null && authorization.startsWith("Bearer ")
                        ? authorization.substring("Bearer ".length()).trim() : "";
                if (!exchange.getRequestMethod().equals("GET")
                        || !exchange.getRequestURI().getPath().equals("/account/profile")) {
                    send(exchange, 404, "{\"success\":false,\"data\":{\"error\":\"not_found\"}}");
                } else if (token.isEmpty()) {
                    send(exchange, 401, "{\"success\":false,\"data\":{\"error\":\"unauthorized\"}}");
                } else {
                    String hash = Integer.toHexString(token.hashCode());
                    String openid = "openid-" + hash;
                    send(exchange, 200, "{\"success\":true,\"data\":{\"openid\":\"" + openid
                            + "\",\"avatar\":\"" + baseUrl + "/avatar/" + openid + ".png"
                            + "\",\"name\":\"player-" + hash + "\"}}");
                }
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
