/*
 * On a successful response, reads the top-level "message" string and hands it to onMessage on
 * handler4's thread.
 */
package com.galleza.hulu.common.callback;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

/**
 * 对返回的保护名为“message的字段赋值
 */
public abstract class MessageResponseCallback extends ObjectResponseCallback {
  Handler handler4 = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0x01) {
        // String.valueOf turns a missing message (null obj) into the four-character text "null".
        onMessage(String.valueOf(msg.obj));
      }
      super.handleMessage(msg);
    }
  };

  @Override
  public void onSuccess(JSONObject result) {
    Message message = new Message();
    message.what = 0x01;
    message.obj = result.getString("message");
    handler4.sendMessage(message);
  }


  public abstract void onMessage(String message);
}
