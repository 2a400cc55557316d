package com.galleza.hulu.common.http;

import com.a.a.g;
import com.a.a.i;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;

import java.util.HashMap;

/**
 * JSON API 请求
 */
public class JsonRequest extends g {
    public JsonRequest() {
        super();
        a("Content-Type", "application/json");
    }

    @Override
    public String b() {
        // With no pairs the body is an empty string rather than "{}".
        if (a == null) return "";
        StringBuffer sb = new StringBuffer();
        sb.append("{\"");
        for (i pair : a) {
            sb.append(pair.a());
            sb.append("\":");
            // Values are appended as-is, so string values must already include their own JSON
            // quotes.
            sb.append(pair.c());
            sb.append(",\"");
        }
        // Drops the trailing ,\" left by the loop. Example: pairs a=1, b=2 build {"a":1,"b":2,"
        // and trimming two chars gives {"a":1,"b":2}.
        return sb.substring(0, sb.length() - 2) + "}";
    }

    @Override
    public HashMap<String, String> c() {
        // Added on every call, so the auth is re-read each time the map is built.
        a("accesskey", UserManager.getInstance().getSignedAuth());
        a("platform", "1");
        a("version", String.valueOf(HuluApp.getVersionCode()));
        return super.c();
    }

    @Override
    public String a() {
        return "application/json; charset=utf-8";
    }
}
