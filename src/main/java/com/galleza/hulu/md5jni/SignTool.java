/*
 * Returns a signature that native code computes for the given data; the native library is loaded
 * when the class is first initialised.
 */
package com.galleza.hulu.md5jni;

import android.content.Context;
import android.util.Log;

/**
 * Signs data through the native JNIHLSign library.
 */
public class SignTool {
    static {

        System.loadLibrary("JNIHLSign");
    }

    private static native String nSign(Context context,String data);

    public static String sign(Context context,String data) {
        try {
            String sign = nSign(context, data);
            return sign;
        } catch (UnsatisfiedLinkError e) {
            Log.d("md5jni签名失败",  e.toString());
            return "sign error";
        }
    }
}
