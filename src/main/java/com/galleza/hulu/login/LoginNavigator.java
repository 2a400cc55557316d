package com.galleza.hulu.login;

import android.content.Context;

/**
 * Forwards to LoginActivity.start, so the screens here open login through one place.
 */
public class LoginNavigator {

    public static void start(Context context) {
        LoginActivity.start(context);
    }
}
