// Replacement for OkGo 3 (com.lzy.okgo), written for this app from its callers in common/http:
// one prepared request, run once, now or in the background.
package com.lzy.okgo.adapter;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

public interface Call<T> {
    Response<T> execute() throws Exception;

    void execute(Callback<T> callback);
}
