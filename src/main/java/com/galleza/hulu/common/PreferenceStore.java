/*
 * Single store over the preference file preference_store. putObject Java-serializes a value,
 * encodes the bytes as Base64 without line breaks and saves the string, and getObject decodes and
 * deserializes it back. Writes use apply, so they are queued rather than finished on return. Read
 * or write errors are logged and end in no write or a null result.
 */
package com.galleza.hulu.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps values in the app's SharedPreferences; objects (Serializable) are stored serialized.
 */
public class PreferenceStore {
    private static final String TAG = "PreferenceStore";
    private static final String NAME = "preference_store";

    private static PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            // HuluApp.onCreate must have run first, since getContext returns the instance set
            // there.
            instance = new PreferenceStore(HuluApp.getContext());
        }
        return instance;
    }

    public void putObject(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The value and everything it refers to must be Serializable; otherwise an IOException
            // is logged and the old stored value stays.
            out.writeObject(value);
            out.close();
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            Log.e(TAG, "putObject " + key, e);
        }
    }

    /**
     * The object stored under key, or null when there is none (or it can no longer be read).
     */
    public Object getObject(String key) {
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // A stored class that no longer matches its current form fails with an IOException and
            // yields null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "getObject " + key, e);
            return null;
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
