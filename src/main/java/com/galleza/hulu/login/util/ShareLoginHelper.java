/*
 * Runs third-party login through UMShareAPI.getPlatformInfo for a BaseActivity and forwards the
 * result to a single ShareAuthListener. A progress dialog opens when authorization starts. Error
 * and cancel close the dialog and show a toast, while success leaves closing it to the callback.
 * Cancelling the dialog reports onAborted.
 */
package com.galleza.hulu.login.util;

import android.content.DialogInterface;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareLoginHelper implements DialogInterface.OnCancelListener {

    private BaseActivity activity;
    private ShareAuthListener callback;

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Passes this helper as the dialog's cancel listener, so a cancelled dialog ends in
            // onCancel below and then onAborted.
            activity.showDialog("", true, ShareLoginHelper.this);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if(callback != null) {
                callback.onComplete(share_media, i, map);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            activity.dismissDialog();
            com.orhanobut.logger.Logger.d((Object) throwable.getMessage());
            ToastUtil.showNewShort(R.string.login_fail);
            if(callback != null) {
                callback.onError(share_media, i, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            activity.dismissDialog();
            ToastUtil.showNewShort(R.string.login_cancel);
            if(callback != null) {
                callback.onCancel(share_media, i);
            }
        }
    };

    public ShareLoginHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void login(SHARE_MEDIA platform, ShareAuthListener callback) {
        // A null callback starts no request; it tells the previously stored callback, if there is
        // one, with onAborted and leaves that callback stored.
        if(callback == null) {
            if(this.callback != null)
                this.callback.onAborted();
            return;
        }
        // Only the latest callback is kept, so a new login replaces the receiver of any result
        // still pending.
        this.callback = callback;
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, authListener);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if(callback != null) {
            callback.onAborted();
        }
    }

}
