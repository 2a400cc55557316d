// Replacement for OkGo 3 (com.lzy.okgo), written for this app from its callers in common/http:
// turns an OkHttp response into the body the caller wants.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
