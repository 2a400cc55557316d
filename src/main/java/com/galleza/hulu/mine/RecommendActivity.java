/*
 * Screen that lets the user recommend the app: one row opens the contacts picker, and the other
 * three share a fixed link to WeChat, WeChat Moments or QQ through ShareHelper. A contact pick
 * comes back through onActivityResult, which hands the result intent to sendSmsInvite. That method
 * reads the picked phone number and opens the SMS app with a prefilled invitation. Clicks reach
 * onClick through the ButterKnife binding of the four rows.
 */
package com.galleza.hulu.mine;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.dialog.share.ShareHelper;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to tell the contact pick apart from other results.
     */
    private static final int REQUEST_CODE_PICK_CONTACT = 1001;

    @BindView(R.id.tv_recommend_address_book)
    ZhTextView tvRecommendAddressBook;
    @BindView(R.id.tv_recommend_wechat)
    ZhTextView tvRecommendWechat;
    @BindView(R.id.tv_recommend_wechat_circle)
    ZhTextView tvRecommendWechatCircle;
    @BindView(R.id.tv_recommend_qq)
    ZhTextView tvRecommendQq;

    public static void start(Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_recommend;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
    }

    /**
     * Each share case passes the same link, title and description and differs only in the
     * SHARE_MEDIA target; the last argument is an empty string.
     */
    @OnClick({R.id.tv_recommend_address_book, R.id.tv_recommend_wechat, R.id.tv_recommend_wechat_circle, R.id.tv_recommend_qq})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend_address_book:
                pickContact();
                break;
            case R.id.tv_recommend_wechat:
                ShareHelper.getInstance(this).shareLink(SHARE_MEDIA.WEIXIN, "http://share.example", "我推荐了悦读汇里的好内容给你", "悦读汇，感受闲暇的伟力。", "");
                break;
            case R.id.tv_recommend_wechat_circle:
                ShareHelper.getInstance(this).shareLink(SHARE_MEDIA.WEIXIN_CIRCLE, "http://share.example", "我推荐了悦读汇里的好内容给你", "悦读汇，感受闲暇的伟力。", "");
                break;
            case R.id.tv_recommend_qq:
                ShareHelper.getInstance(this).shareLink(SHARE_MEDIA.QQ, "http://share.example", "我推荐了悦读汇里的好内容给你", "悦读汇，感受闲暇的伟力。", "");
                break;
        }
    }

    private void pickContact() {
        // 跳转到联系人列表
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Picking from Phone.CONTENT_URI returns a URI to a single phone row, which is why
        // sendSmsInvite can read NUMBER and DISPLAY_NAME from it directly.
        startActivityForResult(pickContactIntent, REQUEST_CODE_PICK_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as the user backing out of the picker, is only logged; an OK
        // result with an unknown request code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_CONTACT:
                    sendSmsInvite(data);
                    break;
            }
        } else {
            Logger.e("RecommendActivity", "Failed to pick contact");
        }
    }

    private void sendSmsInvite(Intent data) {
        // 读取选中联系人的电话号码并发送邀请短信
        try {
            Uri uri = data.getData();
            String[] projection = null;
            String selection = null;
            String[] selectionArgs = null;
            String orderBy = null;
            // A null projection returns every column of the picked row, so the column indexes
            // below are looked up by name.
            Cursor cursor = getContentResolver().query(uri, projection, selection,
                    selectionArgs, orderBy);
            // Any failure here, such as a null cursor, ends in the catch block and no SMS screen
            // opens.
            cursor.moveToFirst();
            // 取得电话号码的列
            int phoneColumn = cursor.getColumnIndex(Phone.NUMBER);
            // 取得联系人名字
            int nameColumn = cursor.getColumnIndex(Phone.DISPLAY_NAME);
            String phoneResult = cursor.getString(phoneColumn);
            String nameResult = cursor.getString(nameColumn);

            // ACTION_SENDTO with an smsto: URI targets messaging apps, and the sms_body extra
            // prefills the message text.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse("smsto:" + phoneResult));//要发送短信的电话号码
            smsIntent.putExtra("sms_body", "我推荐了悦读汇里的好内容给你，悦读汇，感受闲暇的伟力。http://share.example");
            startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMusicMenu(menu);
        setMusicMenuColor(R.color.black_title);
        return true;
    }
}
