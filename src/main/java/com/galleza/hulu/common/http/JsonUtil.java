/*
 * Static wrappers around one shared Gson instance. They read JSON from strings, readers or a
 * JsonReader into a class or Type, and write objects back to JSON.
 */
package com.galleza.hulu.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonUtil {
    //静态内部类单例
    private static class GsonHolder {
        private static Gson instance = new Gson();
    }

    private static Gson getGson() {
        return GsonHolder.instance;
    }

    public static <T> T fromJson3(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson2(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }

    /**
     * JsonResponseConverter uses this for all of its Gson parsing.
     */
    public static <T> T fromJson6(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, type);
    }

    public static <T> T fromJson5(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson4(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }

    public static String toJson3(Object src) {
        return getGson().toJson(src);
    }

    public static String toJson2(Object src, Type typeOfSrc) {
        return getGson().toJson(src, typeOfSrc);
    }
}
