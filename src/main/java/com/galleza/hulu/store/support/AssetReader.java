/*
 * Reads a whole file from the app's assets into a byte array, returning null whenever the asset
 * cannot be opened or read.
 */
package com.galleza.hulu.store.support;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static byte[] readAsset(Context context, String pathFile) {
        AssetManager assetManager = context.getAssets();
        InputStream in;
        try {
            in = assetManager.open(pathFile);
        } catch (IOException e) {
            // A missing or unreadable asset path prints the stack trace and yields null.
            e.printStackTrace();
            return null;
        }

        if(in == null)
            return null;

        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(in);
            // The array is sized from available(), and one read call fills it.
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);

            return data;
        } catch (IOException e) {
            return null;
        }finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
