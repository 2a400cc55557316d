/*
 * Stand-in for the HTTP helper library's request body base class, written for this app. A body
 * holds the parameters of one request and says how they are sent: getContentType(), getBody()
 * (the body text; null leaves it to the multipart/form encoding done here) and getHeaders().
 * The app's common.http.JsonRequest and MultipartRequest extend it.
 */
package com.network.request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class RequestBody {
    /** Parameters in the order they were added; null until the first one. */
    protected List<NameValuePair> params;
    private final HashMap<String, String> headers = new HashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParam(String name, String value) {
        if (params == null) {
            params = new ArrayList<>();
        }
        params.add(new NameValuePair(name, value));
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    /** The body text, or null to send the parameters form-encoded (multipart when the content type says so). */
    public String getBody() {
        return null;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    okhttp3.RequestBody toOkHttpBody() {
        String contentType = getContentType();
        String text = getBody();
        if (text != null) {
            return okhttp3.RequestBody.create(MediaType.parse(contentType), text);
        }
        boolean multipart = !files.isEmpty() || (contentType != null && contentType.startsWith("multipart/"));
        if (multipart && (params != null || !files.isEmpty())) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (NameValuePair pair : params) {
                    builder.addFormDataPart(pair.getName(), pair.getValue());
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        okhttp3.RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params) {
                builder.add(pair.getName(), pair.getValue());
            }
        }
        return builder.build();
    }
}
