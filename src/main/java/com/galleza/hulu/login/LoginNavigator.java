package com.galleza.hulu.login;

import android.content.Context;

/**
 * Forwards to the login screen (PhoneLoginActivity), so the screens here open login through one place.
 */
public class LoginNavigator {

    public static void start(Context context) {
        PhoneLoginActivity.start(context);
    }
}
