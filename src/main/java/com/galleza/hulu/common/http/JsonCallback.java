/*
 * OkGo callback that turns an HTTP response into T by handing it to JsonResponseConverter.
 */
package com.galleza.hulu.common.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Type type;
    private Class<T> rawClass;

    public JsonCallback() {}

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> rawClass) {
        this.rawClass = rawClass;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (rawClass != null) {
                return new JsonResponseConverter<T>(rawClass).convertResponse(response);
            } else {
                // With neither a Type nor a class given, T is read from the generic superclass, so
                // this needs a subclass that names T directly, such as new JsonCallback<Foo>() {};
                // the result is cached in type.
                type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }
        return new JsonResponseConverter<T>(type).convertResponse(response);
    }
}
