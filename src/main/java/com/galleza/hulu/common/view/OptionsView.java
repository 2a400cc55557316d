/*
 * Builds a horizontal bar of praise, share, message, collection and more buttons. Which buttons
 * appear depends on a view type read from a styled attribute. After construction, a caller binds a
 * model through bindResource, bindUser or bindStore, which stores it, fills in author and copies
 * the liked and subscribed flags onto the button text. Clicks first pass the login check and then
 * dispatch on the view id. Praise and collection call like or follow APIs and change local state
 * only on success; message opens a chat with the author; share and more open dialogs built from
 * the bound model.
 */
package com.galleza.hulu.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.business.MyLikeBusiness;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.api.SubscribeApi;
import com.galleza.hulu.common.dialog.DialogFolder;
import com.galleza.hulu.common.dialog.DialogResourceReport;
import com.galleza.hulu.common.dialog.DialogShareResource;
import com.galleza.hulu.entity.account.DetailStore;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.im.util.ChatHelper;
import com.galleza.hulu.util.ToastUtil;

/**
 * 点赞，分享，信息，收藏，更多
 */
public class OptionsView extends LinearLayout implements View.OnClickListener {

    /**
     * Each container is found for every type, but its TextView is looked up only when the matching
     * has-flag is set, so the TextViews of hidden buttons stay null.
     */
    private View praiseView, shareView, messageView, collectionView, moreView;
    private TextView praiseText, shareText, messageText, collectionText, moreText;

    /**
     * All false by default, so the NORMAL type leaves every button hidden.
     */
    private boolean hasPraise, hasShare, hasMessage, hasCollection, hasMore;

    private Context context;
    private int viewTypeIndex;
    private ViewType viewType;

    /**
     * Maps the attribute's integer value to a type by index, so the attribute must be 0 to 3; for
     * example, 2 selects STORE.
     */
    private static final ViewType[] VIEW_TYPES = {
            ViewType.NORMAL,
            ViewType.USER,
            ViewType.STORE,
            ViewType.FOLDER,
    };

    private enum ViewType {
        NORMAL,
        USER,
        STORE,
        FOLDER
    }

    private SimpleUser author;
    private SimpleResource resource;
    private DetailUser user;
    private DetailStore store;

    /**
     * 1 means liked or subscribed. The initial -1, like any value other than 1, counts as not set,
     * so the next toggle sends like or follow.
     */
    private int praiseState = -1;
    private int subscribeState = -1;

    public OptionsView(Context context) {
        super(context);
        this.context = context;
        initView(context, null);

    }

    public OptionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public OptionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.setOrientation(HORIZONTAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OptionView);
        // Reads index 0 of the OptionView styleable, defaulting to 0 (NORMAL) when the attribute
        // is absent.
        viewTypeIndex = ta.getInteger(0, 0);

        viewType = VIEW_TYPES[viewTypeIndex];

        ta.recycle();

        if (viewType == ViewType.FOLDER) {
            hasPraise = true;
            hasShare = true;
            hasMessage = false;
            hasCollection = true;
            hasMore = true;
        } else if (viewType == ViewType.USER || viewType == ViewType.STORE) {
            hasPraise = true;
            hasShare = true;
            hasMessage = true;
            hasCollection = false;
            hasMore = true;
        }

        // The has-flags must be settled before inflating, since each block below uses them to
        // choose visibility and listeners.
        inflate(context, R.layout.view_options, this);

        praiseView = findViewById(R.id.rl_options_praise);
        if (hasPraise) {
            praiseView.setVisibility(VISIBLE);
            praiseView.setOnClickListener(this);
            praiseText = (TextView) findViewById(R.id.tv_options_praise);
        } else {
            praiseView.setVisibility(GONE);
        }

        shareView = findViewById(R.id.rl_options_share);
        if (hasShare) {
            shareView.setVisibility(VISIBLE);
            shareView.setOnClickListener(this);
            shareText = (TextView) findViewById(R.id.tv_options_share);
        } else {
            shareView.setVisibility(GONE);
        }
        messageView = findViewById(R.id.rl_options_message);
        if (hasMessage) {
            messageView.setVisibility(VISIBLE);
            messageView.setOnClickListener(this);
            messageText = (TextView) findViewById(R.id.tv_options_message);
        } else {
            messageView.setVisibility(GONE);
        }
        collectionView = findViewById(R.id.rl_options_collection);
        if (hasCollection) {
            collectionView.setVisibility(VISIBLE);
            collectionView.setOnClickListener(this);
            collectionText = (TextView) findViewById(R.id.tv_options_collection);
        } else {
            collectionView.setVisibility(GONE);
        }
        moreView = findViewById(R.id.rl_options_more);
        if (hasMore) {
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(this);
            moreText = (TextView) findViewById(R.id.tv_options_more);
        } else {
            moreView.setVisibility(GONE);
        }
    }

    public OptionsView bindResource(SimpleResource resource) {
        this.resource = resource;
        // setSubscirbe writes to collectionText, which is looked up only for the FOLDER type, so
        // this binding fits that type. setPraise needs praiseText, which exists for FOLDER, USER
        // and STORE.
        this.author = resource.getAuthor();

        setPraise(resource.getIsLike());
        setSubscirbe(resource.getIsSubscirbe());
        return this;
    }

    public OptionsView bindUser(DetailUser user) {
        this.user = user;
        // The user serves as its own author, so the message button chats with this user.
        this.author = user;

        setPraise(user.getIsLike());
        return this;
    }

    public OptionsView bindStore(DetailStore store) {
        this.store = store;
        // The store's creator becomes the author used by the message and more buttons.
        this.author = store.getCreator();

        setPraise(store.getIsLike());
        return this;
    }

    private void setPraise(int state) {
        praiseState = state;
        // Only state 1 marks the text as selected; 0 or -1 clears it.
        praiseText.setSelected(state == 1);
    }

    private void setSubscirbe(int state) {
        subscribeState = state;
        collectionText.setSelected(state == 1);
    }

    @Override
    public void onClick(View v) {
        // No action runs unless checkLogin returns true.
        if (UserManager.getInstance().checkLogin(getContext())) {
            switch (v.getId()) {
                case R.id.rl_options_collection:
                    // Passes the tapped view so the request can disable it while it is pending.
                    toggleSubscribe(v);
                    break;
                case R.id.rl_options_message:
                    // Message and more are skipped until a binding has set author.
                    if (author != null) {
                        ChatHelper.startChat(getContext(), author.getUserId());
                    }
                    break;
                case R.id.rl_options_more:
                    if (author != null) {
                        showMoreDialog();
                    }
                    break;
                case R.id.rl_options_praise:
                    togglePraise(v);
                    break;
                case R.id.rl_options_share:
                    showShareDialog();
                    break;
            }
        }
    }

    private void toggleSubscribe(final View v) {
        // Only resource-bound views can subscribe; user and store bindings leave resource null and
        // return here.
        if (resource == null) return;
        // The view is disabled from the start of the request until success or error, which blocks
        // a second tap mid-request. Local state changes only on success; for example, 1 becomes 0
        // after an unfollow. An error keeps the state and shows the server message when one is
        // given.
        if (subscribeState == 1) {
            SubscribeApi.unfollow(resource.getResourceId(), resource.getResourceType(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    v.setEnabled(false);
                }

                @Override
                public void onSuccess(String s) {
                    v.setEnabled(true);
                    setSubscirbe(0);
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    v.setEnabled(true);
                    if (errorMessage != null) {
                        ToastUtil.showNewShort(errorMessage.getMessage());
                    }
                }
            });
        } else {
            SubscribeApi.follow(resource.getResourceId(), resource.getResourceType(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    v.setEnabled(false);
                }

                @Override
                public void onSuccess(String s) {
                    v.setEnabled(true);
                    setSubscirbe(1);
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    v.setEnabled(true);
                    if (errorMessage != null) {
                        ToastUtil.showNewShort(errorMessage.getMessage());
                    }
                }
            });
        }
    }

    private void togglePraise(final View v) {
        String id = null;
        int type = -1;
        // 点赞对象类型：0 用户，1 微店，2 资源
        switch (viewType) {
            case USER:
                type = 0;
                id = user.getUserId();
                break;
            case STORE:
                type = 1;
                id = store.getResourceId();
                break;
            case FOLDER:
                type = 2;
                id = resource.getResourceId();
                break;
        }
        // NORMAL matches no case, leaving type -1 and id null, so nothing is sent; an empty id
        // from the bound model is skipped the same way. Each case reads the model that its bind
        // method set, so the matching binding must come first.
        if (!TextUtils.isEmpty(id) && type != -1) {
            // Same flow as toggleSubscribe: praiseState 1 sends unlike and sets 0 on success, and
            // any other state sends like and sets 1.
            if (praiseState == 1) {
                MyLikeBusiness.unlike(type, id, new RequestCallback<String>() {
                    @Override
                    public void onStart() {
                        v.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(String s) {
                        v.setEnabled(true);
                        setPraise(0);
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        v.setEnabled(true);
                        if (errorMessage != null) {
                            ToastUtil.showNewShort(errorMessage.getMessage());
                        }
                    }
                });
            } else {
                MyLikeBusiness.like(type, id, new RequestCallback<String>() {
                    @Override
                    public void onStart() {
                        v.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(String s) {
                        v.setEnabled(true);
                        setPraise(1);
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        v.setEnabled(true);
                        if (errorMessage != null) {
                            ToastUtil.showNewShort(errorMessage.getMessage());
                        }
                    }
                });
            }
        }
    }

    private void showShareDialog() {
        String link = null;
        String title = null;
        String summary = null;
        String imgUrl = null;
        // NORMAL leaves link and title null, so the emptiness check below shows no dialog. The
        // user case uses a fixed link and summary, while store and folder take the web URL from
        // the model.
        switch (viewType) {
            case USER:
                link = "http://share.example";
                title = user.getUsername();
                summary = "我在悦读社等你，成为更好的自己。";
                imgUrl = user.getDisplayImage();
                break;
            case STORE:
                link = store.getWebUrl();
                title = store.getResourceName();
                summary = "我在悦读社开了一个微店，来看看吧。";
                imgUrl = store.getDisplayImage();
                break;
            case FOLDER:
                link = resource.getWebUrl();
                title = resource.getResourceName();
                // Falls back to fixed text when the subtitle is null or empty.
                summary = TextUtils.isEmpty(resource.getSubTitle()) ? "悦读社，感受闲暇的伟力。" : resource.getSubTitle();
                imgUrl = resource.getCoverImage();
                break;
        }
        // A dialog needs both a link and a title; summary and image may be null. The context must
        // be a FragmentActivity for the fragment manager cast.
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(title)) {
            DialogShareResource.newInstance(link, title, summary, imgUrl)
                    .setOutCancel(true)
                    .show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    private void showMoreDialog() {
        // FOLDER gets the folder dialog with the author and resource ids, USER and STORE get the
        // report dialog, and NORMAL gets nothing.
        if (viewType == ViewType.FOLDER) {
            DialogFolder.newInstance(author.getUserId(), resource.getResourceId())
                    .setDimAmount(0.3f)
                    .setOutCancel(true)
                    .show(((FragmentActivity) context).getSupportFragmentManager());
        } else if (viewType == ViewType.USER || viewType == ViewType.STORE) {
            // Boxed Integer; the branches below always assign it for the two types that reach
            // here.
            Integer objectType = null;
            // 举报对象类型：2 用户，3 微店
            if (viewType == ViewType.USER) {
                objectType = 2;
            } else if (viewType == ViewType.STORE) {
                objectType = 3;
            }
            DialogResourceReport.newInstance(objectType)
                    .setDimAmount(0.3f)
                    .setOutCancel(true)
                    .show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }
}
