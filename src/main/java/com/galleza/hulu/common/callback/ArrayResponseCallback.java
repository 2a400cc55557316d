/*
 * Turns a raw HTTP response body into a JSON array and delivers it, or an error, through a Handler
 * bound to the thread that built the callback. Both the response path and the error path pack
 * their payload into a Bundle and post it, so the subclass hooks never run on the network caller's
 * thread. An error with code 4001 also logs the user out and shows the offline screen.
 */
package com.galleza.hulu.common.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.http.callback.HttpCallback;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.common.ErrorMessage;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 回调处理Json数组，UI线程中执行
 */
public abstract class ArrayResponseCallback extends HttpCallback {
  public static final int WHAT_ERROR = 0;
  public static final int WHAT_DATA = 1;

  /**
   * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
   * this callback; every subclass hook is invoked from here.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Bundle bundle = (Bundle) msg.obj;
      switch (msg.what) {
        case WHAT_ERROR:
          ErrorMessage err = (ErrorMessage) bundle.get("errorMessage");
          onError(err);
          // Runs after onError, so the subclass sees the 4001 error before logout and the offline
          // screen are triggered.
          if (err != null && err.getCode() == 4001) {
            UserManager.getInstance().logout(null);
            BaseActivity.showOffline();
          }
          break;
        // Literal 1 is the same value as WHAT_DATA, which onResponse sends.
        case 1:
          try {
            JSONArray array = new JSONArray(bundle.getString("data"));
            onArrayReceived(array);
          } catch (JSONException e) {
            // A body that is not a JSON array is reported as code -10, and the return skips
            // super.handleMessage.
            onError(new ErrorMessage(-10, ""));
            return;
          }
          break;
      }
      super.handleMessage(msg);
    }
  };

  @Override
  public void onResponse(String responseString) {
    Bundle bundle = new Bundle();
    bundle.putString("data", responseString);
    // obtainMessage takes a pooled Message already targeted at this handler, with the Bundle as
    // obj.
    Message message = handler.obtainMessage(WHAT_DATA, bundle);
    handler.sendMessage(message);
  }

  @Override
  public void onFailure(int statusCode, String responseString) {
    postError(new ErrorMessage(statusCode, responseString));
  }

  public void postError(ErrorMessage errorMessage) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("errorMessage", errorMessage);
    Message message = handler.obtainMessage(WHAT_ERROR, bundle);
    handler.sendMessage(message);
  }

  public abstract void onArrayReceived(JSONArray array);

  public abstract void onError(ErrorMessage error);
}
