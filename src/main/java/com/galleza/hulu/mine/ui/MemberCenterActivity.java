/*
 * Shows the membership purchase screen: a list of pay packages sits between a user header and a
 * footer holding an agreement toggle and a customer-service link, and pull-to-refresh reloads the
 * list. initData reads the logged-in user and registers for EventBus events. initView then builds
 * the header and footer, and loadData fetches the packages. Tapping a package's pay button opens
 * the PayDialog only while the agreement toggle is selected. payResult shows the outcome and, on
 * success, asks UserManager to refresh the user. A posted DetailUser is stored in detailUser by
 * onDetailUserEvent, which then redraws the header and the adapter's membership state.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.entity.pay.PayModelCombo;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.main.ui.BrowserActivity;
import com.galleza.hulu.mine.adapter.BookMemberAdapter;
import com.galleza.hulu.mine.pay.PayCallbacks;
import com.galleza.hulu.mine.pay.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View
        .OnClickListener, PayCallbacks.OnPayListener {

    @BindView(R.id.tool_bar)
    HLToolBar toolBar;
    @BindView(R.id.rv_member_center)
    RecyclerView rvMemberCenter;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    private BookMemberAdapter memberAdapter;
    private View headerView;
    private View footerView;

    SimpleDraweeView coverImage;
    TextView userNameText, validTimeText, dredgeText;

    private DetailUser detailUser;

    /**
     * Read only in initData to decide whether to fetch the user.
     */
    private boolean loggedIn;

    /**
     * Created in initData with this activity, then used by the pay-button handler to open the
     * payment dialog for a tapped package.
     */
    private PayDialog payPresenter;

    private TextView serviceText, agreementText;
    /**
     * A TextView whose selected state acts as the agreement checkbox. It starts selected, onClick
     * flips it, and the pay-button handler reads it before opening the payment dialog.
     */
    private TextView agreementCheckBox;

    public static void start(Context context) {
        Intent intent = new Intent(context, MemberCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void initData() {
        loggedIn = UserManager.getInstance().isLoggedIn();
        if (loggedIn) {
            detailUser = UserManager.getInstance().getUser();
        }
        // finish() does not return, so the rest of this method still runs: it registers with
        // EventBus and creates the PayDialog. The later null checks on detailUser in setMember's
        // argument and in updateUserInfo cover this case.
        if (detailUser == null) finish();

        // Required for the @Subscribe methods below to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        payPresenter = new PayDialog(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        // Inflated with no parent because the adapter attaches them. They are kept in fields so
        // loadPayList can add them back if the adapter has dropped them.
        headerView = LayoutInflater.from(this).inflate(R
                .layout.view_header_member_center, null);
        footerView = LayoutInflater.from(this).inflate(R
                .layout.view_footer_member_center, null);

        coverImage = (SimpleDraweeView) headerView.findViewById(R.id.iv_user_cover);
        userNameText = (TextView) headerView.findViewById(R.id.tv_user_name);
        validTimeText = (TextView) headerView.findViewById(R.id.tv_user_valid_time);
        dredgeText = (TextView) headerView.findViewById(R.id.tv_dredge);

        agreementCheckBox = (TextView) footerView.findViewById(R.id.tv_member_center_agreement);
        // The agreement starts accepted, so paying works without touching the toggle.
        agreementCheckBox.setSelected(true);
        agreementCheckBox.setOnClickListener(this);

        agreementText = (TextView) footerView.findViewById(R.id.tv_member_center_agreement_text);
        // setFlags replaces every paint flag with the underline flag rather than adding it.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.setOnClickListener(this);

        serviceText = (TextView) footerView.findViewById(R.id.tv_member_center_service);
        serviceText.setText(buildServiceText());
        // Without LinkMovementMethod the ClickableSpan built by buildServiceText would not receive
        // taps.
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());

        // Starts with no packages; loadPayList supplies them.
        memberAdapter = new BookMemberAdapter(null);
        // A getIsValid value of 1 marks an active member; anything else, or no user, is treated as
        // a non-member.
        memberAdapter.setMember(detailUser != null && detailUser.getIsValid() == 1);
        memberAdapter.openLoadAnimation();
        memberAdapter.addHeaderView(headerView);
        memberAdapter.addFooterView(footerView);
        // Keeps the header, but not the footer, visible together with the adapter's empty view.
        memberAdapter.setHeaderFooterEmpty(true, false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMemberCenter.setLayoutManager(manager);
        rvMemberCenter.setAdapter(memberAdapter);
        // Only child clicks are handled. The adapter position is passed to getItem to find the
        // tapped PayModel.
        rvMemberCenter.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int
                    position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rb_book_member_pay:
                        if (agreementCheckBox.isSelected()) {
                            // Passes this activity, which implements PayCallbacks.OnPayListener,
                            // together with the chosen package.
                            payPresenter.openPayDialogFor((PayModel) adapter.getItem(position),
                                    MemberCenterActivity.this);
                        } else {
                            ToastUtil.showNewShort("请同意《阅享会服务使用协议》");
                        }
                        break;
                }
            }
        });
        swiperefreshlayout.setOnRefreshListener(this);

        updateUserInfo();
    }

    /**
     * Fills the header from detailUser and does nothing while it is null. The renew or open
     * wording depends on UserManager's validity check, not on detailUser's own flag.
     */
    private void updateUserInfo() {
        if (detailUser != null) {
            coverImage.setImageURI(detailUser.getDisplayImage());
            userNameText.setText(detailUser.getUsername());
            if (UserManager.getInstance().isValid()) {
                validTimeText.setText(DensityUtils.formatValidTime(detailUser
                        .getIsValid(), detailUser.getValidTime(), ""));
                dredgeText.setText("续费VIP会员");
            } else {
                validTimeText.setText("付费即为当前用户开通会员");
                dredgeText.setText("开通VIP会员");
            }
        }
    }

    /**
     * The text has 15 characters, so the span runs from index 11 to 15 and covers only its last
     * four characters.
     */
    private SpannableString buildServiceText() {
        String refundText = "充值失败/不会充值，请联系客服";
        SpannableString ssb = new SpannableString(refundText);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent mIntent = new Intent(Intent.ACTION_DIAL);
                Uri mData = Uri.parse("tel:01000000000");
                mIntent.setData(mData);
                startActivity(mIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_gray));
                ds.setUnderlineText(true);
            }
        }, refundText.length() - 4, refundText.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    protected void loadData() {
        // The first load is not started by a swipe, so the spinner is turned on by hand here.
        swiperefreshlayout.setRefreshing(true);
        // This call, onRefresh and the retry action all request the same payType value.
        loadPayList(28);
    }

    @Override
    public void onRefresh() {
        loadPayList(28);
    }

    /**
     * Fetches the package list and updates the adapter on the main callback. Both outcomes end by
     * stopping the refresh spinner.
     */
    private void loadPayList(int payType) {
        RequestBuilder.getInstance()
                .api("paylist")
                .param("payType", payType)
                .callback(new BeanResponseCallback<PayModelCombo>(PayModelCombo.class) {
                    @Override
                    public void onBean(PayModelCombo bean) {
                        // A missing body or package list is only logged, and the current list
                        // stays as it is.
                        if (bean == null || bean.getPackages() == null) {
                            Logger.d("NO DATA");
                        } else {
                            // setNewData replaces all rows. The header and footer are added back
                            // only when their count is zero, which avoids adding them twice.
                            memberAdapter.setNewData(bean.getPackages());
                            if (memberAdapter.getHeaderLayoutCount() == 0) {
                                memberAdapter.addHeaderView(headerView);
                            }
                            if (memberAdapter.getFooterLayoutCount() == 0) {
                                memberAdapter.addFooterView(footerView);
                            }
                        }
                        swiperefreshlayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        Logger.d(errorMessage);
                        // An indefinite Snackbar stays until the user acts. Its retry action
                        // reloads with the same payType and turns the spinner back on.
                        SnackbarBuilder.create(rootLayout)
                                .setAction("重试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadPayList(28);
                                        swiperefreshlayout.setRefreshing(true);
                                    }
                                })
                                .setMessage("充值信息获取失败")
                                .setDuration(Snackbar.LENGTH_INDEFINITE)
                                .show();
                        swiperefreshlayout.setRefreshing(false);
                    }
                }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_member_center_agreement:
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
                break;
            case R.id.tv_member_center_agreement_text:
                BrowserActivity.start(this, "阅享会服务使用协议", "http://agreement.example/account/service");
                break;
        }
    }

    @Override
    public void payResult(boolean success, String msg) {
        alertStatusMessage(success, msg);
    }

    /**
     * On success the spinner is shown while UserManager refreshes the user. Either event handler
     * below then turns it off.
     */
    public void alertStatusMessage(boolean success, String message) {
        if (success) {
            swiperefreshlayout.setRefreshing(true);
            UserManager.getInstance().refreshUser();
        }
        // The dialog is shown for both success and failure, with the message supplied by the pay
        // flow.
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMessage(message).create().show();
    }

    /**
     * Runs on the main thread because it touches views. setMember followed by notifyDataSetChanged
     * redraws the rows for the new membership state before the header is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailUserEvent(DetailUser detailUser) {
        if (detailUser != null) {
            memberAdapter.setMember(detailUser.getIsValid() == 1);
            memberAdapter.notifyDataSetChanged();
            this.detailUser = detailUser;
            updateUserInfo();
        }
        // The spinner is cleared even when the event carries no user.
        if (swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMessageEvent(ErrorMessage errorMessage) {
        ToastUtil.showNewShort(errorMessage.getMessage());
        if (swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(false);
        }
    }
}
