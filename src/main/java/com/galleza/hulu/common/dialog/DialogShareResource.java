/*
 * Bottom share sheet for one resource. The factory methods pack the link, title, subtitle, cover
 * and resource fields into the fragment arguments, onCreate copies them back into fields, and
 * convertView routes every button in the layout to onClick. onClick picks a share channel by view
 * id and hands the stored values to the ShareHelper singleton, using the activity captured in
 * onAttach. It then dismisses the dialog whatever was tapped. Because the values come only from
 * the arguments, the dialog has to be built through newInstance rather than the constructor.
 */
package com.galleza.hulu.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.dialog.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class DialogShareResource extends BaseNiceDialog implements View.OnClickListener {
    /**
     * Filled from the argument bundle in onCreate; webUrl, resourceName, subTitle and coverImage
     * are the values onClick passes to the link share and clipboard calls.
     */
    private String resourceId, resourceName, webUrl, coverImage, subTitle;
    /**
     * Set in onAttach so that onClick has the host activity to pass to ShareHelper.getInstance.
     */
    private FragmentActivity activity;
    private int isFree, resourceType;

    /**
     * Short form for plain link sharing: it fills the resource fields with an empty id and -1 for
     * both type and free flag, so the bundle still holds every key that onCreate reads.
     */
    public static DialogShareResource newInstance(String webUrl, String resourceName, String subTitle, String coverImage) {
        return newInstance(webUrl, resourceName, subTitle, coverImage, "", -1, -1);
    }

    /**
     * Values go into the arguments rather than straight into fields, so they survive the system
     * recreating the fragment through its no-argument constructor.
     */
    public static DialogShareResource newInstance(String webUrl, String resourceName, String subTitle, String coverImage, String resourceId, int resourceType, int isFree) {
        DialogShareResource dialog = new DialogShareResource();
        Bundle args = new Bundle();
        args.putString("webUrl", webUrl);
        args.putString("resourceName", resourceName);
        args.putString("subTitle", subTitle);
        args.putString("coverImage", coverImage);
        args.putString("resourceId", resourceId);
        args.putInt("resourceType", resourceType);
        args.putInt("isFree", isFree);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = getActivity();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_share_resource;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments() is only filled when the dialog came from newInstance; reading it before
        // super.onCreate means the fields are set before the base class runs its own setup.
        resourceId = getArguments().getString("resourceId");
        webUrl = getArguments().getString("webUrl");
        resourceName = getArguments().getString("resourceName");
        subTitle = getArguments().getString("subTitle");
        coverImage = getArguments().getString("coverImage");
        isFree = getArguments().getInt("isFree");
        resourceType = getArguments().getInt("resourceType");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Every tappable id in the layout, cancel included, goes to this one listener, so onClick
        // can end with a single dismiss.
        holder.setOnClickListener(R.id.tv_dialog_share_wechat, this);
        holder.setOnClickListener(R.id.tv_dialog_share_wechat_circle, this);
        holder.setOnClickListener(R.id.tv_dialog_share_sina, this);
        holder.setOnClickListener(R.id.tv_dialog_share_qq, this);
        holder.setOnClickListener(R.id.tv_dialog_share_qzone, this);
        holder.setOnClickListener(R.id.tv_dialog_share_copy, this);
        holder.setOnClickListener(R.id.tv_dialog_share_sms, this);
        holder.setOnClickListener(R.id.tv_dialog_share_email, this);
        holder.setOnClickListener(R.id.tv_dialog_share_cancel, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_share_sms:
                // SMS and email send a fixed text, not this resource's own webUrl.
                ShareHelper.getInstance(activity).sendSms("我推荐了名刊会里的好内容给你，一起成为更好的自己。https://share.example");
                break;
            case R.id.tv_dialog_share_email:
                ShareHelper.getInstance(activity).sendEmailTo("我推荐了名刊会里的好内容给你，一起成为更好的自己。https://share.example");
                break;
            case R.id.tv_dialog_share_wechat:
                // The five social channels share one call that differs only in the SHARE_MEDIA
                // target.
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
                // Copy puts only the web link on the clipboard, without the title or subtitle.
                ShareHelper.getInstance(activity).copyToClipboard(webUrl);
                break;
            case R.id.tv_dialog_share_cancel:
                // Cancel does nothing itself and relies on the dismiss below.
                break;
        }
        // Reached after every branch, so any tap closes the sheet, including an id the switch does
        // not match.
        dismiss();
    }
}
