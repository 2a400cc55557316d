/*
 * Shows a fixed list of report reasons for one kind of resource, lets the user pick one, and on
 * submit shows a toast and closes a second later. start puts the report type into the intent, and
 * readIntent reads it back and uses it as an index into the title array. initViews wires up the
 * list and the refresh control, and both loadData and a swipe refresh fill the adapter through
 * loadReports. The adapter holds the selection, where -1 means nothing is chosen, and both the
 * submit button and its handler depend on that value.
 */
package com.galleza.hulu.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.entity.common.Report;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.main.adapter.ReportAdapter;
import com.yi2580.roundview.EnabledTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ResourceReportActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Marks ints meant to hold one of the REPORT_ constants below; it is kept only in source, so
     * it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportType {
    }

    /**
     * These four values are also indexes into reportTitles, which has exactly four entries, so a
     * type outside 0 to 3 makes readIntent throw ArrayIndexOutOfBoundsException.
     */
    public static final int REPORT_ARTICLE = 0;
    public static final int REPORT_FOLDER = 1;
    public static final int REPORT_USER = 2;
    public static final int REPORT_STORE = 3;

    @BindView(R.id.tob_bar_title)
    BhTextView tobBarTitle;
    @BindView(R.id.submit)
    EnabledTextView submit;
    @BindView(R.id.rv_resource_report)
    RecyclerView rvResourceReport;
    @BindView(R.id.srl_resource_report)
    MySwipeRefreshLayout srlResourceReport;
    @BindView(R.id.root_folder_update)
    CoordinatorLayout rootFolderUpdate;

    private List<Report> reports;

    private String[] reportTitles = new String[]{"", "", "", ""};

    @ReportType
    private int reportType;
    private ReportAdapter adapter;

    public static void start(Context context, @ReportType int reportType) {
        Intent intent = new Intent(context, ResourceReportActivity.class);
        intent.putExtra("", reportType);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        // Falls back to REPORT_ARTICLE when the extra is absent; the key read here must match the
        // key start writes.
        reportType = getIntent().getIntExtra("", REPORT_ARTICLE);
        tobBarTitle.setText(reportTitles[reportType]);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLightStatusBar(true);

        reports = new ArrayList<>();
        adapter = new ReportAdapter(reports);
        adapter.openLoadAnimation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvResourceReport.setLayoutManager(layoutManager);
        rvResourceReport.setAdapter(adapter);
        rvResourceReport.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the first pick, the change from -1 to a real position, enables submit;
                // later picks just move the selection, and nothing here disables the button again.
                if (ResourceReportActivity.this.adapter.getSelectedPosition() == -1) {
                    submit.setEnabled(true);
                }
                ResourceReportActivity.this.adapter.setSelectedPosition(position);
            }
        });

        srlResourceReport.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        srlResourceReport.setRefreshing(true);
        loadReports();
    }

    @Override
    public void onRefresh() {
        loadReports();
    }

    /**
     * Builds four fixed entries locally instead of fetching them, then replaces the adapter's data
     * and stops the spinner, so a refresh always shows the same four rows.
     */
    private void loadReports() {
        List<Report> reports = new ArrayList<>();
        reports.add(new Report(""));
        reports.add(new Report(""));
        reports.add(new Report(""));
        reports.add(new Report(""));
        adapter.setNewData(reports);
        srlResourceReport.setRefreshing(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource_report;
    }

    @OnClick({R.id.close, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.submit:
                // With no selection, a tap on submit does nothing. After the toast, the Handler
                // created here on the main thread runs finish 1000 ms later, so the toast appears
                // before the screen closes.
                if (adapter.getSelectedPosition() != -1) {
                    ToastUtil.showNewShort("");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
                break;
        }
    }
}
