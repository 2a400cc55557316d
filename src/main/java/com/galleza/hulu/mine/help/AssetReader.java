/*
 * Reads a text file from the app's assets into one string.
 */
package com.galleza.hulu.mine.help;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    static public String readAsset(String relativePath, Context context) {
        StringBuilder buf = new StringBuilder();
        try {

            //在assets目录下的文件要该用资源管理器
            AssetManager assets = context.getAssets();
            //根据文件路径构造输入流
            BufferedReader bf = new BufferedReader(new InputStreamReader(assets.open(relativePath)));
            String str;
            // readLine drops line breaks, so the lines are joined with no separator between them.
            while ((str = bf.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException e) {
            // On an I/O error the method returns the text read so far, which may be empty, instead
            // of throwing.
            e.printStackTrace();
        }
        return buf.toString();
    }
}
