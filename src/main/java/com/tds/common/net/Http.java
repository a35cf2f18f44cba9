/*
 * Sends HTTP requests over HttpURLConnection. A Request is built with its Builder (GET by default,
 * headers kept in insertion order, with an optional RequestBody or FormBody), and Client wraps it
 * in a Call. Call.execute opens a connection, writes any body and reads the whole response body
 * into a Response before it disconnects; the body comes from the error stream when the status is
 * 400 or more. Calls share no state, and each Call opens its own connection.
 */
package com.tds.common.net;

import com.tds.common.net.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small HTTP client over HttpURLConnection: requests, bodies and fully read responses.
 */
public class Http {

    public static class Client {
        /**
         * Told about calls by ApiClient; may stay null.
         */
        public ResponseCallback callback;

        public Call newCall(Request request) {
            return new Call(request);
        }
    }

    public static class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        /**
         * Sends the request and reads the whole response body. POST and PUT without a body send an
         * empty one.
         */
        public Response execute() throws IOException {
            // request.url must be a non-null absolute URL; otherwise new URL throws
            // MalformedURLException, which is an IOException.
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                connection.setRequestMethod(request.method);
                // Headers are set before the body type, so when a body is present its content type
                // replaces any Content-Type given in headers.
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] content = null;
                if (request.body != null) {
                    connection.setRequestProperty("Content-Type", request.body.contentType);
                    content = request.body.content;
                } else if (request.method.equals("POST") || request.method.equals("PUT")) {
                    content = new byte[0];
                }
                if (content != null) {
                    connection.setDoOutput(true);
                    // Fixed-length mode sends Content-Length up front and streams the body; the
                    // number of bytes written must equal content.length.
                    connection.setFixedLengthStreamingMode(content.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(content);
                    out.close();
                }
                int code = connection.getResponseCode();
                String message = connection.getResponseMessage();
                // Status codes of 400 or more read the error stream, which can be null when there
                // is no error body; readAll turns null into an empty body.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                return new Response(code, message, new ResponseBody(readAll(in)));
            } finally {
                // The body has already been read fully into memory here, so the returned Response
                // does not need the connection.
                connection.disconnect();
            }
        }

        /**
         * Copies the stream in 8192-byte chunks until read returns -1, and closes the stream even
         * on failure; a null stream gives an empty array.
         */
        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in == null) {
                return out.toByteArray();
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        }
    }

    public static class Request {
        private final String url;
        private final String method;
        private final Map<String, String> headers;
        private final RequestBody body;

        private Request(Builder builder) {
            this.url = builder.url;
            this.method = builder.method;
            // The Builder's map is shared, not copied, so headers added to the same Builder after
            // build() also reach this Request.
            this.headers = builder.headers;
            this.body = builder.body;
        }

        public static class Builder {
            private String url;
            /**
             * Stays GET with no body until method is called.
             */
            private String method = "GET";
            private final Map<String, String> headers = new LinkedHashMap<String, String>();
            private RequestBody body;

            public Builder() {
            }

            public Builder url(String url) {
                this.url = url;
                return this;
            }

            public Builder headers(Map<String, String> headers) {
                // Merges into the headers already added, and a repeated name keeps the later
                // value. A null map throws NullPointerException.
                this.headers.putAll(headers);
                return this;
            }

            /**
             * The body may be null.
             */
            public Builder method(String method, RequestBody body) {
                this.method = method;
                this.body = body;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }

    public static class RequestBody {
        final String contentType;
        final byte[] content;

        RequestBody(String contentType, byte[] content) {
            this.contentType = contentType;
            this.content = content;
        }

        public static RequestBody create(String content) {
            // The default content type is JSON, and the text is sent as UTF-8 bytes.
            return create("application/json; charset=utf-8", content);
        }

        public static RequestBody create(String contentType, String content) {
            // content must be non-null because getBytes is called on it.
            return new RequestBody(contentType, content.getBytes(StandardCharsets.UTF_8));
        }

        public static RequestBody create(byte[] content) {
            // The array is stored as given, not copied.
            return new RequestBody("application/octet-stream", content);
        }
    }

    /**
     * Fields sent as "application/x-www-form-urlencoded", in the order they were added.
     */
    public static class FormBody extends RequestBody {

        private FormBody(String encoded) {
            super("application/x-www-form-urlencoded", encoded.getBytes(StandardCharsets.UTF_8));
        }

        public static class Builder {
            private final StringBuilder encoded = new StringBuilder();

            public Builder() {
            }

            public Builder add(String name, String value) {
                // A '&' is written before every pair except the first, so the pairs come out
                // joined in the order they were added.
                if (encoded.length() != 0) {
                    encoded.append('&');
                }
                encoded.append(UrlUtils.encode(name)).append('=').append(UrlUtils.encode(value));
                return this;
            }

            public FormBody build() {
                return new FormBody(encoded.toString());
            }
        }
    }

    public static class Response {
        private final int code;
        /**
         * The status text, e.g. "Not Found"; also given by statusMessage().
         */
        final String message;
        private final ResponseBody body;

        Response(int code, String message, ResponseBody body) {
            this.code = code;
            this.message = message;
            this.body = body;
        }

        public boolean isSuccessful() {
            // Only 2xx codes count as success, so any 3xx response that reaches here reports
            // false.
            return code >= 200 && code < 300;
        }

        public int code() {
            return code;
        }

        public String statusMessage() {
            return message;
        }

        public ResponseBody body() {
            return body;
        }
    }

    /**
     * The whole body, read once when the response arrived, so it can be read any number of times.
     */
    public static class ResponseBody {
        private final byte[] bytes;

        ResponseBody(byte[] bytes) {
            this.bytes = bytes;
        }

        public String string() {
            // Always decodes as UTF-8, whatever charset the response declared, and each call
            // builds a new String.
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
