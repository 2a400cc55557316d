/*
 * Shows the membership card rules in a toolbar screen that slides up from the bottom on entry and
 * back down on finish, with the music menu.
 */
package com.galleza.hulu.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;

public class MembershipCardRuleActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, MembershipCardRuleActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_membership_card_rule;
    }

    @Override
    protected void initData() {
        // Passing 0 as the exit animation means only this screen animates in.
        overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
    }

    @Override
    protected void release() {

    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so it sets this closing transition.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMusicMenu(menu);
        setMusicMenuColor(R.color.black_title);
        return true;
    }
}
