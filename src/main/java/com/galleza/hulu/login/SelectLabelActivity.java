/*
 * Shows categories from CategoryLoaderImpl as toggleable labels in a wrapping flexbox
 * RecyclerView. The user's choices are kept in selectedLabels, and the item views' selected state
 * mirrors that list. The selection is saved through SelectedLabels.save on every pause. onDestroy
 * writes the IS_SELECT_LABEL preference as true. The submit view and the back key both open
 * MainActivity and finish this screen, while two text links open registration or login. start here
 * forwards to MainActivity.start rather than opening this activity.
 */
package com.galleza.hulu.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.Callback;
import com.galleza.hulu.common.PreferenceStore;
import com.galleza.hulu.entity.store.Category;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.login.banner.CategoryAdapter;
import com.galleza.hulu.login.util.ActivityStack;
import com.galleza.hulu.login.util.SelectedLabels;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.store.category.CategoryLoader;
import com.galleza.hulu.store.category.CategoryLoaderImpl;
import com.galleza.hulu.lib.view.layout.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectLabelActivity extends BaseActivity {

    @BindView(R.id.rv_select_label)
    RecyclerView rvSelectLabel;
    @BindView(R.id.rl_select_label_submit)
    RoundRelativeLayout rlSelectLabelSubmit;
    @BindView(R.id.tv_select_label_register)
    BhTextView tvSelectLabelRegister;
    @BindView(R.id.tv_select_label_login)
    BhTextView tvSelectLabelLogin;

    /**
     * Replaced by each successful load and used to build the adapter.
     */
    private List<Category> categories;
    private CategoryAdapter labelAdapter;

    /**
     * Membership is tested with List.contains and remove, so it depends on Category.equals.
     */
    private List<Category> selectedLabels;//用户选择的标签

    private CategoryLoader categoryRepository;

    /**
     * Preference key that onDestroy sets to true.
     */
    public static final String IS_SELECT_LABEL = "isSelectLabel";
    public static final String SELECT_LABEL = "selectLabel";


    /**
     * Opens MainActivity and does not open this screen.
     */
    public static void start(Context context) {
        MainActivity.start(context);
    }

    @Override
    protected void initData() {
        ActivityStack.push(this);

        // loadData calls this loader, so it must exist before loadData runs.
        categoryRepository = new CategoryLoaderImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setLightStatusBar(true);

        // The list is created empty on every initView, so earlier choices are not restored into it
        // here.
        selectedLabels = new ArrayList<>();
        // Labels flow left to right in rows that wrap and are centred within each row.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        rvSelectLabel.setLayoutManager(flexboxLayoutManager);

        // Selection lives in selectedLabels and is mirrored into the views' selected state, which
        // is reapplied whenever a view is attached.
        rvSelectLabel.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // A view can be attached before its adapter position is known; NO_POSITION is
                // skipped rather than passed to getItem.
                int position = rvSelectLabel.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION) {
                    view.setSelected(selectedLabels.contains(labelAdapter.getItem(position)));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // Tapping the same item twice adds it and then removes it again.
        rvSelectLabel.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the item's membership in selectedLabels and sets the tapped view's
                // selected state to match.
                if (selectedLabels.contains(labelAdapter.getItem(position))){
                    view.setSelected(false);
                    selectedLabels.remove(labelAdapter.getItem(position));
                } else {
                    view.setSelected(true);
                    selectedLabels.add((Category) labelAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_label;
    }

    @Override
    protected void loadData() {
        categoryRepository.loadCategories(new Callback() {
            @Override
            public void onSuccess(Object o) {
                // Only a List result is used, and it is cast unchecked to Category. Each success
                // builds a new adapter, while selectedLabels keeps any earlier choices. onError
                // leaves the list empty.
                if (o instanceof List){
                    categories = (List<Category>) o;
                    labelAdapter = new CategoryAdapter(categories);
                    rvSelectLabel.setAdapter(labelAdapter);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @OnClick({R.id.rl_select_label_submit, R.id.tv_select_label_register, R.id.tv_select_label_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishing removes this screen so that back from MainActivity does not return here.
            case R.id.rl_select_label_submit:
                MainActivity.start(SelectLabelActivity.this);
                finish();
                break;
            case R.id.tv_select_label_register:
                PhoneRegistActivity.start(this);
                break;
            case R.id.tv_select_label_login:
                LoginNavigator.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saving on pause also covers leaving for the register or login screens.
        SelectedLabels.save(selectedLabels);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes this screen. The method returns false for every key
        // and never calls super.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            MainActivity.start(this);
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is written on every destroy, whichever path closed the screen.
        PreferenceStore.getInstance().putBoolean2(IS_SELECT_LABEL,true);
        ActivityStack.remove(this);
    }
}
