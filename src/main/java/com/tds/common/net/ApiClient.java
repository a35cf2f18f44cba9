/*
 * Builds and runs blocking HTTP calls against one base URL through an Http.Client, returning
 * response bodies as text or parsed by JsonUtil. The get, post and request methods all go through
 * execute, which appends query parameters, picks a body encoding from the Content-Type header, and
 * turns an unsuccessful reply into an ApiException after telling the client's callback and the
 * ErrorDispatcher listeners. postBytes is a lighter path that only reports success.
 * createObservable wraps a GET-and-parse in an Observable whose subscribe action performs it.
 */
package com.tds.common.net;

import android.text.TextUtils;

import com.tds.common.net.exception.ApiException;
import com.tds.common.net.json.JsonUtil;
import com.tds.common.net.json.TypeToken;
import com.tds.common.net.util.UrlUtils;
import com.tds.common.reactive.Observable;
import com.tds.common.reactive.Subscriber;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private String baseUrl;
    private String extraUrl;
    private Http.Client httpClient;

    public static class Builder {

        private String baseUrl;
        private String extraUrl;
        private Http.Client httpClient;

        public Builder setHttpClient(Http.Client httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * baseUrl is the one required setting, and build throws IllegalStateException without it.
         */
        public ApiClient build() {
            if (baseUrl == null) {
                throw new IllegalStateException("baseUrl required");
            }
            return new ApiClient(this);
        }
    }

    /**
     * Same as createObservable with a null header map.
     */
    public <T> Observable<T> observe(TypeToken<T> type, String path, Map<String, String> params) {
        return createObservable(type, path, params, null);
    }

    public String post(String path, Map<String, String> params, Map<String, String> headers,
                       JSONObject body) throws IOException, ApiException {
        return execute(path, params, headers, "POST", body);
    }

    public String get(String path, Map<String, String> params,
                      Map<String, String> headers) throws IOException, ApiException {
        return execute(path, params, headers, "GET", null);
    }

    public <T> T request(TypeToken<T> type, String path, Map<String, String> params,
                         Map<String, String> headers) throws IOException, JSONException, ApiException {
        return JsonUtil.parse(get(path, params, headers), type);
    }

    public <T> T request(Class<T> type, String path, Map<String, String> params,
                         Map<String, String> headers) throws IOException, JSONException, ApiException {
        return JsonUtil.parse(get(path, params, headers), type);
    }

    private String execute(String path, Map<String, String> params, Map<String, String> headers,
                           String method, JSONObject body) throws IOException, ApiException {
        // The path is joined straight onto baseUrl, so one of them must supply the slash: "api"
        // plus "/users" gives "api/users". UrlUtils then adds the params.
        String url = UrlUtils.appendParams(this.baseUrl + path, params);
        Http.Request.Builder builder = new Http.Request.Builder().url(url);
        if (headers != null) {
            builder.headers(headers);
        }
        Http.RequestBody requestBody;
        if (body == null) {
            requestBody = null;
        } else if (headers == null || TextUtils.isEmpty(headers.get("Content-Type"))) {
            requestBody = Http.RequestBody.create(body.toString());
        } else if (Objects.requireNonNull(headers.get("Content-Type")).contains("application/x-www-form-urlencoded")) {
            Http.FormBody.Builder formBuilder = new Http.FormBody.Builder();

            try {
                Map<String, Object> bodyParams = JsonUtil.toMap(body);


                for (Map.Entry<String, Object> entry : bodyParams.entrySet()) {
                    Object value = entry.getValue();
                    if (value!=null && !TextUtils.isEmpty(value.toString())) {
                        formBuilder.add(entry.getKey(), value.toString());
                    }

                }
            } catch (JSONException e) {
                // If toMap throws, the error is only printed and the form is built with no fields.
                e.printStackTrace();
            }

            requestBody = formBuilder.build();
        } else {
            // Any other Content-Type is passed on with the raw JSON text.
            requestBody = Http.RequestBody.create(headers.get("Content-Type"), body.toString());
        }
        builder.method(method, requestBody);
        try {
            Http.Response response = this.httpClient.newCall(builder.build()).execute();
            // callback.onError runs for every unsuccessful reply, before the listeners and before
            // the exception.
            if (!response.isSuccessful() && httpClient.callback != null) {
                httpClient.callback.onError(baseUrl);
            }
            if (response.isSuccessful()) {
                return response.body().string();
            } else {
                // Listeners get the code, message and body text, and then the same failure is
                // raised as an ApiException.
                ErrorDispatcher.broadcast(response.code(), response.message, response.body().string());
                throw new ApiException(response.code(), response.statusMessage(), response.body().string());
            }
        } catch (Exception | Error e) {
            // failures, including unsuccessful responses, are reported to the callback before rethrowing
            if (httpClient.callback != null) {
                // The error is wrapped in an IOException only for the callback; the rethrow keeps
                // its original type.
                httpClient.callback.onException(baseUrl, new IOException(e));
            }
            throw e;
        }
    }

    private ApiClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.extraUrl = builder.extraUrl;
        this.httpClient = builder.httpClient;
    }

    public boolean postBytes(String path, Map<String, String> params, Map<String, String> headers,
                             byte[] bytes) throws IOException {
        String url = UrlUtils.appendParams(this.baseUrl + path, params);
        Http.Request.Builder builder = new Http.Request.Builder().url(url);
        if (headers != null) {
            builder.headers(headers);
        }

        // A null array sends a POST with no body.
        Http.RequestBody body = bytes == null ? null : Http.RequestBody.create(bytes);
        builder.method("POST", body);

        Http.Response response = this.httpClient.newCall(builder.build()).execute();
        // Only the success flag comes back: the body is not read, and no listener or callback
        // hears of a failure.
        return response.isSuccessful();
    }

    public <T> Observable<T> createObservable(final TypeToken<T> type, final String path,
                                              final Map<String, String> params, final Map<String, String> headers) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(ApiClient.this.<T>request(type, path, params, headers));
                } catch (Exception e) {
                    // Transport, JSON and API failures from request reach the subscriber through
                    // onError instead of onNext.
                    subscriber.onError(e);
                } finally {
                    // Because this is in finally, onCompleted follows onError as well as onNext.
                    subscriber.onCompleted();
                }
            }
        });
    }
}
