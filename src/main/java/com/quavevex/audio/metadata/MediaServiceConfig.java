/*
 * Supplies service, activity and receiver classes, a notification ID and a floating-window
 * listener.
 */
package com.quavevex.audio.metadata;

import com.quavevex.audio.floatwindow.FloatWindow;

/**
 * 服务配置
 */
public interface MediaServiceConfig {
  Class<?> getServiceClass();
  Class<?> getActivityClass();
  int getNotificationId();
  FloatWindow.WindowListener getWindowListener();
  Class<?> getReceiverClass();
}
