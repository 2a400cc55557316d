/*
 * Carries no data; only its type marks a logout.
 */
package com.galleza.hulu.entity.login;

/**
 * 退出用户Eventbus对象
 */
public class LogoutMsg {

    public LogoutMsg() {

    }
}
