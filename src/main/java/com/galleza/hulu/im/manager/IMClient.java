package com.galleza.hulu.im.manager;

import android.content.Context;

import com.galleza.hulu.entity.im.IMException;
import com.galleza.hulu.entity.im.IMMessage;
import com.galleza.hulu.im.util.ImLoginManager;

/**
 * IM客户端
 */
public abstract class IMClient {
    private static IMClient instance;

    /**
     * Always returns the ImLoginManager built in InstanceHolder. The holder class is only
     * initialised on the first call. The JVM makes that initialisation thread-safe, so the single
     * instance is created lazily without locking.
     */
    public static IMClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化IM SDK
     *
     * @param ctx
     */
    public abstract void initialize(Context ctx);

    /**
     * 开始连接IM服务器
     *
     * @param ctx
     * @param callback
     */
    public abstract void connect(Context ctx, IMConnectCallback callback);

    /**
     * 向服务端发送消息
     *
     * @param ctx
     * @param convId
     * @param message
     * @param callback
     */
    public abstract void sendMessage(Context ctx, String convId,IMMessage message, IMConnectCallback callback);


    /**
     * 连接服务端成功后，打开某个指定的会话
     * @param ctx
     * @param convId
     * @param callback
     */
    public abstract void openConversation(Context ctx, String convId, IMConnectCallback callback);


    /**
     * 登录
     *
     * @param ctx
     * @param userId
     * @param md5Password
     * @param callback
     */
    public abstract void login(Context ctx, String userId, String md5Password, IMConnectCallback callback);

    public abstract void logout(IMConnectCallback callback);

    /**
     * 打开当前用户与服务端的会话，已打开时直接回调成功
     *
     * @param ctx
     * @param callback
     */
    public abstract void openSession(Context ctx, IMConnectCallback callback);

    /**
     * 是否已经连接成功
     */
    public abstract boolean isConnected();


    /**
     * 连接服务器的状态通知
     */
    public interface IMConnectCallback {
        void onResult(boolean isOk, IMException error);
    }


    /**
     * Keeping the instance in a nested class defers its construction until getInstance is first
     * called.
     */
    private static class InstanceHolder {
        private static IMClient instance = new ImLoginManager();
    }
}
