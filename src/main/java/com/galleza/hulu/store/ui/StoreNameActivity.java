/*
 * First step of creating a store, where the user types a store name. The name is checked on the
 * device for emptiness and length, and then by the storecheckname request. Only when that request
 * succeeds does the flow move on to StoreCategoryActivity with a new UserStore that carries the
 * name, and this screen closes. A touch outside the focused text field hides the keyboard.
 * addLayoutListener can scroll a root view so that a given view stays above the keyboard.
 */
package com.galleza.hulu.store.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.store.UserStore;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.login.util.ChineseLengthFilter;
import com.galleza.hulu.util.ToastUtil;

/**
 * 创建店铺
 */

public class StoreNameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.root_store_name)
    View rootStoreName;
    @BindView(R.id.iv_store_name_cover)
    SimpleDraweeView ivStoreNameCover;
    @BindView(R.id.et_store_name)
    EditText etStoreName;
    @BindView(R.id.btn_store_name_next)
    RoundButton btnStoreNameNext;
    @BindView(R.id.ll_store_name)
    LinearLayout llStoreName;

    public static void start(Context context){
        context.startActivity(new Intent(context,StoreNameActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_name;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setLightStatusBar(true);
        // ChineseLengthFilter(20) limits the text while the user types. checkStoreName applies the
        // limit of 20 again, using DensityUtils.getTextLength.
        InputFilter[] filters = {new ChineseLengthFilter(20)};
        etStoreName.setFilters(filters);
    }

    @Override
    @OnClick({R.id.btn_store_name_next, R.id.close})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_store_name_next:
                checkStoreName(etStoreName.getText().toString());
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    private void checkStoreName(final String name) {
        // An empty name is ignored silently. A name longer than 20 by getTextLength shows a toast
        // and is not sent.
        if(TextUtils.isEmpty(name)) return;
        if(DensityUtils.getTextLength(name)>20){
            ToastUtil.showNewShort("名称长度超过20个字符");
            return;
        }
        // The button stays unclickable while the request runs, so one name is not checked twice.
        // Both callbacks make it clickable again.
        btnStoreNameNext.setClickable(false);
        //这个名字可以用的时候就跳到下一步
        RequestBuilder.getInstance()
                .api("storecheckname")
                .param("name", name)
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String message) {
                        btnStoreNameNext.setClickable(true);
                        UserStore userStore = new UserStore(name);
                        // The checked name travels to the category step inside the new UserStore.
                        StoreCategoryActivity.start(StoreNameActivity.this,userStore);
                        finish();
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        btnStoreNameNext.setClickable(true);
                        // The server's message appears in a snackbar only when it is non-empty;
                        // the error is always logged.
                        if(errorMessage!=null&&!TextUtils.isEmpty(errorMessage.getMessage())){
                            SnackbarBuilder.create(rootStoreName).setMessage(errorMessage.getMessage()).show();
                        }
                        Logger.e(String.valueOf(errorMessage));
                    }
                })
                .execute();
    }

    /**
     * 点击edittext之外的地方 收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the first down event of a gesture is checked. The event is always passed on, so the
        // touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch point lies outside its
     * rectangle in window coordinates. The comparisons are strict, so a point exactly on an edge
     * counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            boolean isInsideX = false;
            boolean isInsideY = false;
            int[] location = new int[]{0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            isInsideX = event.getX() > left && event.getX() < right;
            isInsideY = event.getY() > top && event.getY() < bottom;
            return !(isInsideX && isInsideY);
        }
        return false;
    }

    /**
     * 监听键盘 让输入框保持不被遮挡
     */
    public void addLayoutListener(final View root, final View scrollToView) {
        // Runs on every global layout pass, so the scroll follows each time the keyboard opens or
        // closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的可视区域
                int rootHeight = root.getRootView().getHeight();
                // For example, with a root view 1920 pixels tall and a visible frame ending at
                // 1000, the hidden height is 920. That is more than 480, so the keyboard is
                // treated as shown.
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                //若不可视区域高度大于根视图高度的1/4，则键盘显示
                if (rootInvisibleHeight > rootHeight / 4) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int srollHeight = (location[1] + scrollToView.getHeight())- rect.bottom;
                    // Scrolls the root up by the amount scrollToView's bottom extends past the
                    // visible bottom. A view bottom at 1100 with a visible bottom at 1000 scrolls
                    // by 100.
                    root.scrollTo(0, srollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }
}
