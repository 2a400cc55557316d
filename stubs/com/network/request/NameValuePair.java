/*
 * Stand-in for the HTTP helper library's name/value pair, written for this app: one request
 * parameter as held by a RequestBody.
 */
package com.network.request;

public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
