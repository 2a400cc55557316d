/*
 * Describes a multipart form request: each header fetch adds the platform, version and signed
 * access key headers, there is no string body, and the content type is multipart.
 */
package com.galleza.hulu.common.http;

import com.network.request.RequestBody;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;

import java.util.HashMap;

/**
 * Multipart 表单请求
 */
public class MultipartRequest extends RequestBody {
    @Override
    public HashMap<String, String> getHeaders() {
        String auth = UserManager.getInstance().getSignedAuth();
        addHeader("platform", "1");
        addHeader("version", String.valueOf(HuluApp.getVersionCode()));
        addHeader("accesskey", auth);
        // Logs only the literal key name, never the auth value.
        Logger.d("accesskey");
        return super.getHeaders();
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getContentType() {
        return "multipart/form-data";
    }
}
