/*
 * Profile header view that inflates its own layout, wires clicks on the cover, avatar, count rows
 * and buttons, and switches between an owner and a visitor layout. Call setUserMode before
 * setUserData, because setUserData reads isSelf to decide whether the follow button appears.
 * setUserData then fills text, images and counts from a DetailUser. That held user is the shared
 * state: updateUserInfo, setDisplayImage and setBackgroundImage write edits into it and refresh
 * the matching views, and the follow toggle flips its follow flag after a successful request.
 * Clicks open follow lists, the edit screen or a share dialog, or ask the hosting activity to
 * replace an image.
 */
package com.galleza.hulu.user.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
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
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.imageview.SimpleDraweeIconView;
import com.galleza.hulu.user.ui.FollowListActivity;
import com.galleza.hulu.user.ui.UserMainActivity;
import com.galleza.hulu.user.ui.UserUpdateActivity;
import com.tmall.ultraviewpager.UltraViewPager;
import com.yi2580.roundview.RoundTextView;

import java.util.List;

public class MainUserView extends FrameLayout implements View.OnClickListener {

    private SimpleDraweeIconView coverImage;
    private SimpleDraweeIconView headerImage;
    private TextView nameText;
    private TextView introText;
    private RelativeLayout storeLayout;
    private TextView storeCountText;
    private RelativeLayout followLayout;
    private TextView followCountText;
    private RelativeLayout followerLayout;
    private TextView followerCountText;
    private RoundTextView followButton;
    private RoundButton shareButton;
    private RoundButton editButton;

    private RelativeLayout usersLayout;
    private FrameLayout usersContainer;
    private UltraViewPager viewPager;
    private boolean initialized;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private List<SimpleUser> followUsers;

    //底部显示的内容图标和相关内容
    private OptionsView optionsView;

    /**
     * True when the profile belongs to the viewer; set by setUserMode and read by onClick and
     * setUserData.
     */
    private boolean isSelf;
    /**
     * The user passed to setUserData, null until then; onClick guards against that by falling back
     * to an empty name or by doing nothing.
     */
    private DetailUser user;
    /**
     * Id from setUserMode, used for the follow-list and edit screens; follow requests use the held
     * user's own id instead.
     */
    private String userId;

    public MainUserView(@NonNull Context context) {
        this(context, null);
    }

    public MainUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance inflates view_main_user into
     * this frame before initViews looks its children up; reversing the two calls would leave every
     * lookup null.
     */
    public MainUserView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_main_user, this);
        initViews();
    }

    /**
     * Each clickable id must exist in the layout, because setOnClickListener is called directly on
     * the lookup result; the view itself is the listener for all of them.
     */
    private void initViews() {
        coverImage = (SimpleDraweeIconView) findViewById(R.id.iv_main_user_cover);
        coverImage.setOnClickListener(this);
        headerImage = (SimpleDraweeIconView) findViewById(R.id.iv_main_user_header);
        headerImage.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.tv_main_user_name);
        introText = (TextView) findViewById(R.id.tv_main_user_intro);

        storeLayout = (RelativeLayout) findViewById(R.id.rl_main_user_store);
        storeLayout.setOnClickListener(this);
        storeCountText = (TextView) findViewById(R.id.tv_main_user_store);

        followLayout = (RelativeLayout) findViewById(R.id.rl_main_user_follow);
        followLayout.setOnClickListener(this);
        followCountText = (TextView) findViewById(R.id.tv_main_user_follow);

        followerLayout = (RelativeLayout) findViewById(R.id.rl_main_user_follower);
        followerLayout.setOnClickListener(this);
        followerCountText = (TextView) findViewById(R.id.tv_main_user_follower);

        followButton = (RoundTextView) findViewById(R.id.rb_main_user_follow);
        followButton.setOnClickListener(this);
        shareButton = (RoundButton) findViewById(R.id.rb_main_user_share);
        shareButton.setOnClickListener(this);
        editButton = (RoundButton) findViewById(R.id.rb_main_user_edit);
        editButton.setOnClickListener(this);

        usersLayout = (RelativeLayout) findViewById(R.id.rl_main_user_users);
        usersContainer = (FrameLayout) findViewById(R.id.fl_main_user_users);
        optionsView = (OptionsView) findViewById(R.id.ov_main_user);
    }

    @Override
    public void onClick(View v) {
        // The three count rows open the same follow-list screen, passing 0 for the store row, 1
        // for the follow row and 2 for the follower row; before setUserData has run, the username
        // falls back to an empty string.
        switch (v.getId()) {
            case R.id.rl_main_user_store:
                FollowListActivity.start(getContext(), 0,
                        userId, user != null ? user.getUsername() : "");
                break;
            case R.id.rl_main_user_follow:
                FollowListActivity.start(getContext(), 1,
                        userId, user != null ? user.getUsername() : "");
                break;
            case R.id.rl_main_user_follower:
                FollowListActivity.start(getContext(), 2,
                        userId, user != null ? user.getUsername() : "");
                break;
            case R.id.rb_main_user_share:
                // Sharing needs the user's name and avatar, so it waits for data; the cast assumes
                // the view is hosted by a FragmentActivity.
                if (user != null) {
                    DialogShareResource.newInstance("http://share.example",
                            user.getUsername(), "我在名刊会等你，成为更好的自己。",
                            user.getDisplayImage())
                            .setShowBottom(true)
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager());
                }
                break;
            case R.id.rb_main_user_edit:
                UserUpdateActivity.start(getContext(), userId);
                break;
            case R.id.rb_main_user_follow:
                // The follow button is also hidden for the owner in setUserData; this check covers
                // a click that arrives anyway.
                if (!isSelf)
                    toggleFollow(v);
                break;
            case R.id.iv_main_user_cover:
                // Only the owner, hosted by UserMainActivity, can replace the cover; the avatar
                // case below follows the same rule but passes its own value to replaceImage.
                if (isSelf && getContext() != null && getContext() instanceof UserMainActivity)
                    ((UserMainActivity) getContext()).replaceImage(66);
                break;
            case R.id.iv_main_user_header:
                if (isSelf && getContext() != null && getContext() instanceof UserMainActivity)
                    ((UserMainActivity) getContext()).replaceImage(33);
                break;
            default:
                break;
        }
    }

    /**
     * The owner gets edit icons on both images plus share and edit buttons; a visitor gets the
     * options view instead. The stored id and flag drive later clicks and setUserData, so this
     * must run first.
     */
    public void setUserMode(String userId, boolean self) {
        this.userId = userId;
        this.isSelf = self;
        if (self) {
            coverImage.showIcon();
            headerImage.showIcon();
            shareButton.setVisibility(VISIBLE);
            editButton.setVisibility(VISIBLE);
            optionsView.setVisibility(GONE);
        } else {
            coverImage.hideIcon();
            headerImage.hideIcon();
            shareButton.setVisibility(GONE);
            editButton.setVisibility(GONE);
            optionsView.setVisibility(VISIBLE);
        }
    }

    /**
     * The user must not be null. For a visitor, the follow button is selected only when
     * getIsFollow() returns 1, so 1 shows the followed state and 0 the unfollowed one. Counts go
     * through String.valueOf because setText with an int is read as a resource id.
     */
    public void setUserData(DetailUser user) {
        this.user = user;
        if (!isSelf) {
            followButton.setSelected(user.getIsFollow() == 1);
            followButton.setVisibility(VISIBLE);
        } else {
            followButton.setVisibility(GONE);
        }

        optionsView.bindUser(user);

        coverImage.setImageURI(user.getBackgroundImage());
        headerImage.setImageURI(user.getDisplayImage());
        nameText.setText(user.getUsername());
        introText.setText(user.getIntro());
        storeCountText.setText(String.valueOf(user.getFollowStoresCount()));
        followCountText.setText(String.valueOf(user.getFolloweeCount()));
        followerCountText.setText(String.valueOf(user.getFollowerCount()));
    }



    /**
     * Copies only the name, intro and both image URLs from an edited copy into the held user,
     * leaving counts and the follow flag alone, then refreshes those views. A null argument is
     * ignored, and setUserData must have run first so this.user exists.
     */
    public void updateUserInfo(DetailUser user) {
        if (user != null) {
            this.user.setUsername(user.getUsername());
            this.user.setIntro(user.getIntro());
            this.user.setDisplayImage(user.getDisplayImage());
            this.user.setBackgroundImage(user.getBackgroundImage());
            nameText.setText(user.getUsername());
            introText.setText(user.getIntro());
            coverImage.setImageURI(user.getBackgroundImage());
            headerImage.setImageURI(user.getDisplayImage());
        }
    }

    /**
     * Keeps the held user and the avatar view in step after a new image is picked; each is updated
     * only if present.
     */
    public void setDisplayImage(String disImage) {
        if (user != null)
            user.setDisplayImage(disImage);
        if (headerImage != null)
            headerImage.setImageURI(disImage);
    }

    /**
     * Same as setDisplayImage, but for the cover image.
     */
    public void setBackgroundImage(String bgImage) {
        if (user != null)
            user.setBackgroundImage(bgImage);
        if (coverImage != null)
            coverImage.setImageURI(bgImage);
    }

    /**
     * Picks unfollow or follow from the held flag. On success it flips both the flag and the
     * selected state, so the next tap sends the opposite request. On error the flag and selection
     * stay as they were, the message is toasted, and the button is re-enabled.
     */
    private void toggleFollow(final View view) {
        if (user.getIsFollow() == 1) {
            FollowHelper.unfollowUser(user.getUserId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    // Disabling the button while the request runs stops a second tap from sending
                    // a duplicate request.
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String s) {
                    // The flag is updated here so the next toggleFollow reads the new state.
                    user.setIsFollow(0);
                    view.setEnabled(true);
                    view.setSelected(false);
                }

                @Override
                public void onError(ErrorMessage error) {
                    ToastUtil.showNewShort(error.getMessage());
                    view.setEnabled(true);
                }
            });
        } else {
            FollowHelper.followUser(user.getUserId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String s) {
                    user.setIsFollow(1);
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
