/*
 * Builds the user endpoint URLs by appending fixed paths to the main host, which is read once when
 * the class is first loaded.
 */
package com.galleza.hulu.common.http;

import com.galleza.hulu.common.HuluApp;

public class ApiConfig {
    public static final String mainHost = HuluApp.getMainHost();                  // 获取mainHost
    public static final String loginUrl = mainHost + "/api/user/login";
    public static final String thirdLoginUrl = mainHost + "/api/user/thirdlogin";
    public static final String registerUrl = mainHost + "/api/user/register";
    public static final String userUrl = mainHost + "/api/user";

    
}
