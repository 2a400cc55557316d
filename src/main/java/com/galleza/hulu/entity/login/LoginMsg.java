/*
 * Bundles a result code and its text for login and registration outcomes into the code and message
 * fields inherited from BaseBean.
 */
package com.galleza.hulu.entity.login;

import com.galleza.hulu.entity.common.BaseBean;

public class LoginMsg extends BaseBean {

    public static String MSG_LOGIN_SUCCESS = "登录成功";
    public static String MSG_LOGIN_FAIL = "登录失败";
    public static String MSG_REGIST_SUCCESS = "注册成功";
    public static String MSG_REGIST_FAIL = "注册失败";
    /**
     * Success codes are 1 and 2; failure codes are 11 and 22.
     */
    public static int CODE_LOGIN_SUCCESS = 1;
    public static int CODE_LOGIN_FAIL = 11;
    public static int CODE_REGIST_SUCCESS = 2;
    public static int CODE_REGIST_FAIL = 22;


    public LoginMsg(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
