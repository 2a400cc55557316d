/*
 * Disk cache that stores each value in its own file under the app cache folder, named by the hash
 * of its key. Each file starts with an 8-byte expiry time in milliseconds, followed by the
 * Java-serialised value. put writes that layout, and getAsObject reads it back and deletes the
 * file once its time has passed. Every call to get builds a new instance over the same folder.
 */
package com.galleza.hulu.lib.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache of objects in the app's cache folder; each entry keeps until its lifetime is over.
 */
public class CacheManager {

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        // Creates the folder if it is missing; the result of mkdirs is not checked.
        cacheDir.mkdirs();
    }

    public static CacheManager get(Context context) {
        return new CacheManager(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Keeps value under key for saveSeconds seconds.
     */
    public void put(String key, Serializable value, int saveSeconds) {
        // The file name is the decimal value of key.hashCode(), so keys with equal hashes map to
        // the same file.
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            oos.writeObject(value);
            oos.close();
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            // Deadline = now + saveSeconds × 1000, computed in long. For example, 60 gives now +
            // 60000 ms; multiplying by 1000L keeps large spans from overflowing int.
            out.writeLong(System.currentTimeMillis() + saveSeconds * 1000L);
            out.write(bytes.toByteArray());
            out.close();
        } catch (Exception e) {
            // On any failure the file is deleted, so a partly written entry is not left behind.
            file.delete();
        }
    }

    /**
     * The value kept under key, or null when there is none or its lifetime is over.
     */
    public Object getAsObject(String key) {
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            long deadline = in.readLong();
            // The payload length is the file size minus the 8 bytes of the deadline.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            in.close();
            // An expired entry is deleted only when it is read; entries nobody asks for stay on
            // disk.
            if (System.currentTimeMillis() > deadline) {
                file.delete();
                return null;
            }
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            Object value = ois.readObject();
            ois.close();
            return value;
        } catch (Exception e) {
            // Any read or deserialisation error is reported the same way as a missing entry.
            return null;
        }
    }
}
