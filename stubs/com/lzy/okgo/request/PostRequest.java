// Replacement for OkGo 3 (com.lzy.okgo), written for this app from its callers in common/http:
// a POST whose params go form-encoded into the body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        addAll(body, params);
        return new okhttp3.Request.Builder().url(url).headers(generateHeaders()).post(body.build()).build();
    }
}
