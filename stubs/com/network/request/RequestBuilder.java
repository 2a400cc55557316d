/*
 * Stand-in for the HTTP helper library's client, written for this app. One instance
 * (getInstance()) starts requests by endpoint key (api) and cancels them by tag (cancel).
 * init(host, bodyClass) is called once by the Application: the host every URL starts with and
 * the RequestBody subclass each request's parameters and headers go into.
 * URL: host + key [+ "/" + path segment ...]; every request is a POST on OkHttp.
 */
package com.network.request;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class RequestBuilder {
    private static RequestBuilder instance;

    private String host;
    private Class<? extends RequestBody> bodyClass = RequestBody.class;
    final OkHttpClient okHttpClient = new OkHttpClient();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Object, List<Call>> callsByTag = new HashMap<>();

    public static synchronized RequestBuilder getInstance() {
        if (instance == null) {
            instance = new RequestBuilder();
        }
        return instance;
    }

    public static void init(String host, Class<? extends RequestBody> bodyClass) {
        RequestBuilder builder = getInstance();
        builder.host = host;
        if (bodyClass != null) {
            builder.bodyClass = bodyClass;
        }
    }

    /** A new request to the endpoint named by key (a key may itself hold "/"). */
    public HttpRequest api(String key) {
        RequestBody body;
        try {
            body = bodyClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + bodyClass.getName(), e);
        }
        return new HttpRequest(this, host, key, body);
    }

    /** Cancels the running requests tagged with tag; their callbacks are not called. */
    public void cancel(Object tag) {
        List<Call> calls;
        synchronized (callsByTag) {
            calls = callsByTag.remove(tag);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    void track(Object tag, Call call) {
        if (tag == null) {
            return;
        }
        synchronized (callsByTag) {
            List<Call> calls = callsByTag.get(tag);
            if (calls == null) {
                calls = new ArrayList<>();
                callsByTag.put(tag, calls);
            }
            calls.add(call);
        }
    }

    void untrack(Object tag, Call call) {
        if (tag == null) {
            return;
        }
        synchronized (callsByTag) {
            List<Call> calls = callsByTag.get(tag);
            if (calls != null) {
                for (Iterator<Call> it = calls.iterator(); it.hasNext(); ) {
                    if (it.next() == call) {
                        it.remove();
                    }
                }
                if (calls.isEmpty()) {
                    callsByTag.remove(tag);
                }
            }
        }
    }
}
