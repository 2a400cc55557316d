package com.galleza.hulu.common.callback;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

/**
 * Passes the whole parsed response object to onData on handler2's thread, keeping it in a field
 * between onSuccess and the posted message.
 */
public abstract class SingleResponseCallback extends ObjectResponseCallback {
  private JSONObject result;
  Handler handler2 = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0x01) {
        onData(result);
      }
      super.handleMessage(msg);
    }
  };

  /**
   * 得到数据子节（不可转换的）
   *
   * @param result 子节
   */
  public abstract void onData(JSONObject result);

  @Override
  public void onSuccess(JSONObject result) {
    this.result = result;
    Message message = new Message();
    message.what = 0x01;
    handler2.sendMessage(message);
  }
}
