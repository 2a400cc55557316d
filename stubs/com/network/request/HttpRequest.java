/*
 * Stand-in for the HTTP helper library's request, written for this app: built by
 * RequestBuilder.getInstance().api(key), then path(segment), param(name, value), file(file),
 * tag(tag), callback(callback), execute(). The reply reaches the callback on the main thread.
 */
package com.network.request;

import com.http.callback.HttpCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {
    private final RequestBuilder client;
    private final String host;
    private final StringBuilder path;
    private final RequestBody body;
    private Object tag;
    private HttpCallback callback;

    HttpRequest(RequestBuilder client, String host, String key, RequestBody body) {
        this.client = client;
        this.host = host;
        this.path = new StringBuilder(key);
        this.body = body;
    }

    /** Appends a path segment: key/segment. */
    public HttpRequest path(String segment) {
        path.append('/').append(segment);
        return this;
    }

    public HttpRequest param(String name, Object value) {
        body.addParam(name, value == null ? "" : String.valueOf(value));
        return this;
    }

    /** Sends the file as the multipart part "file". */
    public HttpRequest file(File file) {
        body.addFile("file", file);
        return this;
    }

    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest callback(HttpCallback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        if (host == null) {
            deliver(null, -1, "RequestBuilder.init was not called", false);
            return;
        }
        HttpUrl base = HttpUrl.parse(host.endsWith("/") ? host : host + "/");
        if (base == null) {
            deliver(null, -1, "bad host " + host, false);
            return;
        }
        HttpUrl url = base.newBuilder().addPathSegments(path.toString()).build();
        Request.Builder builder = new Request.Builder().url(url).post(body.toOkHttpBody());
        for (Map.Entry<String, String> header : body.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        final Call call = client.okHttpClient.newCall(builder.build());
        client.track(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, -1, String.valueOf(e.getMessage()), false);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String text;
                try {
                    ResponseBody responseBody = response.body();
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliver(call, -1, String.valueOf(e.getMessage()), false);
                    return;
                } finally {
                    response.close();
                }
                deliver(call, response.code(), text, response.isSuccessful());
            }
        });
    }

    private void deliver(final Call call, final int code, final String text, final boolean success) {
        client.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    client.untrack(tag, call);
                    if (call.isCanceled()) {
                        return;
                    }
                }
                if (callback == null) {
                    return;
                }
                if (success) {
                    callback.onResponse(text);
                } else {
                    callback.onFailure(code, text);
                }
            }
        });
    }
}
