/*
 * Wraps the user endpoints as RxJava2 Observables. Each method builds an OkGo GET or POST and
 * attaches a JsonResponseConverter for ObjectResponse<DetailUser>. ObservableBody then adapts the
 * call so subscribers get the parsed body. Because the converter gets a parameterized
 * ObjectResponse type, a non-zero server code reaches subscribers as an error rather than a value.
 */
package com.galleza.hulu.common.http;

import com.google.gson.reflect.TypeToken;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.common.ObjectResponse;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class UserApi {
    //用户登录
    public static Observable<ObjectResponse<DetailUser>> login(String loginName, String password, String deviceId) {
        // The anonymous TypeToken keeps the full generic type ObjectResponse<DetailUser> at
        // runtime, which the converter needs to take its ObjectResponse path; a plain class would
        // lose the DetailUser argument.
        Type userResponse = new TypeToken<ObjectResponse<DetailUser>>() {}.getType();

        // The casts are needed because each params call returns the request's base type; the empty
        // boolean array passes no replace flag to params.
        return (Observable) ((PostRequest)((PostRequest)((PostRequest)((PostRequest) OkGo.post(ApiConfig.loginUrl)
                .params("loginname", loginName, new boolean[0]))
                .params("password", password, new boolean[0]))
                .params("deviceId", deviceId, new boolean[0]))
                .converter(new JsonResponseConverter<DetailUser>(userResponse)))    // 自定义解析
                .adapt(new ObservableBody());                        // RxJava2 CallAdapter
    }

    //第三方快速登录
    public static Observable<ObjectResponse<DetailUser>> thirdLogin(int loginType,String uid,String nickName,String headImg,String unionId,String deviceId) {
        Type userResponse = new TypeToken<ObjectResponse<DetailUser>>() {}.getType();

        // Same pattern as login, with six form fields.
        return (Observable) ((PostRequest)((PostRequest)((PostRequest)((PostRequest)((PostRequest)((PostRequest)((PostRequest) OkGo.post
                (ApiConfig.thirdLoginUrl)
                .params("", loginType, new boolean[0]))
                .params("uid", uid, new boolean[0]))
                .params("nickName", nickName, new boolean[0]))
                .params("headImg", headImg, new boolean[0]))
                .params("unionId", unionId, new boolean[0]))
                .params("deviceId", deviceId, new boolean[0]))
                .converter(new JsonResponseConverter<DetailUser>(userResponse)))    // 自定义解析
                .adapt(new ObservableBody());
    }

    //注册
    public static Observable<ObjectResponse<DetailUser>> register(String mobile, String password, String code, String deviceId) {
        Type userResponse = new TypeToken<ObjectResponse<DetailUser>>() {}.getType();

        return (Observable) ((PostRequest)((PostRequest)((PostRequest)((PostRequest)((PostRequest) OkGo.post(ApiConfig.registerUrl)
                .params("mobile", mobile, new boolean[0]))
                .params("password", password, new boolean[0]))
                .params("code", code, new boolean[0]))
                .params("deviceId", deviceId, new boolean[0]))
                .converter(new JsonResponseConverter<DetailUser>(userResponse)))    // 自定义解析
                .adapt(new ObservableBody());                        // RxJava2 CallAdapter
    }

    //根据id获取用户
    public static Observable<ObjectResponse<DetailUser>> getUser(String id) {
        Type userResponse = new TypeToken<ObjectResponse<DetailUser>>() {}.getType();

        // A GET with no parameters; the id is part of the URL.
        return (Observable) ((GetRequest) OkGo.get(ApiConfig.userUrl + "" + id)
                .converter(new JsonResponseConverter<DetailUser>(userResponse)))    // 自定义解析
                .adapt(new ObservableBody());                        // RxJava2 CallAdapter
    }
}
