/*
 * Parses a response body into a JSONObject and checks its "code" field before any subclass sees
 * it. A code of 0 goes straight to onSuccess on the calling thread; subclasses then post to their
 * own handlers. Parse failures, empty bodies, nonzero codes and HTTP failures all go through
 * postError to this handler, which calls onError. Code 4001 also logs the user out and shows the
 * offline screen.
 */
package com.galleza.hulu.common.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.http.callback.HttpCallback;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.common.ErrorMessage;

/**
 * 将数据转换成JsonObject后送到UI线程
 */
public abstract class ObjectResponseCallback extends HttpCallback {
  public static final int WHAT_FAILURE = 0;
  public static final int WHAT_SUCCESS = 1;

  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == WHAT_FAILURE) {
        // The Bundle is built by postError under the "errorMessage" key; onError runs before the
        // 4001 logout handling.
        ErrorMessage err = (ErrorMessage) ((Bundle) msg.obj).get("errorMessage");
        onError(err);
        if (err != null && err.getCode() == 4001) {
          UserManager.getInstance().logout(null);
          BaseActivity.showOffline();
        }
      }
      super.handleMessage(msg);
    }
  };

  /**
   * 接收到数据
   */
  @Override
  public void onResponse(String responseString) {
    JSONObject jsonObject;
    try {
      jsonObject = JSON.parseObject(responseString);
    } catch (JSONException jsonException) {
      postError(new ErrorMessage(-10, ""));
      Log.e("BaseRequestCallBack", "");
      return;
    }
    // 空响应按解析失败处理
    if (jsonObject == null) {
      postError(new ErrorMessage(-10, ""));
      return;
    }

    // fastjson's getIntValue returns 0 when "code" is missing, so such a body counts as success;
    // {"code":4001,"message":"m"} instead reaches onError with code 4001 and triggers logout.
    int code = jsonObject.getIntValue("code");
    String message = jsonObject.getString("message");

    if (code == 0) {
      // Called directly rather than posted, so it runs on the thread that delivered the response.
      onSuccess(jsonObject);
    } else {
      postError(new ErrorMessage(code, message));
    }
  }

  @Override
  public void onFailure(int statusCode, String responseString) {
    postError(new ErrorMessage(statusCode, responseString));
  }


  public void postError(ErrorMessage errorMessage) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("errorMessage", errorMessage);
    Message message = handler.obtainMessage(WHAT_FAILURE, bundle);
    handler.sendMessage(message);
  }

  public abstract void onSuccess(JSONObject result);

  public abstract void onError(ErrorMessage error);
}
