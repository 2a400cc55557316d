/*
 * Shows a store's header (cover, logo, name and intro) along with follow, share and edit buttons,
 * an options view and a horizontal pager of users. The host calls setOwnerMode first, which stores
 * the store id and the owner flag and switches which controls show. It then calls setStoreData,
 * which reads that flag, binds the store and builds the pager. updateHeader later refreshes only
 * the header images and texts. Clicks go through onClick, which checks the shared storeId and
 * owner flag, and follow clicks run toggleFollow, which keeps the store's follow flag and the
 * button's selected state in step with the server reply.
 */
package com.galleza.hulu.store.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.api.FollowHelper;
import com.galleza.hulu.common.dialog.DialogShareResource;
import com.galleza.hulu.common.view.OptionsView;
import com.galleza.hulu.entity.account.DetailStore;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.imageview.SimpleDraweeIconView;
import com.galleza.hulu.store.adapter.UserPagerAdapter;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.store.ui.StoreUpdateActivity;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.yi2580.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺资料
 */
public class StoreUserView extends FrameLayout implements View.OnClickListener {

    private SimpleDraweeIconView coverImage;
    private SimpleDraweeIconView logoImage;
    private TextView nameText;
    private TextView introText;
    private RoundTextView followButton;
    private RoundButton shareButton;
    private RoundButton editButton;
    private RelativeLayout usersLayout;
    private FrameLayout usersContainer;
    private UltraViewPager usersPager;
    private OptionsView optionsView;
    private View bottomLine;

    private List<SimpleUser> users;
    private PagerAdapter usersAdapter;

    /**
     * True when the viewer owns the store; set only by setOwnerMode and read by onClick and
     * setStoreData.
     */
    private boolean owner;
    /**
     * Set by setOwnerMode; while it is null or empty, every click is ignored.
     */
    private String storeId;
    /**
     * Held from setStoreData; the share click is skipped while it is null, and toggleFollow reads
     * its follow flag.
     */
    private DetailStore store;

    private boolean initialized;

    public StoreUserView(Context context) {
        this(context, null);
    }

    public StoreUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated into this view before initViews, so that the findViewById
        // lookups can find the children.
        View.inflate(context, R.layout.view_store_user, this);
        initViews();
    }

    private void initViews() {
        this.coverImage = findViewById(R.id.iv_store_user_cover);
        this.coverImage.setOnClickListener(this);
        this.logoImage = findViewById(R.id.iv_store_user_logo);
        this.logoImage.setOnClickListener(this);
        this.nameText = findViewById(R.id.tv_store_user_name);
        this.introText = findViewById(R.id.tv_store_user_intro);
        this.followButton = findViewById(R.id.rb_store_user_follow);
        this.followButton.setOnClickListener(this);
        this.shareButton = findViewById(R.id.rb_store_user_share);
        this.shareButton.setOnClickListener(this);
        this.editButton = findViewById(R.id.rb_store_user_edit);
        this.editButton.setOnClickListener(this);

        this.usersLayout = findViewById(R.id.rl_store_user_users);
        this.usersContainer = findViewById(R.id.fl_store_user_users);

        this.optionsView = findViewById(R.id.ov_store_user);

        this.bottomLine = findViewById(R.id.v_bottom_line);
    }

    @Override
    public void onClick(View view) {
        // Every action depends on the id passed to setOwnerMode, so clicks made before that call
        // do nothing.
        if (TextUtils.isEmpty(storeId)) return;
        switch (view.getId()) {
            // Changing the logo or cover is for owners only. The two cases pass different values,
            // 33 and 66, to the host, and the cast requires this view to sit inside a
            // StoreMainActivity.
            case R.id.iv_store_user_logo:
                // logo
                if (owner) {
                    ((StoreMainActivity) getContext()).replaceImage(33);
                }
                break;

            case R.id.iv_store_user_cover:
                // cover
                if (owner) {
                    ((StoreMainActivity) getContext()).replaceImage(66);
                }
                break;
            // Only visitors can follow; for owners setStoreData hides this button.
            case R.id.rb_store_user_follow:
                // 关注商铺
                if (!owner) {
                    toggleFollow(view);
                }
                break;
            case R.id.rb_store_user_share:
                // 分享商铺
                if (store != null) {
                    // Opens a share dialog with the store's web url, name and cover, using the
                    // fragment manager of the host FragmentActivity.
                    DialogShareResource.newInstance(store.getWebUrl(),
                            store.getResourceName(),
                            "我在名刊会开了一个微店，来看看吧。",
                            store.getCoverImage())
                            .setShowBottom(true)
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager());
                }
                break;
            // Opens the edit screen for the current storeId.
            case R.id.rb_store_user_edit:
                // 编辑商铺资料
                StoreUpdateActivity.startForResult(getContext(), storeId);
                break;
        }
    }

    /**
     * 设置拥有者模式
     */
    public void setOwnerMode(String storeId, boolean owner) {
        this.storeId = storeId;
        this.owner = owner;
        // Owners get icons on the cover and logo plus the share and edit buttons; visitors get the
        // options view and bottom line instead.
        if (owner) {
            this.coverImage.showIcon();
            this.logoImage.showIcon();
            this.shareButton.setVisibility(VISIBLE);
            this.editButton.setVisibility(VISIBLE);
            this.optionsView.setVisibility(GONE);
            this.bottomLine.setVisibility(GONE);
        } else {
            this.coverImage.hideIcon();
            this.logoImage.hideIcon();
            this.shareButton.setVisibility(GONE);
            this.editButton.setVisibility(GONE);
            this.optionsView.setVisibility(VISIBLE);
            this.bottomLine.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置商铺数据
     */
    public void setStoreData(DetailStore store) {
        // Reads owner, so setOwnerMode must run first; store is dereferenced directly and must not
        // be null.
        this.store = store;

        if (!owner) {
            // Selected means followed: an isFollow of 1 selects the button, and any other value
            // clears it.
            followButton.setSelected(store.getIsFollow() == 1);
            followButton.setVisibility(VISIBLE);
        } else {
            followButton.setVisibility(GONE);
        }

        optionsView.bindStore(store);

        // The pager is built in code, given the banner id, and set to fill the users container.
        usersPager = new UltraViewPager(getContext());
        usersPager.setId(R.id.TANGRAM_BANNER_ID);
        usersContainer.addView(usersPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        usersPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        // Pages keep an 18dp scroll margin on each side and a 10dp gap between them, and automatic
        // height measuring is turned off.
        int padding = Style.dp2px(18d);
        usersPager.setScrollMargin(padding, padding);
        usersPager.setClipToPadding(true);
        usersPager.setClipChildren(true);
        usersPager.getViewPager().setPageMargin(Style.dp2px(10));
        usersPager.setAutoMeasureHeight(false);
        users = new ArrayList<>();

        SimpleUser user = new SimpleUser();
        SimpleUser user1 = new SimpleUser();
        SimpleUser user2 = new SimpleUser();
        SimpleUser user3 = new SimpleUser();
        users.add(user);users.add(user1);users.add(user2);users.add(user3);

        usersAdapter = new UserPagerAdapter(users);
        usersPager.setAdapter(usersAdapter);

        // 设置商铺头部数据
        coverImage.setImageURI(store.getCoverImage());
        logoImage.setImageURI(store.getDisplayImage());
        nameText.setText(store.getResourceName());
        introText.setText(store.getIntro());
    }

    /**
     * Refreshes only the cover, logo, name and intro, leaving the follow state, options view and
     * pager as setStoreData left them.
     */
    public void updateHeader(DetailStore store) {
        // 设置商铺头部数据
        coverImage.setImageURI(store.getCoverImage());
        logoImage.setImageURI(store.getDisplayImage());
        nameText.setText(store.getResourceName());
        introText.setText(store.getIntro());
    }

    /**
     * 关注或取消关注商铺
     */
    private void toggleFollow(final View view) {
        // The branch comes from the store's cached follow flag: a value of 1 unfollows, and
        // anything else follows.
        if (this.store.getIsFollow() == 1) {
            // 取消关注
            FollowHelper.unfollowStore(store.getResourceId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    // Disabling the button while the request runs stops a quick second tap from
                    // sending another toggle.
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String o) {
                    // Clearing the cached flag makes the next click take the follow branch, and
                    // deselecting the button keeps the UI in step.
                    StoreUserView.this.store.setIsFollow(0);
                    view.setEnabled(true);
                    view.setSelected(false);
                }

                @Override
                public void onError(ErrorMessage error) {
                    // On failure the flag and the selection stay as they were; only the button is
                    // enabled again.
                    ToastUtil.showNewShort(error.getMessage());
                    view.setEnabled(true);
                }
            });
        } else {
            FollowHelper.followStore(store.getResourceId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String o) {
                    // Setting the flag to 1 makes the next click unfollow.
                    StoreUserView.this.store.setIsFollow(1);
                    view.setEnabled(true);
                    view.setSelected(true);
                }

                @Override
                public void onError(ErrorMessage error) {
                    ToastUtil.showNewShort(error.getMessage());
                    view.setEnabled(true);
                }
            });
        }
    }
}
