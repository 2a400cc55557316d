/*
 * Pulls a paged list out of a successful response: the "result" object's array under listKey,
 * which defaults to "items", becomes a List of itemClass, and its "total" field becomes the count.
 * Both are stored in fields and delivered to onListReceived through handler3. A response without
 * "result" is routed to onError through the base class as code -2.
 */
package com.galleza.hulu.common.callback;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galleza.hulu.entity.common.ErrorMessage;

import java.util.List;

/**
 * 对于返回数据中的"result"节点，当且在节点含有"items"子节时
 * 取出其中的"items"子节，并转成List模式
 */
public abstract class ListResponseCallback<T> extends ObjectResponseCallback {
  private JSONObject rawResult;
  private List<T> items;
  private int total;
  private Class<T> itemClass;
  private String listKey;
  Handler handler3 = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0x01) {
        onListReceived(items, total);
      }
      super.handleMessage(msg);
    }
  };

  public ListResponseCallback(Class<T> cls) {
    itemClass = cls;
    listKey = "items";
  }

  /**
   * @param cls     List中每个元素的类
   * @param listKey 元素在result节中的Key
   */
  public ListResponseCallback(Class<T> cls, String listKey) {
    itemClass = cls;
    this.listKey = listKey;
  }

  /**
   * 得到转换后的List
   *
   * @param list  列表
   * @param total 总数
   */
  public abstract void onListReceived(List<T> list, int total);

  @Override
  public void onSuccess(JSONObject result) {
    // Saved before the "result" check, so getRawResult also returns responses that took the error
    // branch.
    rawResult = result;
    if (result.containsKey("result")) {
      JSONObject items = (JSONObject) result.getJSONObject("result");
      this.items = JSON.parseArray(items.getString(listKey), itemClass);
      // fastjson's getIntValue yields 0 when "total" is absent, so such a page reports a total of
      // 0.
      this.total = items.getIntValue("total");
      Message message = new Message();
      message.what = 0x01;
      handler3.sendMessage(message);
    } else {
      // Goes through the inherited postError, so the subclass gets onError instead of
      // onListReceived.
      postError(new ErrorMessage(-2, "没有这个字段：" + listKey));
    }
  }

  public JSONObject getRawResult() {
    return rawResult;
  }
}
