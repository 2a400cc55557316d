/*
 * Shows the about screen with two rows, a service-agreement row and a feedback-email row. Tapping
 * the agreement row opens the in-app browser on the agreement page. Tapping the email row opens a
 * mail composer addressed to the feedback mailbox, and long-pressing it copies that address to the
 * clipboard and shows a toast. Both taps reach onClick through the ButterKnife binding. The data
 * hooks inherited from BaseActivity are left empty because the screen loads nothing.
 */
package com.galleza.hulu.mine.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.main.ui.BrowserActivity;
import com.galleza.hulu.util.ToastUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_about_email)
    RelativeLayout rlAboutEmail;
    @BindView(R.id.rl_about_agreement)
    ZhTextView rlAboutAgreement;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_about;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        // Returning true from onLongClick marks the event as consumed, so the ordinary click,
        // which would open a mail app, is not also delivered after the copy.
        rlAboutEmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Email", "feedback@mail.example"));
                ToastUtil.showNewShort("邮箱已复制");
                return true;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * The generated binding routes clicks for both IDs here; the View.OnClickListener interface
     * only fixes the signature.
     */
    @OnClick({R.id.rl_about_agreement, R.id.rl_about_email})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_about_agreement:
                BrowserActivity.start(this, "星河服务协议", "http://agreement.example/account/service");
                break;
            case R.id.rl_about_email:
                // ACTION_SENDTO with a mailto: URI resolves only to apps that handle mail. When
                // none is installed, startActivity throws ActivityNotFoundException, which is
                // turned into a toast instead of a crash.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@mail.example"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showNewShort("未找到邮件应用");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning true lets the options menu show the item added by the base-class helper.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMusicMenu(menu);
        setMusicMenuColor(R.color.black_title);
        return true;
    }
}
