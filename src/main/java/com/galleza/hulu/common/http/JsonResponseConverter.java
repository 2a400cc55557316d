/*
 * Parses an OkHttp response body into T, choosing the path by the target type. String and org.json
 * targets read the whole body as text, while plain classes and other types go through Gson.
 * ObjectResponse wrappers are also checked for a server error code. A Type given to the
 * constructor wins over a class; with neither, the type comes from a subclass's generic parameter.
 */
package com.galleza.hulu.common.http;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.galleza.hulu.entity.common.ObjectResponse;
import com.galleza.hulu.entity.common.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基于Gson的解析
 */
public class JsonResponseConverter<T> implements Converter<T> {
    private Type type;
    private Class<T> rawClass;

    public JsonResponseConverter() {}

    public JsonResponseConverter(Type type) {
        this.type = type;
    }

    public JsonResponseConverter(Class<T> rawClass) {
        this.rawClass = rawClass;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (rawClass != null) {
                // A rawClass only applies when no Type was given.
                return parseClassBody(response, rawClass);
            } else {
                type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterizedBody(response, (ParameterizedType) type);
        }
        if (type instanceof Class) {
            return parseClassBody(response, (Class<?>) type);
        }
        return parseTypeBody(response, type);
    }


    private T parseClassBody(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray targets read the whole body as text instead of going
        // through Gson.
        if (rawType == String.class) return (T) body.string();
        if (rawType == JSONObject.class) return (T) new JSONObject(body.string());
        if (rawType == JSONArray.class) return (T) new JSONArray(body.string());
        T result = JsonUtil.fromJson6(jsonReader, rawType);
        response.close();
        return result;
    }

    private T parseTypeBody(Response response, Type type) throws Exception {
        if (type == null)
            return null;

        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // 自定义对象的解析
        T result = JsonUtil.fromJson6(jsonReader, type);
        response.close();
        return result;
    }

    private T parseParameterizedBody(Response response, ParameterizedType type) throws Exception {
        if (type == null)
            return null;
        
        ResponseBody body = response.body();
        if (body == null)
            return null;
        
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();                  // 获取最外层的类型
        // Only the first type argument is checked, which for ObjectResponse<X> is X.
        Type typeArgument = type.getActualTypeArguments()[0];

        // 最外层不是ObjectResponse，按照普通的Type对象进行解析
        if (rawType != ObjectResponse.class) {
            T result = JsonUtil.fromJson6(jsonReader, type);
            response.close();
            return result;
        }
        
        // 最外层为ObjectResponse,内部字段data 如果类型是Void,按照SimpleResponse解析,然后转化为ObjectResponse
        if (typeArgument == Void.class) {
            // A Void data type is parsed as SimpleResponse and converted, so callers still get an
            // ObjectResponse; this path does not check the code field.
            SimpleResponse simpleResponse = (SimpleResponse) JsonUtil.fromJson6(jsonReader, SimpleResponse.class);
            response.close();
            return (T) simpleResponse.toObjectResponse();
        } else {
            ObjectResponse result = (ObjectResponse) JsonUtil.fromJson6(jsonReader, type);
            response.close();
            // A non-zero code becomes an IllegalStateException, so the caller gets an error
            // instead of a result; e.g. code 500 with message "busy" throws "500busy", while 4001
            // has its own fixed message.
            if (result.code != 0) {
                if (result.code == 4001) {
                    // 其他终端登录
                    throw new IllegalStateException("已在其他终端登录");
                } else {
                    throw new IllegalStateException("" + result.code + "" + result.message);
                }
            }
            return (T) result;
        }
        
    }
}
