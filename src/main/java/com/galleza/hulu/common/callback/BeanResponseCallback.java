/*
 * Maps the "result" field of a successful response onto the bean class given to the constructor
 * and hands the bean to onBean on handler5's thread. The base class's code check and error path
 * run first, and only a code of 0 reaches onSuccess.
 */
package com.galleza.hulu.common.callback;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galleza.hulu.entity.common.BaseBean;

/**
 * 对于返回数据中的"result"节点，当且在节点含有是一单一的类时
 * 取出其映射到对应的类中
 *
 */
public abstract class BeanResponseCallback<T extends BaseBean> extends ObjectResponseCallback {
  /**
   * Written in onSuccess and read when handler5 runs, so it carries the parsed bean across the
   * thread switch.
   */
  private T bean;
  private Class<T> beanClass;
  Handler handler5 = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0x01) {
        onBean(bean);
      }
      super.handleMessage(msg);
    }
  };

  public BeanResponseCallback(Class<T> cls) {
    beanClass = cls;
  }

  public abstract void onBean(T bean);

  @Override
  public void onSuccess(JSONObject result) {
    bean = JSON.parseObject(result.getString("result"), beanClass);
    Message message = new Message();
    message.what = 0x01;
   handler5.sendMessage(message);
  }
}
