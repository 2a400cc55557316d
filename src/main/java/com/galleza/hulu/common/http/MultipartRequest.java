package com.galleza.hulu.common.http;

import com.a.a.g;
import com.orhanobut.logger.e;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;

import java.util.HashMap;

/**
 * Multipart 表单请求
 */
public class MultipartRequest extends g {
    @Override
    public HashMap<String, String> c() {
        // The same auth, platform and version fields are added before the superclass builds its
        // map, so every multipart request carries them.
        String auth = UserManager.getInstance().getSignedAuth();
        a("platform", "1");
        a("version", String.valueOf(HuluApp.getVersionCode()));
        a("accesskey", auth);
        e.a((Object) "accesskey");
        return super.c();
    }

    @Override
    public String b() {
        // Returning null leaves the body to the superclass's multipart handling rather than a
        // string body.
        return null;
    }

    @Override
    public String a() {
        return "multipart/form-data";
    }
}
