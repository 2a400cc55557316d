/*
 * Stand-in for the HTTP helper library's callback base class, written for this app: the request
 * builder (com.network.request) hands each reply here on the main thread, the body text of a
 * 2xx reply to onResponse, anything else to onFailure.
 */
package com.http.callback;

public abstract class HttpCallback {

    /** Body text of a successful (2xx) reply. */
    public abstract void onResponse(String responseString);

    /** HTTP status and body text of a failed reply; status -1 when no reply came (the message then). */
    public abstract void onFailure(int statusCode, String responseString);
}
