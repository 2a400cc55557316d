/*
 * Connects the app's IMClient interface to LeanCloud's ChatManager. initialize registers the user
 * and message types and sets up the SDK, while connect, openConversation and sendMessage each go
 * through openSession. openSession reuses a connected client whose self id matches loginUsername,
 * or else opens a new one. loginUsername is the shared state: login sets it, logout clears it, and
 * openSession fills it from UserManager when it is empty. Two flags stop a second connect or
 * open-chat request while the first one's session callback is pending. sendMessage has no such
 * guard and chains session, conversation fetch and send through nested callbacks.
 */
package com.galleza.hulu.im.util;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.text.TextUtils;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.avoscloud.leanchatlib.utils.ProfileCache;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.im.IMException;
import com.galleza.hulu.entity.im.IMMessage;
import com.galleza.hulu.im.manager.IMClient;
import com.galleza.hulu.im.message.HULUEntityMessage;
import com.galleza.hulu.im.message.HuluUrlMessage;
import com.galleza.hulu.im.model.LeanchatUser;
import com.galleza.hulu.im.model.UpdateInfo;
import com.galleza.hulu.im.service.PushManager;
import com.galleza.hulu.im.ui.ChatRoomActivity;
import com.galleza.hulu.im.viewholder.ImMessageHandler;
import com.galleza.hulu.main.ui.MainActivity;

/**
 * IMClient built on LeanCloud IM. Every action below first goes through openSession and continues
 * only from its callback, so each one runs against a session opened for loginUsername.
 */
public class ImLoginManager extends IMClient {

    private UserManager appSession = UserManager.getInstance();
    /**
     * Name that the LeanCloud client is opened under; null or empty means no IM identity is known
     * yet.
     */
    private String loginUsername;
    /**
     * True while a connect call waits for its openSession callback; a concurrent connect returns
     * without ever invoking its own callback.
     */
    private boolean loginInProgress;
    /**
     * Same guard as loginInProgress, but for openConversation.
     */
    private boolean openChatInProgress;


    /**
     * ImMessageHandler is registered for AVIMTypedMessage, so it receives typed messages,
     * including the two custom types registered just before it.
     */
    @Override
    public void initialize(Context context) {
        LeanchatUser.alwaysUseSubUserClass(LeanchatUser.class);
        AVObject.registerSubclass(AddRequest.class);
        AVObject.registerSubclass(UpdateInfo.class);
        AVOSCloud.initialize(context, "YOUR_LEANCLOUD_APP_ID",
                "YOUR_LEANCLOUD_APP_KEY");
        AVOSCloud.setLastModifyEnabled(true);
        PushManager.getInstance().init(context);
        AVOSCloud.setDebugLogEnabled(false);
        ProfileCache.setProfileProvider(new LeanchatUserProvider());
        ChatManager.getInstance().init(context);
        ChatManager.getInstance();
        ChatManager.setDebugEnabled(false);
        // 注册自定义消息的类型
        AVIMMessageManager.registerAVIMMessageType(HULUEntityMessage.class);
        AVIMMessageManager.registerAVIMMessageType(HuluUrlMessage.class);
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new ImMessageHandler(context));
    }


    /**
     * Both policies only log violations through penaltyLog, so app behaviour does not change. The
     * thread policy covers the thread that calls this method.
     */
    public void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());
    }

    /**
     * The password is not used here. loginUsername is stored before the empty check. After an
     * empty uid, openSession can still refill it from UserManager when a user is logged in.
     */
    @Override
    public void login(Context context, String uid, String password, IMConnectCallback callback) {
        com.orhanobut.logger.Logger.d("登录名:" + uid);
        this.loginUsername = uid;
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) callback.onResult(false, new IMException("用户名不能为空"));
            return;
        }
        // The caller's callback is passed straight through; unlike connect, no guard flag is set
        // and no screen is started on success.
        this.openSession(context, callback);
    }

    /**
     * loginUsername is cleared whatever the outcome, so the next openSession falls back to the
     * UserManager user id.
     */
    @Override
    public void logout(final IMConnectCallback callback) {
        // Reports success only when closeClient returns no AVIMException; an SDK error is wrapped
        // with its message and cause.
        ChatManager.getInstance().closeClient(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                loginUsername = null;
                com.orhanobut.logger.Logger.d("退出登录");
                if (callback != null) callback.onResult(e == null, e == null ? null : new IMException(e.getMessage(), e.getCause()));
            }
        });
    }

    @Override
    public void connect(final Context context, final IMConnectCallback callback) {
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        openSession(context, new IMConnectCallback() {
            @Override
            public void onResult(boolean result, IMException e) {
                // Cleared first, before any other work in the callback, so a later connect is
                // accepted again whatever the outcome.
                loginInProgress = false;
                if (result) MainActivity.start(context,2);
                if (callback != null) callback.onResult(result, e);
            }
        });
    }

    @Override
    public void openConversation(final Context context, final String memberName, final IMConnectCallback callback) {
        /** 之前已经发起了一个打开聊天的请求 */
        if (openChatInProgress) return;
        openChatInProgress = true;
        openSession(context, new IMConnectCallback() {
            @Override
            public void onResult(boolean result, IMException e) {
                // Reset before the activity starts, so a failed session does not block later open
                // requests.
                openChatInProgress = false;
                if (result) {
                    // The chat screen starts only after the session is ready, with memberName
                    // passed under ChatConstants.MEMBER_ID.
                    Intent intent = new Intent(context, ChatRoomActivity.class);
                    intent.putExtra(com.avoscloud.leanchatlib.core.ChatConstants.MEMBER_ID, memberName);
                    context.startActivity(intent);
                }
                if (callback != null) callback.onResult(result, e);
            }
        });
    }

    @Override
    public void sendMessage(final Context context, final String memberName, IMMessage message, final IMConnectCallback callback) {
        if(message==null ){
            if(callback!=null)
                callback.onResult(false, new IMException("消息不能为空"));
            return;
            }
        /** 不能添加自己 */
        if (memberName.equals(UserManager.getInstance().getUserId())) {
            // Returns without invoking the callback, so a caller waiting on it for a
            // self-addressed message gets no result.
            return;
        }
        /** 1. 消息发送完成后的回调 */
        final AVIMConversationCallback sendCallback = new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    com.orhanobut.logger.Logger.d("消息发送成功！");
                    if(callback!=null){
                        callback.onResult(true, null);
                    }
                } else if(callback!=null) {
                    IMException imException=new IMException(e.getMessage(), e.getCause());
                    callback.onResult(false, imException);
                }
            }
        };
        /** 3. 创建会话完成后的回调 */
        final AVIMConversationCreatedCallback conversationCreatedCallback =
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation avimConversation, AVIMException e) {
                        if (e == null) {
                            // The conversation id is stored locally before sending, so it is
                            // recorded even if the send then fails.
                            ChatManager.getInstance().getConversationStore().insertConversation(avimConversation.getConversationId());
                            // MessageConverter turns the app-level IMMessage into the SDK message;
                            // the result arrives in sendCallback.
                            avimConversation.sendMessage(MessageConverter.toAVIMMessage(message), sendCallback);
                        } else if(callback!=null) {
                            IMException imException=new IMException(e.getMessage(), e.getCause());
                            callback.onResult(false, imException);
                        }
                    }
                };
        /** 入库 */
        openSession(context, new IMConnectCallback() {
            @Override
            public void onResult(boolean result, IMException e) {
                // Only the exception is tested, not result; openSession always pairs true with
                // null and false with a non-null IMException, so the two agree.
                if (e == null) {
                    ChatManager.getInstance().fetchConversationWithUserId(memberName, conversationCreatedCallback);
                } else {
                    if(callback!=null) callback.onResult(false, e);
                }
            }
        });
    }


    @Override
    public boolean isConnected() {
        return ChatManager.getInstance().isConnected();
    }

    @Override
    public void openSession(final Context context, final IMConnectCallback callback) {
        // For example, after logout clears loginUsername, a user still logged in to the app gets
        // their UserManager id here, so the next connect reopens under that id.
        if (UserManager.getInstance().isLoggedIn() && TextUtils.isEmpty(loginUsername)) {
            loginUsername = UserManager.getInstance().getUserId();
        }
        // getSelfId() is read only after isConnected() has passed. If the open session belongs to a different name,
        // control falls through to the next branch.
        if (ChatManager.getInstance().isConnected() &&
                ChatManager.getInstance().getSelfId().equals(loginUsername)) {
            if (appSession != null && appSession.getUser() != null && !"56ea701fefa63100545288cb".equals(appSession.getUser().getUserId())) {
                followAccount("56ea701fefa63100545288cb");
            }
            com.orhanobut.logger.Logger.d("已经登录");
            if (callback != null) callback.onResult(true, null);
        } else if (!TextUtils.isEmpty(loginUsername)) { // 已登录未连接的情况
            // Opens the client under loginUsername; the SDK error, if any, is wrapped into an
            // IMException that keeps its message and cause.
            ChatManager.getInstance().openClient(context, loginUsername, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                    if (e == null) {
                        if (appSession != null && appSession.getUser() != null && !"56ea701fefa63100545288cb".equals(appSession.getSignedAuth())) {
                            followAccount("56ea701fefa63100545288cb");
                        }
                        com.orhanobut.logger.Logger.d("登录成功");
                        if (callback != null) callback.onResult(true, null);
                    } else {
                        com.orhanobut.logger.Logger.d("登录失败" + e.getMessage());
                        if (callback != null) callback.onResult(false, new IMException(e.getMessage(), e.getCause()));
                    }
                }
            });
        } else {
            // Neither a matching connected session nor any user name is available, so this fails
            // at once without a network call.
            if (callback != null) callback.onResult(false, new IMException("LeanCloud没有登录"));
        }
    }


    private void followAccount(String account) {
    }
}
