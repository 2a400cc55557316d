/*
 * Shows a menu of actions for one article: not interested, report, or cancel. newInstance packs
 * the resource and article ids into fragment arguments, onCreate reads them back, and convertView
 * routes the three buttons to onClick. Only the not-interested choice reaches the caller, through
 * the listener given to setListener. Cancel only dismisses, and report also opens the report
 * screen.
 */
package com.galleza.hulu.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.main.ui.ResourceReportActivity;

public class DialogArticleFlow extends BaseNiceDialog
        implements View.OnClickListener {

    /**
     * Held from onAttach so that onClick has a context for starting the report screen.
     */
    private FragmentActivity      activity;
    private ArticleFlowListener   listener;
    private String                resourceId;
    private int                   resourceType;
    private String                articleId;

    public static DialogArticleFlow newInstance(String resourceId,int resourceType,String articleId) {
        DialogArticleFlow fragment = new DialogArticleFlow();
        Bundle b = new Bundle();
        b.putString("resourceId",resourceId);
        b.putInt("resourceType",resourceType);
        b.putString("articleId",articleId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These values come from the arguments rather than from fields set by the caller, so they
        // survive the system recreating the dialog. The dialog must be built through newInstance,
        // or getArguments() has nothing to read.
        resourceId = getArguments().getString("resourceId");
        resourceType = getArguments().getInt("resourceType");
        articleId = getArguments().getString("articleId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_article_flow;
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog dialog) {
        viewHolder.setOnClickListener(R.id.tv_dialog_resource_not_interested,this);
        viewHolder.setOnClickListener(R.id.tv_dialog_resource_report,this);
        viewHolder.setOnClickListener(R.id.tv_dialog_resource_cancel,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_resource_not_interested:
                // The listener is held only in memory. If none was set, or the dialog was
                // recreated, this tap only dismisses.
                if (listener != null) {
                    listener.onNotInterested(articleId);
                }
                dismiss();
                break;
            case R.id.tv_dialog_resource_report:
                dismiss();
                // This passes 0 as the report type, where DialogFolder passes 1 for a folder
                // report.
                ResourceReportActivity.start(activity,0);
                break;
            case R.id.tv_dialog_resource_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public DialogArticleFlow setListener(ArticleFlowListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ArticleFlowListener {
        void onNotInterested(String articleId);
    }
}
