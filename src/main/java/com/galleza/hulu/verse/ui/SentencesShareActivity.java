/*
 * Previews a sentence as a card and saves it to the gallery as an image. start passes the text and
 * source name as extras; initData reads them and creates the renderer, and initViews fills the
 * card, hiding the source row when no source is given. Tapping save requests storage permissions
 * through PermissionGen, and its success handler renders the bitmap and inserts it into
 * MediaStore. UMShareAPI receives activity results and is released on destroy.
 */
package com.galleza.hulu.verse.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import butterknife.BindView;
import butterknife.OnClick;

import com.galleza.hulu.R;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.verse.bitmap.ShareBitmapRenderer;
import com.umeng.socialize.UMShareAPI;

public class SentencesShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The success and failure handlers below carry this same code, which is how PermissionGen
     * routes the result to them.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public static void start(Context context, String content, String source) {
        Intent intent = new Intent(context, SentencesShareActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @BindView(R.id.ll_verse_card)
    LinearLayout llVerseCard;
    @BindView(R.id.tv_verse_card_summary)
    TextView tvVerseCardSummary;
    @BindView(R.id.ll_verse_card_from)
    LinearLayout llVerseCardFrom;
    @BindView(R.id.tv_verse_card_from)
    TextView tvVerseCardFrom;
    @BindView(R.id.tv_share_save)
    TextView tvShareSave;
    @BindView(R.id.tv_share_save_wechat)
    TextView tvShareSaveWechat;
    @BindView(R.id.tv_share_save_circle)
    TextView tvShareSaveCircle;
    @BindView(R.id.tv_share_cancel)
    TextView tvShareCancel;

    private String content;
    private String source;

    private ShareBitmapRenderer bitmapRenderer;

    @Override
    protected void initData() {
        content = getIntent().getStringExtra("content");
        source = getIntent().getStringExtra("source");
        bitmapRenderer = new ShareBitmapRenderer(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_sentences_share;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLucencyStatusBar(true);
        setLucencyStatusLight();
        tvVerseCardSummary.setText(content);
        if (!TextUtils.isEmpty(source)) {
            // The source line is prefixed with a fixed label; with no source, the whole row is
            // hidden.
            tvVerseCardFrom.setText("源自" + source);
        } else {
            llVerseCardFrom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.tv_share_save, R.id.tv_share_save_wechat, R.id.tv_share_save_circle, R.id.tv_share_cancel})
    @Override
    public void onClick(View view) {
        // Save only asks for permissions, and the image is written in doSomething once they are
        // granted; cancel closes the screen.
        switch (view.getId()) {
            case R.id.tv_share_save:
                PermissionGen.with(this)
                        .addRequestCode(PERMISSION_REQUEST_CODE)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request();
                break;
            case R.id.tv_share_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @PermissionSuccess(requestCode = PERMISSION_REQUEST_CODE)
    public void doSomething() {
        // Runs after both permissions are granted. It renders the card, getting the cached bitmap
        // back on repeat taps, and stores it titled with the current time in milliseconds.
        // insertImage returns the new image's URI string, or null on failure, which picks the
        // toast.
        String imgPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapRenderer.renderBitmap(content, source), String.valueOf(System.currentTimeMillis()),
                "description");
        if (!TextUtils.isEmpty(imgPath)) {
            ToastUtil.showNewShort("已保存到相册");
        } else {
            ToastUtil.showNewShort("保存失败");
        }
    }

    @PermissionFail(requestCode = PERMISSION_REQUEST_CODE)
    public void doFailSomething() {
        ToastUtil.showNewShort("权限被拒绝");
    }
}
