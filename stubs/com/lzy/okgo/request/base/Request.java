// Replacement for OkGo 3 (com.lzy.okgo), written for this app from its callers in common/http:
// a request under construction (url, params, headers, converter) and its run on the served OkHttp,
// with the global common headers and retry count of OkGo.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected Converter<? extends T> converter;
    protected int retryCount;

    public Request(String url) {
        this.url = url;
        this.retryCount = OkGo.getInstance().getRetryCount();
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<? extends T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The OkHttp request this builder stands for. */
    protected abstract okhttp3.Request generateRequest();

    protected Headers generateHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** Runs the request now, retrying on I/O failure up to the retry count. */
    public okhttp3.Response execute() throws IOException {
        okhttp3.Request request = generateRequest();
        int attempt = 0;
        while (true) {
            try {
                return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
            } catch (IOException e) {
                if (attempt++ >= retryCount) {
                    throw e;
                }
            }
        }
    }

    /** Runs the request in the background and reports to the callback on the main thread. */
    public void execute(Callback<T> callback) {
        new RequestCall(callback).execute(callback);
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new RequestCall(converter));
    }

    private class RequestCall implements Call<T> {
        private final Converter<? extends T> callConverter;

        RequestCall(Converter<? extends T> converter) {
            this.callConverter = converter;
        }

        @Override
        public Response<T> execute() throws Exception {
            okhttp3.Response raw = Request.this.execute();
            try {
                return Response.success(convert(raw), raw);
            } catch (Throwable t) {
                return Response.error(t, raw);
            }
        }

        @Override
        public void execute(final Callback<T> callback) {
            callback.onStart(Request.this);
            // Each background run gets its own new thread that makes a blocking call, where OkGo
            // enqueues the call on OkHttp's dispatcher.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Response<T> response;
                    okhttp3.Response raw = null;
                    try {
                        raw = Request.this.execute();
                        response = Response.success(convert(raw), raw);
                    } catch (Throwable t) {
                        response = Response.error(t, raw);
                    }
                    final Response<T> result = response;
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccessful()) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result);
                            }
                            callback.onFinish();
                        }
                    });
                }
            }, "OkGo").start();
        }

        private T convert(okhttp3.Response raw) throws Throwable {
            if (!raw.isSuccessful()) {
                raw.close();
                // Any non-2xx response is reported as an IllegalStateException here, where OkGo
                // reports its own HttpException.
                throw new IllegalStateException("HTTP " + raw.code() + " " + raw.message());
            }
            if (callConverter == null) {
                throw new IllegalStateException("no converter for " + url);
            }
            return callConverter.convertResponse(raw);
        }
    }

    protected static void addAll(okhttp3.FormBody.Builder builder, HttpParams params) {
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.add(entry.getKey(), value);
            }
        }
    }
}
