/*
 * Shows one resource's magazine issues as a paged list in a 3-column grid, grouped under year
 * headers, below a collapsing header with title, subtitle, image and a follow button. start()
 * passes resourceId, readIntentArgs() reads it, initView() builds the adapter over the shared
 * items list, and loadData() asks for the first page at offset 0. Each response refreshes author
 * and follow state from the raw JSON, resets the lists on the first page, appends through
 * groupByYear(), and stores loadedCount as the next offset. Header scroll callbacks fade the top
 * bar and switch between open and closed styling, and follow clicks go through SubscribeApi, with
 * setFollowed() keeping the field and the button in step.
 */
package com.galleza.hulu.thor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.api.SubscribeApi;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.lib.view.headerlayout.EasyHeaderLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.main.entity.HomeColumnMagazine;
import com.galleza.hulu.main.entity.HomeItemMagazine;
import com.galleza.hulu.thor.adapter.MultiItemMagazineAdapter;
import com.galleza.hulu.thor.entity.MagazineYearModule;

import java.util.ArrayList;
import java.util.List;

public class MagazineMainActivity extends BaseActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        EasyHeaderLayout.HeaderListener {

    @BindView(R.id.bg_view_header)
    View bgViewHeader;

    @BindView(R.id.iv_magazine_main_header)
    SimpleDraweeView ivMagazineMainHeader;

    @BindView(R.id.tv_magazine_main_bar_title)
    BhTextView tvMainBarTitle;

    @BindView(R.id.tv_magazine_main_title)
    BhTextView tvMainTitle;

    @BindView(R.id.tv_magazine_main_subtitle)
    TextView tvMagazineMainSubtitle;

    @BindView(R.id.btn_magazine_main_follow)
    TextView btnMagazineFollow;

    @BindView(R.id.view_header_magazine_main)
    RelativeLayout viewHeaderMagazineMain;
    @BindView(R.id.rl_magazine_list)
    RecyclerView rlMagazineList;
    @BindView(R.id.ehl_magazine)
    EasyHeaderLayout ehlMagazine;
    @BindView(R.id.bg_top_bar)
    View bgTopBar;

    /**
     * Used both as the take parameter and as the end test: a page with fewer than 20 results stops
     * load-more.
     */
    private static final int PAGE_SIZE=20;

    private MultiItemMagazineAdapter adapter;

    private String resourceId;
    /**
     * The adapter's backing list, which holds year modules and their expanded issues; it is
     * mutated in place and followed by notifyDataSetChanged().
     */
    private ArrayList<MultiItemEntity> items;
    /**
     * Holds only the year headers, in order, so the next page can find the last one and merge into
     * it.
     */
    private ArrayList<MultiItemEntity> yearModules;
    private boolean navigationSelected = true;
    /**
     * 50dp in pixels, the scroll distance over which the top bar fades from alpha 1 to 0.
     */
    private static final float SCROLL_THRESHOLD = DimenUtil.dpToPx(50);

    /**
     * Offset for the next page: the start of the last page plus its size.
     */
    private int loadedCount;

    private HomeItemMagazine currentMagazine;
    private SimpleUser author;
    private boolean isFollowed;

    /**
     * The id travels as the "resourceId" extra, which readIntentArgs() reads back.
     */
    public static void start(Context context,String resourceId){
        Intent intent = new Intent(context,MagazineMainActivity.class);
        intent.putExtra("resourceId",resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_magazine_main;
    }

    @Override
    protected void readIntentArgs() {
        resourceId = getIntent().getStringExtra("resourceId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLucencyStatusBar(true);
        downStatusBarHeight(toolBar);
        downStatusBarHeight(ivMagazineMainHeader);

        // Starts as true, matching the open styling that isOpen() also sets.
        toolBar.setNavigationSelected(navigationSelected);

        // The status bar is translucent and content draws under it, so the header bar height and
        // the background view both grow by its height.
        final int statusBarHeight = getStatusBarHeight();
        ehlMagazine.setBarHeight(ehlMagazine.getBarHeight() + statusBarHeight);
        final ViewGroup.LayoutParams layoutParams = bgViewHeader.getLayoutParams();
        layoutParams.height += statusBarHeight;
        bgViewHeader.setLayoutParams(layoutParams);

        ehlMagazine.setListener(this);

        items = new ArrayList<>();
        yearModules = new ArrayList<>();
        adapter = new MultiItemMagazineAdapter(items);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        // Year headers and other full-width rows span all 3 columns; only view type 1 takes a
        // single cell, giving three issues per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // only item type 1 takes a single cell, everything else fills the whole row
                return adapter.getItemViewType(position) != 1 ? layoutManager.getSpanCount():1;
            }
        });
        rlMagazineList.setAdapter(adapter);
        rlMagazineList.setLayoutManager(layoutManager);
        // Load-more triggers onLoadMoreRequested(), which fetches from loadedCount.
        adapter.setOnLoadMoreListener(this,rlMagazineList);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void loadData() {
        loadMagazines(0);
    }

    /**
     * Tells the header layout whether the list is at its top. The cast works because
     * GridLayoutManager extends LinearLayoutManager, and the result is true only when item 0 is
     * fully visible.
     */
    @Override
    public boolean getContentViewIsTop() {
        RecyclerView.LayoutManager layoutManager = rlMagazineList.getLayoutManager();
        if (layoutManager != null) {
            int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            return firstCompletelyVisibleItemPosition == 0;
        }
        return true;
    }

    @Override
    public void isClose() {
        setLucencyStatusLight();
        tvMainBarTitle.setVisibility(View.VISIBLE);
        navigationSelected=false;
        updateNavigationSelected();
    }


    @Override
    public void isOpen() {
        setLucencyStatusBar(true);
        tvMainBarTitle.setVisibility(View.GONE);
        navigationSelected=true;
        updateNavigationSelected();
    }

    private void updateNavigationSelected() {
        toolBar.setNavigationSelected(navigationSelected);
    }

    /**
     * With a 150px threshold, distance 75 gives alpha (150-75)/150 = 0.5, distance 0 gives 1,
     * which calls isClose(), and any distance of 150 or more gives 0, which calls isOpen().
     */
    @Override
    public void scrollDistance(int distance) {
        float dis = (float) distance;
        if (dis <=SCROLL_THRESHOLD) {
            updateHeaderAlpha((SCROLL_THRESHOLD - dis)/SCROLL_THRESHOLD);
        }else {
            updateHeaderAlpha(0);
        }

    }

    private void updateHeaderAlpha(float alpha) {
        // Repeated values return early, so isOpen() and isClose() run only on a change into 0 or
        // 1; values in between only set the alpha.
        if (alpha == bgTopBar.getAlpha())return;
        bgTopBar.setAlpha(alpha);
        if (alpha == 0){
            isOpen();
        }else if (alpha==1) {
            isClose();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.item_magazine_home:
                // A tap on an issue opens MagazineActivity with that issue's resource id and type,
                // while "see all" on a column only shows its name in a toast.
                HomeItemMagazine item = (HomeItemMagazine) adapter.getItem(position);
                MagazineActivity.start(this,item.getResourceId(),item.getResourceType());
                break;
            case R.id.btn_see_all:
                HomeColumnMagazine column = (HomeColumnMagazine) adapter.getItem(position);
                ToastUtil.showNewShort(column.getResourceName());
                break;
        }
    }

    private void loadMagazines(int start){
        // The request tag lets onDestroy() cancel a pending call by name.
        RequestBuilder.getInstance().api("magazineAllList")
                .tag("magazineAllList")
                .param("resourceId",resourceId)
                .param("start",start).param("take",PAGE_SIZE)
                .callback(new ListResponseCallback<HomeItemMagazine>(HomeItemMagazine.class) {
                    @Override
                    public void onListReceived(List<HomeItemMagazine> result, int code) {

                        // Author and follow state come from the raw "result" object. Any exception
                        // while reading them is swallowed, so the previous author and isFollowed
                        // values stay.
                        JSONObject jsonObject = getRawResult();
                        if (jsonObject != null){
                            try {
                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                author = JSON.parseObject(resultObject.getString("author"), SimpleUser.class);
                                isFollowed = resultObject.getInteger("isSubscribe").equals(1);
                            }catch (Exception e){
                            }
                        }

                        // Offset 0 means a fresh load, so both lists are emptied and the header is
                        // bound from the first issue. bindHeaderInfo() uses the author parsed just
                        // above, so this must come after that parse.
                        if (start == 0){
                            items.clear();
                            yearModules.clear();

                            if (result.size() != 0) {
                                currentMagazine = result.get(0);
                                bindHeaderInfo();
                            }
                        }
                        // A short page, for example 12 when 20 were asked for, marks the end; a
                        // full page lets load-more fire again.
                        if (result.size()<PAGE_SIZE){
                            adapter.loadMoreEnd(false);
                        }else {
                            adapter.loadMoreComplete();
                        }

                        groupByYear(result);

                        // expandAll() runs after the new modules are in items, so every year shows
                        // its issues.
                        adapter.notifyDataSetChanged();
                        adapter.expandAll();
                        loadedCount = start + result.size();
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        // loadMoreFail() lets the load-more footer offer another attempt at the
                        // same offset, since loadedCount is unchanged.
                        ToastUtil.showNewShort("网络出错！请重试");
                        adapter.loadMoreFail();
                    }
                }).execute();
    }

    private void bindHeaderInfo() {
        String display;
        // The header image is the author's display image when an author was parsed, otherwise the
        // cover of the first issue.
        if (author != null){
            display = author.getDisplayImage();
        }else {
            display = currentMagazine.getCoverImage();
        }
        tvMainBarTitle.setText(currentMagazine.getResourceName());
        tvMainTitle.setText(currentMagazine.getResourceName());
        tvMagazineMainSubtitle.setText(currentMagazine.getSubTitle());
        ButtonUtils.setImageUrl(ivMagazineMainHeader,display);
        setFollowed(isFollowed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestBuilder.getInstance().cancel("magazineAllList");
    }

    /**
     * Appends a page to the year groups, starting a new module whenever the year changes between
     * neighbouring items. Example: the last module is 2019 and the page's years are 2019, 2019,
     * 2018; the two 2019 issues join that module and a new 2018 module is added after it.
     */
    private void groupByYear(List<HomeItemMagazine> list) {
        if (list == null || list.size() == 0) return;
        HomeItemMagazine firstItem = list.get(0);

        MagazineYearModule module = null;
        if (yearModules.size() > 0){
            MagazineYearModule last = (MagazineYearModule) yearModules.get(yearModules.size() - 1);
            // The index is taken before collapsing because the adapter's collapse() works by
            // position in items.
            int index = items.indexOf(last);
            // 当前论刊的期刊中，最后一部分的年份与老集合中，最后一部分的年份相同，则合并
            if (last.getYear().equals(firstItem.getYear())){
                module = last;
            }
            // The last module is collapsed whether or not it merges, so its shown issues leave
            // items and the later expandAll() re-inserts its full child list, including any new
            // ones.
            adapter.collapse(index);
        }

        if (module == null) {
            module = new MagazineYearModule();
            yearModules.add(module);
            items.add(module);
            module.setYear(firstItem.getYear());
        }

        for (HomeItemMagazine item : list) {
            if (module.getYear().equals(item.getYear())){
                module.addSubItem(item);
            }else {
                module = new MagazineYearModule();
                yearModules.add(module);
                items.add(module);
                module.setYear(item.getYear());
                module.addSubItem(item);
            }

        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMagazines(loadedCount);
    }

    @Override
    @OnClick({R.id.btn_magazine_main_follow})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_magazine_main_follow){
            onFollowClick(v);
        }
    }

    /**
     * 点击关注/取消关注
     */
    private void onFollowClick(final View follow) {
        // Nothing happens until a first issue has loaded, or when checkLogin() reports no login.
        if (currentMagazine == null)return;
        if (!UserManager.getInstance().checkLogin(this))return;

        // The button is disabled while a request runs and re-enabled on success or error; the
        // follow state changes only on success, and an error shows its message when one exists.
        if (isFollowed){
            SubscribeApi.unfollow(currentMagazine.getMagazineId(), currentMagazine.getResourceType(),new RequestCallback<String>() {
                @Override
                public void onStart() {
                    follow.setEnabled(false);
                }

                @Override
                public void onSuccess(String s) {
                    follow.setEnabled(true);
                    setFollowed(false);
                }

                @Override
                public void onError(ErrorMessage error) {
                    follow.setEnabled(true);
                    if (error!=null){
                        ToastUtil.showNewShort(error.getMessage());
                    }
                }
            });
        }else {
            SubscribeApi.follow(currentMagazine.getMagazineId(), currentMagazine.getResourceType(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    follow.setEnabled(false);
                }

                @Override
                public void onSuccess(String data) {
                    follow.setEnabled(true);
                    setFollowed(true);
                }

                @Override
                public void onError(ErrorMessage error) {
                    follow.setEnabled(true);
                    if (error != null) {
                        ToastUtil.showNewShort(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Keeps the isFollowed field and the button's selected look in step, so the next click picks
     * follow or unfollow correctly.
     */
    private void setFollowed(boolean followed) {
        this.isFollowed = followed;
        btnMagazineFollow.setSelected(followed);
    }
}
