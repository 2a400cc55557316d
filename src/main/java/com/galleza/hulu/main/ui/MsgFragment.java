/*
 * Shows a message pager that a hint overlay covers while the user is signed out. initView creates
 * the pager adapter on the child fragment manager, adds a HintView to the hint frame and sets the
 * first state from UserManager. Afterwards, login and logout events arrive on the main thread
 * through EventBus and drive the same updateHintState method. That method either hides the hint
 * and refreshes the adapter's pages, or shows the hint and clears them, and notifies the adapter
 * in both cases.
 */
package com.galleza.hulu.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.main.adapter.MessagePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgFragment extends BaseFragment {

    @BindView(R.id.vp_msg_content)
    ViewPager vpMsgContent;
    @BindView(R.id.fl_msg_hint)
    FrameLayout flMsgHint;
    private MessagePagerAdapter msgAdapter;
    private HintView hintView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Logs the child fragment manager under the "home" tag; debugging output only.
        Log.d("home",getChildFragmentManager().toString());
        msgAdapter = new MessagePagerAdapter(getChildFragmentManager());
        vpMsgContent.setAdapter(msgAdapter);
        hintView = new HintView(getContext());
        hintView.setHintModal(HintModal.LOGIN);

        // The click depends on the hint's type: type 2 only hides the hint, type 1 opens the login
        // screen, and any other type does nothing.
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hintView.getType()==2){
                    hintView.setIsShow(false);
                }else if (hintView.getType()==1){
                    LoginNavigator.start(activity);
                }
            }
        });
        flMsgHint.addView(hintView);

        // Must run after hintView and msgAdapter are created above, because updateHintState uses
        // both of them.
        updateHintState(UserManager.getInstance().isLoggedIn());

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so every register is paired with an unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg msg) {
        // 更新提示框
        updateHintState(false);
    }

    /**
     * Both the login-success and register-success codes count as signed in; any other LoginMsg
     * code, such as a failure, shows the hint again and clears the pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg msg) {
        if (msg.getCode() == LoginMsg.CODE_LOGIN_SUCCESS || msg.getCode() == LoginMsg.CODE_REGIST_SUCCESS) {
            updateHintState(true);

        }else {
            updateHintState(false);

        }
    }

    /**
     * Signed in hides the hint and lets the adapter recompute its page count; signed out shows the
     * hint and drops all pages. notifyDataSetChanged follows in either case so the ViewPager picks
     * up the new page set.
     */
    private void updateHintState(boolean isLoggedIn){
        if (isLoggedIn){
            hintView.setIsShow(false);
            msgAdapter.refreshPageCount();
            msgAdapter.notifyDataSetChanged();
        }else {
            hintView.setIsShow(true);
            msgAdapter.clearPages();
            msgAdapter.notifyDataSetChanged();
        }
    }

}
