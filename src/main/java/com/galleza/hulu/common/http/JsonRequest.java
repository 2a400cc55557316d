/*
 * Builds JSON API request bodies by hand from the name-value params, and adds the signed access
 * key, a platform code and the app version code as headers each time the headers are fetched.
 */
package com.galleza.hulu.common.http;

import com.network.request.NameValuePair;
import com.network.request.RequestBody;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;

import java.util.HashMap;

/**
 * JSON API 请求
 */
public class JsonRequest extends RequestBody {
    public JsonRequest() {
        super();
        addHeader("Content-Type", "application/json");
    }

    @Override
    public String getBody() {
        if (params == null) return "";
        StringBuffer sb = new StringBuffer();
        sb.append("{\"");
        for (NameValuePair pair : params) {
            sb.append(pair.getName());
            sb.append("\":");
            sb.append(pair.getValue());
            sb.append(",\"");
        }
        // Values are appended raw, so callers must pass ready JSON text such as quoted strings.
        // Dropping the trailing two characters turns a=1, b="x" into {"a":1,"b":"x"}.
        return sb.substring(0, sb.length() - 2) + "}";
    }

    @Override
    public HashMap<String, String> getHeaders() {
        addHeader("accesskey", UserManager.getInstance().getSignedAuth());
        addHeader("platform", "1");
        addHeader("version", String.valueOf(HuluApp.getVersionCode()));
        return super.getHeaders();
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }
}
