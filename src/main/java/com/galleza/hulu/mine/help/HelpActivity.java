/*
 * Shows a help page built from a JSON array kept under assets/help, where each entry is parsed
 * into a HelpBean and listed by HelpAdapter. start puts the page title and asset file name into
 * the intent, initParams reads them back, and loadHelpData reads and parses that file. A row whose
 * action is set opens another HelpActivity with that action as its file, so pages can link to
 * deeper pages.
 */
package com.galleza.hulu.mine.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;

import java.util.List;

public class HelpActivity extends BaseActivity {
    private String title;
    private String file;
    private HelpAdapter adapter;
    private List<HelpBean> helpItems;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.tool_bar_title)
    BhTextView toolBarTitle;

    public static void start(Context context, String title, String file) {
        // Nothing is launched if either value is empty, because the title fills the toolbar and
        // the file names the asset to read.
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(title)) return;
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("file", file);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_with_refresh;
    }

    @Override
    protected void initParams() {
        this.title = getIntent().getStringExtra("title");
        this.file = getIntent().getStringExtra("file");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        // The content comes from a fixed asset, so the pull-to-refresh gesture is turned off.
        swiperefreshlayout.setEnabled(false);
        toolBarTitle.setText(title);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HelpBean help = (HelpBean) HelpActivity.this.adapter.getItem(position);
                // Rows without an action do nothing when tapped. Otherwise the row's name becomes
                // the next page's title.
                if (!TextUtils.isEmpty(help.getAction())) {
                    HelpActivity.start(HelpActivity.this, help.getName(), help.getAction());
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }

    @Override
    protected void loadHelpData() {
        String json = AssetReader.readAsset("help/" + file, this);
        try {
            // If parsing throws, no adapter is set and the list stays empty.
            helpItems = JSON.parseArray(json, HelpBean.class);
            adapter = new HelpAdapter(helpItems);
            recyclerview.setAdapter(adapter);
        } catch (Exception e) {
        }


    }

}
