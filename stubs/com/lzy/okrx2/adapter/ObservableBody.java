// Replacement for okrx2 (com.lzy.okrx2), written for this app from common/http/UserApi: turns an
// OkGo call into an RxJava 2 Observable that runs the call when subscribed and emits its converted
// body, or the error.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(final Call<T> call) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                Response<T> response = call.execute();
                if (!response.isSuccessful()) {
                    Throwable t = response.getException();
                    if (t instanceof Exception) {
                        throw (Exception) t;
                    }
                    throw new RuntimeException(t);
                }
                return response.body();
            }
        });
    }
}
