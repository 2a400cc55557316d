/*
 * Placeholder that a BaseQuickAdapter list shows when it has no data: an icon, a message and an
 * optional action button, all described by an EmptyModel. The owning screen first links the list's
 * SwipeRefreshLayout and adapter, then calls setEmptyModel or setError. Those calls stop the
 * refresh spinner, turn on the adapter's empty view and refresh the list. A button press either
 * restarts loading or runs the login callback and then opens the login screen.
 */
package com.galleza.hulu.common.view.emptyview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.login.LoginNavigator;

/**
 * 列表空视图
 */
public class EmptyView extends FrameLayout implements View.OnClickListener {

    private ImageView iconView;
    private TextView messageView;
    private RoundButton actionButton;

    /**
     * Copies the model's action, or is -1 whenever the button is hidden, so onClick falls to its
     * default case.
     */
    private int action;
    private EmptyModel emptyModel;

    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter adapter;

    private EmptyViewCallback clickCallback;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.common_view_empty, this);

        iconView = ViewUtils.findView(this, R.id.iv_empty_view);
        messageView = ViewUtils.findView(this, R.id.tv_empty_view);
        actionButton = ViewUtils.findView(this, R.id.btn_empty_view);

        ButtonUtils.setFakeBold(actionButton, true);
        actionButton.setOnClickListener(this);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setBaseQuickAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void setEmptyModel(EmptyModel emptyModel) {
        this.emptyModel = emptyModel;

        // An icon resource of 0 hides the icon instead of loading it.
        if (emptyModel.getIconRes() != 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(emptyModel.getIconRes());
        } else {
            iconView.setVisibility(GONE);
        }

        ButtonUtils.setTextSafe(messageView, emptyModel.getMessage());

        // Empty or null button text hides the button and clears action, whatever the model's
        // action value.
        if (TextUtils.isEmpty(emptyModel.getButtonText())) {
            action = -1;
            actionButton.setVisibility(GONE);
        } else {
            action = emptyModel.getAction();
            actionButton.setText(emptyModel.getButtonText());
            actionButton.setVisibility(VISIBLE);
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            // Re-enables the empty view, which onClick turns off during a retry.
            adapter.isUseEmpty(true);
            adapter.notifyDataSetChanged();
        }
    }


    public void setError(ErrorMessage error) {
        // Code 2001 selects the not-logged-in model; any other code, or a null error, shows the
        // network error model.
        if (error != null && error.getCode() == 2001) {
            setEmptyModel(EmptyModels.notLoggedIn());
        } else {
            setEmptyModel(EmptyModels.networkError());
        }

        if (adapter != null) {
            // Clears the adapter's data list in place, so the empty view replaces the stale rows.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void setClickCallback(EmptyViewCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    public void onClick(View view) {
        // The retry branch uses refreshLayout and adapter without null checks, so both setters
        // must be called before a model with ACTION_RETRY is shown.
        switch (action) {
            case EmptyModel.ACTION_RETRY:
                refreshLayout.setRefreshing(true);
                adapter.isUseEmpty(false);
                if (clickCallback != null) {
                    clickCallback.onRetry();
                }
                break;
            case EmptyModel.ACTION_LOGIN:
                if (clickCallback != null) {
                    clickCallback.onLogin();
                }
                // Opens the login screen after the callback, whether or not a callback is set.
                LoginNavigator.start(getContext());
                break;
            default:
                break;
        }
    }
}
