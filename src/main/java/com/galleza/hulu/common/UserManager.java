/*
 * Keeps the signed-in account as a lazily created singleton, restored from PreferenceStore when it
 * is first built. The three sign-in entry points (login, register, loginWithType) all go through
 * signIn. signIn runs the request on the io scheduler, replaces the in-memory user on the main
 * thread and hands it to publishUser. publishUser pushes the session key into OkGo's common
 * headers, saves the account and posts it on the EventBus. logout clears the user before it
 * rewrites that header, so the header becomes empty. The store helpers change the cached list in
 * place and persist it with saveUser, without posting anything.
 */
package com.galleza.hulu.common;

import android.content.Context;

import com.galleza.hulu.common.http.UserApi;
import com.galleza.hulu.entity.account.DetailStore;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.account.SimpleStore;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.common.ObjectResponse;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.mine.ui.MemberCenterActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in account. It is kept in PreferenceStore under "account"; signing in, out and
 * refreshing are announced on the EventBus (DetailUser, LoginMsg, LogoutMsg, ErrorMessage).
 */
public class UserManager {
    /**
     * Preference key of the saved account: the constructor reads it, saveUser writes it and logout
     * removes it.
     */
    private static final String KEY_ACCOUNT = "account";

    private static UserManager instance;

    /**
     * The in-memory account, where null means signed out. The sign-in and refresh callbacks, which
     * run on the main thread, replace it, and logout clears it. isLoggedIn, getSignedAuth and the
     * store helpers all read it.
     */
    private DetailUser user;

    private UserManager() {
        // Restores the last account written by saveUser, so a restarted app stays signed in
        // without a network call. The cast relies on only DetailUser values being put under this
        // key, as saveUser does.
        user = (DetailUser) PreferenceStore.getInstance().getObject(KEY_ACCOUNT);
    }

    /**
     * Synchronized so that two threads cannot each build an instance with its own copy of the
     * user.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public DetailUser getUser() {
        return user;
    }

    public String getUserId() {
        return user == null ? null : user.getUserId();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * Whether the account is a valid (paid) member.
     */
    public boolean isValid() {
        // Only the value 1 counts as a member; 0 or any other value does not.
        return user != null && user.getIsValid() == 1;
    }

    /**
     * The session key sent with each request ("accesskey"); empty when signed out.
     */
    public String getSignedAuth() {
        // Never returns null: it gives "" when signed out or when the account has no key, so the
        // result can go straight into request headers.
        return user == null || user.getAccesskey() == null ? "" : user.getAccesskey();
    }

    public int getStoreCount() {
        return user == null || user.getStores() == null ? 0 : user.getStores().size();
    }

    /**
     * Linear scan comparing each store's resource id with equals; a null id, no user or no store
     * list all answer false.
     */
    public boolean hasStore(String storeId) {
        if (user == null || user.getStores() == null || storeId == null) {
            return false;
        }
        for (SimpleStore store : user.getStores()) {
            if (storeId.equals(store.getResourceId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when signed in; otherwise opens the login screen.
     */
    public boolean checkLogin(Context context) {
        if (isLoggedIn()) {
            return true;
        }
        // Opens the login screen and answers false, so the caller drops the action it was about to
        // perform.
        LoginNavigator.start(context);
        return false;
    }

    /**
     * True for a signed-in member; otherwise opens the login screen or the member center.
     */
    public boolean checkMember(Context context) {
        // When not signed in, checkLogin has already opened the login screen, so the member center
        // is not opened as well.
        if (!checkLogin(context)) {
            return false;
        }
        if (isValid()) {
            return true;
        }
        MemberCenterActivity.start(context);
        return false;
    }

    public void login(String phone, String password) {
        // The device UUID from HuluApp is sent with every sign-in, register and third-party call.
        signIn(UserApi.login(phone, password, HuluApp.getUUID()),
                LoginMsg.CODE_LOGIN_SUCCESS, LoginMsg.MSG_LOGIN_SUCCESS,
                LoginMsg.CODE_LOGIN_FAIL, LoginMsg.MSG_LOGIN_FAIL);
    }

    public void register(String phone, String password, String code) {
        signIn(UserApi.register(phone, password, code, HuluApp.getUUID()),
                LoginMsg.CODE_REGIST_SUCCESS, LoginMsg.MSG_REGIST_SUCCESS,
                LoginMsg.CODE_REGIST_FAIL, LoginMsg.MSG_REGIST_FAIL);
    }

    /**
     * Third-party sign-in; type 1 QQ, 2 Sina, 12 WeChat.
     */
    public void loginWithType(int type, String uid, String name, String avatar, String unionId) {
        signIn(UserApi.thirdLogin(type, uid, name, avatar, unionId, HuluApp.getUUID()),
                LoginMsg.CODE_LOGIN_SUCCESS, LoginMsg.MSG_LOGIN_SUCCESS,
                LoginMsg.CODE_LOGIN_FAIL, LoginMsg.MSG_LOGIN_FAIL);
    }

    /**
     * The four code and message arguments choose which LoginMsg is posted. login and loginWithType
     * pass the login codes; register passes the regist codes.
     */
    private void signIn(Observable<ObjectResponse<DetailUser>> request, final int successCode,
                        final String successMessage, final int failCode, final String failMessage) {
        // The request runs on the io scheduler, and the reply is handled on the main thread, so
        // assigning user and posting events happen on the UI thread.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObjectResponse<DetailUser>>() {
                    @Override
                    public void accept(ObjectResponse<DetailUser> response) {
                        // A reply without data counts as a failure even though the call itself
                        // succeeded, and the current user is left untouched.
                        if (response.data == null) {
                            EventBus.getDefault().post(new LoginMsg(failCode, failMessage));
                            return;
                        }
                        // user must be assigned before publishUser, which reads it for the header
                        // and the save. The DetailUser event therefore goes out before the success
                        // LoginMsg, so LoginMsg subscribers find the account already stored.
                        user = response.data;
                        publishUser();
                        EventBus.getDefault().post(new LoginMsg(successCode, successMessage));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network error posts the same fail code and message as an empty reply;
                        // the throwable itself is not passed on.
                        EventBus.getDefault().post(new LoginMsg(failCode, failMessage));
                    }
                });
    }

    /**
     * Reloads the account from the server, then publishes it (an ErrorMessage on failure).
     */
    public void refreshUser() {
        // Nothing to reload when signed out; the request uses the current account's user id.
        if (user == null) {
            return;
        }
        UserApi.getUser(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObjectResponse<DetailUser>>() {
                    @Override
                    public void accept(ObjectResponse<DetailUser> response) {
                        // user is checked again because logout may have run while the request was
                        // in flight. In that case the reply is dropped, so a late answer cannot
                        // sign the user back in.
                        if (user == null || response.data == null) {
                            return;
                        }
                        // The reply carries the profile only; the session key stays the one of
                        // the sign-in.
                        response.data.setAccesskey(user.getAccesskey());
                        user = response.data;
                        publishUser();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are reported as an ErrorMessage with code -1 and the
                        // throwable's message, not as a LoginMsg.
                        EventBus.getDefault().post(new ErrorMessage(-1, throwable.getMessage()));
                    }
                });
    }

    public void logout(String reason) {
        // Cleared first, so getSignedAuth below yields "" and later OkGo requests carry an empty
        // accesskey.
        user = null;
        if (OkGo.getInstance().getCommonHeaders() != null) {
            OkGo.getInstance().getCommonHeaders().put("accesskey", getSignedAuth());
        }
        // Removes the saved account, so the next construction starts signed out.
        PreferenceStore.getInstance().remove(KEY_ACCOUNT);
        EventBus.getDefault().post(new LogoutMsg());
    }

    public void saveUser() {
        // Does nothing when signed out, so a null account is never written over the saved one.
        if (user != null) {
            PreferenceStore.getInstance().putObject(KEY_ACCOUNT, user);
        }
    }

    /**
     * Saves the account and announces it to the DetailUser subscribers.
     */
    public void publishUser() {
        if (user == null) {
            return;
        }
        // OkGo requests (UserApi) carry the common headers set at start-up: keep their session key current.
        if (OkGo.getInstance().getCommonHeaders() != null) {
            OkGo.getInstance().getCommonHeaders().put("accesskey", getSignedAuth());
        }
        saveUser();
        // Posts the DetailUser object itself, so EventBus subscribers taking a DetailUser receive
        // the new account.
        EventBus.getDefault().post(user);
    }

    public void addStore(SimpleStore store) {
        if (user == null || store == null) {
            return;
        }
        List<SimpleStore> stores = user.getStores();
        // Creates the list when the account has none and sets it on the user, so the added store
        // is kept. The store is appended as given; an entry with the same id is not looked for
        // first.
        if (stores == null) {
            stores = new ArrayList<>();
            user.setStores(stores);
        }
        stores.add(store);
        // The change is saved but not posted, so DetailUser subscribers are not told about it.
        saveUser();
    }

    /**
     * Copies a store's name and image into the account's store list.
     */
    public void updateStore(DetailStore store) {
        if (user == null || user.getStores() == null || store == null) {
            return;
        }
        for (SimpleStore item : user.getStores()) {
            // Every entry whose non-null resource id equals the store's id is updated, not just
            // the first one.
            if (item.getResourceId() != null && item.getResourceId().equals(store.getResourceId())) {
                item.setResourceName(store.getResourceName());
                item.setDisplayImage(store.getDisplayImage());
            }
        }
        // Saves even when no entry matched.
        saveUser();
    }
}
