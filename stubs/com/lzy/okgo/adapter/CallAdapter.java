// Replacement for OkGo 3 (com.lzy.okgo), written for this app from its callers in common/http:
// turns a prepared call into another form (see okrx2's ObservableBody).
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
