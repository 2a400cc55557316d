/*
 * Compound view offering WeChat, QQ and Sina login buttons plus an extra button whose icon depends
 * on a styled attribute. The platform buttons start login through ShareLoginHelper. They stay
 * disabled until the helper reports completion, error, cancel or abort. A completed login goes to
 * UserManager with a type code and profile fields for each platform. The view must be created with
 * a BaseActivity context.
 */
package com.galleza.hulu.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.login.PhoneLoginActivity;
import com.galleza.hulu.login.util.ShareAuthListener;
import com.galleza.hulu.login.util.ShareLoginHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginView extends FrameLayout implements View.OnClickListener, ShareAuthListener {
    private BaseActivity activity;
    private ShareLoginHelper shareHelper;
    private ImageView wechatButton;
    private ImageView qqButton;
    private ImageView sinaButton;
    private ImageView otherButton;
    private ViewType viewType;

    /**
     * Index 0 is OTHER and index 1 is PHONE, matching each constant's nativeInt.
     */
    private static final ViewType viewTypes[] = {
            ViewType.OTHER,
            ViewType.PHONE,
    };

    private enum ViewType {
        OTHER(0),
        PHONE(1);
        final int nativeInt;
        ViewType(int ni) {
            nativeInt = ni;
        }
    }

    public LoginView(@NonNull Context context) {
        this(context, null);
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent, so the layout root's own layout attributes are ignored and
        // addView applies FrameLayout's default params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_login_view,null);
        addView(contentView);
        // Requires a BaseActivity context; any other context fails this cast.
        activity = (BaseActivity) context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginView);
        // Reads the first attribute of the LoginView styleable; an unset value gives -1, which
        // leaves viewType null.
        int viewTypeIndex = typedArray.getInteger(0, -1);
        typedArray.recycle();

        wechatButton = (ImageView) contentView.findViewById(R.id.iv_login_view_wechat);
        wechatButton.setOnClickListener(this);
        qqButton = (ImageView) contentView.findViewById(R.id.iv_login_view_qq);
        qqButton.setOnClickListener(this);
        sinaButton = (ImageView) contentView.findViewById(R.id.iv_login_view_sina);
        sinaButton.setOnClickListener(this);
        otherButton = (ImageView) contentView.findViewById(R.id.iv_login_view_other);
        otherButton.setOnClickListener(this);
        // With no type set, the extra button keeps the icon from the layout.
        if(viewTypeIndex >= 0) {
            viewType = viewTypes[viewTypeIndex];
            if(viewType == ViewType.PHONE) {
                otherButton.setImageResource(R.mipmap.ic_mine_phone);
            } else {
                otherButton.setImageResource(R.mipmap.ic_mine_other);
            }
        }
        setCanClick(true);

        shareHelper = new ShareLoginHelper(activity);
    }

    public void setCanClick(boolean style) {
        wechatButton.setClickable(style);
        qqButton.setClickable(style);
        sinaButton.setClickable(style);
        otherButton.setClickable(style);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_view_wechat:
                shareHelper.login(SHARE_MEDIA.WEIXIN, this);
                // Buttons become unclickable right after login starts, so a second tap cannot
                // start another request before a callback re-enables them.
                setCanClick(false);
                break;
            case R.id.iv_login_view_qq:
                shareHelper.login(SHARE_MEDIA.QQ, this);
                setCanClick(false);
                break;
            case R.id.iv_login_view_sina:
                shareHelper.login(SHARE_MEDIA.SINA, this);
                setCanClick(false);
                break;
            case R.id.iv_login_view_other:
                // The extra button opens phone login only in OTHER mode; with PHONE or no type
                // set, a tap does nothing.
                if(viewType == null || viewType == ViewType.PHONE)
                    break;
                PhoneLoginActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        setCanClick(true);
        if(share_media == SHARE_MEDIA.SINA) {
            // Sina uses type 2 with uid, QQ uses 1 with openid, and WeChat uses 12 with openid
            // plus unionid as the last argument; any other platform is ignored.
            UserManager.getInstance().loginWithType(2, map.get("uid"), map.get("screen_name"), map.get("iconurl"), "");
        } else if(share_media == SHARE_MEDIA.QQ) {
            UserManager.getInstance().loginWithType(1, map.get("openid"), map.get("screen_name"), map.get("iconurl"), "");
        } else if(share_media == SHARE_MEDIA.WEIXIN) {
            UserManager.getInstance().loginWithType(12, map.get("openid"), map.get("screen_name"), map.get("iconurl"), map.get("unionid"));
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        activity.dismissDialog();
        setCanClick(true);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        activity.dismissDialog();
        setCanClick(true);
    }

    @Override
    public void onAborted() {
        // Reached when the progress dialog is cancelled or when login is called without a
        // callback; only the buttons are restored.
        setCanClick(true);
    }
}
