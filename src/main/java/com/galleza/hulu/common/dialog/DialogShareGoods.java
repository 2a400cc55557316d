/*
 * Presents share targets for a store resource, plus a follow toggle for its store, all configured
 * through newInstance arguments. onCreate copies the arguments into fields. convertView binds the
 * store header, name and follow state, and routes every button to onClick. onClick sends the five
 * social targets through ShareHelper.shareLink, and also handles copy, SMS, email, follow and
 * cancel. Cancel also finishes the hosting activity with a result. isFollow is the state shared by
 * the view binding, toggleFollow and its callbacks.
 */
package com.galleza.hulu.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.api.FollowHelper;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.dialog.share.ShareHelper;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class DialogShareGoods extends BaseNiceDialog implements View.OnClickListener {

    private String storeResourceId;
    private String coverImage;
    private String resourceName;
    private String subTitle;
    private String displayImage;
    private String storeName;
    private String resourceId;
    /**
     * 1 means the store is followed; any other value is treated as not followed.
     */
    private int isFollow;
    private String webUrl;
    /**
     * Set in onAttach and used for ShareHelper and for returning a result from cancel.
     */
    private FragmentActivity activity;
    private String storeId;

    /**
     * storeImage is stored under the key displayImage and shareUrl under webUrl; keys here must
     * match those read in onCreate.
     */
    public static DialogShareGoods newInstance(String storeResourceId, String resourceId, String resourceName, String subTitle, String coverImg, String storeId, String storeName, String storeImage, int isFollow, String shareUrl) {
        DialogShareGoods dialogShareGoods = new DialogShareGoods();
        Bundle bundle = new Bundle();
        bundle.putString("storeResourceId", storeResourceId);
        bundle.putString("resourceId", resourceId);
        bundle.putString("resourceName", resourceName);
        bundle.putString("subTitle", subTitle);
        bundle.putString("coverImage", coverImg);
        bundle.putString("storeId", storeId);
        bundle.putString("storeName", storeName);
        bundle.putString("displayImage", storeImage);
        bundle.putInt("isFollow", isFollow);
        bundle.putString("webUrl", shareUrl);
        dialogShareGoods.setArguments(bundle);
        return dialogShareGoods;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads every value before the superclass call. This requires the argument bundle built by
        // newInstance, since otherwise getArguments has nothing to read.
        storeResourceId = getArguments().getString("storeResourceId");
        resourceId = getArguments().getString("resourceId");
        resourceName = getArguments().getString("resourceName");
        subTitle = getArguments().getString("subTitle");
        coverImage = getArguments().getString("coverImage");
        storeId = getArguments().getString("storeId");
        storeName = getArguments().getString("storeName");
        displayImage = getArguments().getString("displayImage");
        isFollow = getArguments().getInt("isFollow");
        webUrl = getArguments().getString("webUrl");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        holder.setOnClickListener(R.id.tv_dialog_share_wechat, this);
        holder.setOnClickListener(R.id.tv_dialog_share_wechat_circle, this);
        holder.setOnClickListener(R.id.tv_dialog_share_sina, this);
        holder.setOnClickListener(R.id.tv_dialog_share_qq, this);
        holder.setOnClickListener(R.id.tv_dialog_share_qzone, this);
        holder.setOnClickListener(R.id.tv_dialog_share_copy, this);
        holder.setOnClickListener(R.id.tv_dialog_share_sms, this);
        holder.setOnClickListener(R.id.tv_dialog_share_email, this);
        holder.setOnClickListener(R.id.tv_stores_follow, this);
        holder.setOnClickListener(R.id.tv_dialog_share_cancel, this);
        SimpleDraweeView headerView = holder.getView(R.id.iv_stores_header);
        // The header uses the store image (stored as displayImage), while coverImage is kept for
        // the share thumbnail.
        headerView.setImageURI(displayImage);
        holder.setText(R.id.tv_stores_name, storeName);
        TextView followView = holder.getView(R.id.tv_stores_follow);
        // Only isFollow == 1 shows the button as selected.
        followView.setSelected(isFollow == 1);
    }



    @Override
    public int intLayoutId() {
        return R.layout.dialog_share_goods;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_dialog_share_wechat:
                // Each social target gets the same link, title (resourceName), description
                // (subTitle) and thumbnail (coverImage); only the SHARE_MEDIA value differs.
                ShareHelper.getInstance(activity).shareLink(SHARE_MEDIA.WEIXIN, webUrl, resourceName, subTitle, coverImage);
                break;
            case R.id.tv_dialog_share_wechat_circle:
                ShareHelper.getInstance(activity).shareLink(SHARE_MEDIA.WEIXIN_CIRCLE, webUrl, resourceName, subTitle, coverImage);
                break;
            case R.id.tv_dialog_share_sina:
                ShareHelper.getInstance(activity).shareLink(SHARE_MEDIA.SINA, webUrl, resourceName, subTitle, coverImage);
                break;
            case R.id.tv_dialog_share_qq:
                ShareHelper.getInstance(activity).shareLink(SHARE_MEDIA.QQ, webUrl, resourceName, subTitle, coverImage);
                break;
            case R.id.tv_dialog_share_qzone:
                ShareHelper.getInstance(activity).shareLink(SHARE_MEDIA.QZONE, webUrl, resourceName, subTitle, coverImage);
                break;
            case R.id.tv_dialog_share_copy:
                // Copies webUrl, the share link passed to newInstance.
                ShareHelper.getInstance(activity).copyToClipboard(webUrl);
                break;
            case R.id.tv_dialog_share_sms:
                // SMS and email send a fixed text rather than webUrl.
                ShareHelper.getInstance(activity).sendSms("我推荐了悦读社里的好内容给你，悦读社，感受闲暇的伟力。http://share.example");
                break;
            case R.id.tv_dialog_share_email:
                ShareHelper.getInstance(activity).sendEmailTo("我推荐了悦读社里的好内容给你，悦读社，感受闲暇的伟力。http://share.example");
                break;
            case R.id.tv_stores_follow:
                toggleFollow(v);
                break;
            case R.id.tv_dialog_share_cancel:
                // Dismisses first, then, if the host is still running, returns RESULT_OK and
                // finishes it, so cancel also closes the screen behind the dialog.
                dismiss();
                if (activity != null && !activity.isFinishing()) {
                    // Reuses the activity's launch intent as the result data, so its existing
                    // extras are returned along with isStock and storeResourceId.
                    Intent intent = activity.getIntent();
                    intent.putExtra("isStock", true);
                    intent.putExtra("storeResourceId", storeResourceId);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The direction comes from isFollow, not from the view's selected state. The button is
     * disabled while the request runs, so a second tap cannot start another request. isFollow and
     * the selection change only on success, so a failure leaves both as they were.
     */
    private void toggleFollow(final View followView) {
        if (isFollow == 1) {
            FollowHelper.unfollowStore(storeId, new RequestCallback<String>() {

                @Override
                public void onStart() {
                    followView.setEnabled(false);
                }

                @Override
                public void onSuccess(String s) {
                    // Flipping the flag makes the next tap take the follow branch.
                    isFollow = 0;
                    followView.setEnabled(true);
                    followView.setSelected(false);
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    ToastUtil.showNewShort(errorMessage.getMessage());
                    // Only re-enables the button; the follow state and selection stay unchanged
                    // after an error.
                    followView.setEnabled(true);
                }
            });
        } else {
            FollowHelper.followStore(storeId, new RequestCallback<String>() {

                @Override
                public void onStart() {
                    followView.setEnabled(false);
                }

                @Override
                public void onSuccess(String s) {
                    // From now on the next tap takes the unfollow branch.
                    isFollow = 1;
                    followView.setEnabled(true);
                    followView.setSelected(true);
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    ToastUtil.showNewShort(errorMessage.getMessage());
                    followView.setEnabled(true);
                }
            });
        }
    }
}
