/*
 * Screen that shows one folder's details and its paged article list in a single RecyclerView, with
 * pull-to-refresh. initData takes the folder id and creates two callbacks. loadData then requests
 * both the folder info and the first article page, and each callback stores its own result. Either
 * reply can come first, so the article section is added only once resourceInfo and a non-empty
 * article list both exist. Taps route by item type to other screens or fetch the next page. Edits
 * returned from FolderUpdateActivity set infoChanged, which exit reports to the caller as a
 * result.
 */
package com.galleza.hulu.thor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.dialog.DialogFolderArticle;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.common.BaseBean;
import com.galleza.hulu.entity.multiple.MultipleItem;
import com.galleza.hulu.entity.resource.ResourceInfo;
import com.galleza.hulu.entity.resource.SimpleItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.folder.FolderUpdateActivity;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.main.ui.SubscriberActivity;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.thor.adapter.ResourceMultiAdapter;
import com.galleza.hulu.thor.helper.ResourceItemBuilder;
import com.galleza.hulu.thor.remote.ResourceApi;
import com.galleza.hulu.thor.remote.ResourceApiImpl;
import com.galleza.hulu.thor.remote.callback.ArticleListCallback;
import com.galleza.hulu.thor.remote.callback.ResourceInfoCallback;
import com.galleza.hulu.user.ui.UserMainActivity;

import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code that start uses when launched from an Activity, so the caller can read the
     * result set by exit.
     */
    public static final int REQUEST_MAIN_FOLDER = 99;

    /**
     * Extra key that exit puts on the result intent and getIsUpdate reads back.
     */
    private static final String KEY_IS_CHANGE = "isChange";

    /**
     * Extra bottom space in pixels that LastItemSpaceDecoration adds below the last row. It is
     * computed once, when the class is loaded.
     */
    private static final int ITEM_SPACE_PX = DimenUtil.dpToPx(84);

    @BindView(R.id.rv_folder_content)
    RecyclerView rvFolderContent;

    @BindView(R.id.srl_folder)
    MySwipeRefreshLayout srlFolder;

    /**
     * Passed to appendArticleSection as its first-load flag. It is set true when the article list
     * starts from empty or after a removal, and cleared after every append.
     */
    private boolean firstLoad = true;
    /**
     * Set when the folder info was edited or the folder was deleted. exit turns it into a
     * RESULT_OK result.
     */
    private boolean infoChanged;

    private String folderId;

    private HintView hintView;
    private ResourceInfo resourceInfo;
    private ResourceMultiAdapter adapter;

    /**
     * Rows built by buildItems. appendArticles adds the article section to this list and then
     * notifies the adapter.
     */
    private List<MultipleItem> items;
    /**
     * Every article page loaded so far, in arrival order. Its size is the offset for the next page
     * request.
     */
    private List<SimpleArticle> articles;
    private ResourceApi folderDataSource;

    /**
     * Total reported by the last list callback, or the remaining count after a removal. Both are
     * passed to the section builder.
     */
    private int totalArticles;

    private ResourceInfoCallback infoCallback;

    private ArticleListCallback articleCallback;

    /**
     * The load-more row tapped last. Its loading tag is cleared when a page arrives or fails, so
     * it can be tapped again.
     */
    private MultipleItem loadingItem;


    /**
     * 进入杂志
     * @param context
     * @param folderId
     */
    public static void start(Context context, String folderId){
        // From an Activity, the screen opens for a result with REQUEST_MAIN_FOLDER so changes can
        // be reported back. Other contexts just start it and get no result.
        Intent i = new Intent(context, FolderActivity.class);
        i.putExtra("folderId", folderId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, REQUEST_MAIN_FOLDER);
        } else {
            context.startActivity(i);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_folder;
    }

    @Override
    protected void initData() {
        // A deep link carries the id as a folderId query parameter; otherwise it comes from the
        // extra set by start. If a link is present, the extra is not read.
        Uri input = getIntent().getData();
        if(input == null){
            folderId = getIntent().getStringExtra("folderId");
        } else {
            folderId = input.getQueryParameter("folderId");
        }
        // Nothing can load without an id, so the screen closes before any data source or callback
        // is created.
        if(TextUtils.isEmpty(folderId)){
            finish();
            return;
        }

        folderDataSource = new ResourceApiImpl();

        infoCallback = new ResourceInfoCallback() {
            @Override
            public void onSuccess(ResourceInfo info) {
                // Stops the spinner as soon as the info arrives, even if the articles are still
                // pending.
                srlFolder.setRefreshing(false);
                resourceInfo = info;
                buildItems();
            }

            @Override
            public void onError(int code, String message) {
                // For codes 2124 and 2122, a dialog shows the returned message, and its only
                // button closes the screen. Any other code shows the error hint, which can be
                // tapped to retry.
                if (code == 2124 || code == 2122) {
                    new android.support.v7.app.AlertDialog.Builder(FolderActivity.this)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setMessage(message).create().show();
                } else {
                    srlFolder.setRefreshing(false);
                    hintView.setHintModal(HintModal.ERROR);
                    hintView.setIsShow(true);
                }
            }
        };

        articleCallback = new ArticleListCallback() {
            @Override
            public void onListLoaded(List<SimpleArticle> list, int total) {
                // 刷新它的total
                totalArticles = total;
                // Frees the load-more row so another page can be requested.
                if (loadingItem != null) {
                    loadingItem.setTag(MultipleItem.TAG_KEY_LOADING, false);
                }

                if(articles == null){
                    articles = new ArrayList<>();
                }
                // An empty list here means this is the first page after an initial load or a
                // refresh, so appendArticles is told it is a first load.
                if (articles.size() == 0) {
                    firstLoad = true;
                }
                articles.addAll(list);
                appendArticles();
            }

            @Override
            public void onError(int code, String message) {
                // A failure only resets the loading flag. Articles already loaded stay, and no
                // error is shown.
                if (loadingItem != null) {
                    loadingItem.setTag(MultipleItem.TAG_KEY_LOADING, false);
                }
            }
        };

        // Shows the spinner ahead of the first load; the info callback turns it off.
        srlFolder.setRefreshing(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);

        srlFolder.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvFolderContent.setLayoutManager(manager);
        LastItemSpaceDecoration decoration = new LastItemSpaceDecoration();
        rvFolderContent.addItemDecoration(decoration);

        // Starts with no data; buildItems later hands it the item list.
        adapter = new ResourceMultiAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only MultipleItem rows are routed; anything else is ignored on tap.
                Object o = adapter.getData().get(i);
                if (o instanceof MultipleItem) {
                    openItem((MultipleItem)o);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Only the row's more button opens the article action dialog. It passes the author
                // id, the folder id, and the article's ids and cover, and does nothing until the
                // folder info has loaded.
                if (view.getId() == R.id.btn_multiple_resource_more) {
                    MultipleItem item = (MultipleItem) adapter.getItem(i);
                    BaseBean bean = item.getBean();
                    if(resourceInfo != null && bean != null && bean instanceof SimpleItem){
                        SimpleArticle article = (SimpleArticle) bean;
                        DialogFolderArticle.newInstance(resourceInfo.getAuthor().getUserId(),
                                resourceInfo.getResourceId(),
                                article.getId(),
                                article.getArticleId(),
                                article.getCoverImage()).setDimAmount(0.3f).setOutCancel(true).show(getSupportFragmentManager());
                    }
                }
            }
        });
        rvFolderContent.setAdapter(adapter);

        // The hint becomes the adapter's empty view, so it can appear only while the list has no
        // rows.
        hintView = new HintView(this);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a hint of type 2 reacts to taps: it hides itself, shows the spinner and
                // reloads both requests.
                if(hintView.getType() == 2){
                    hintView.setIsShow(false);
                    srlFolder.setRefreshing(true);
                    loadData();
                }
            }
        });
        // Hidden at first so the hint does not flash in the empty list before any data arrives.
        hintView.setIsShow(false);
        adapter.setEmptyView(hintView);
    }

    @Override
    protected void loadData() {
        // 加载杂志基本信息
        folderDataSource.loadFolder(folderId, infoCallback);
        // 加载杂志文章列表
        if(articles != null){
            // Emptying the list before the first-page request makes onListLoaded see it empty and
            // flag a first load. onRefresh nulls the list instead, which has the same effect.
            articles.clear();
        }
        // Offset 0 asks for the first page.
        folderDataSource.loadArticles(folderId, 0, articleCallback);
    }

    @Override
    public void onRefresh() {
        // Both results are dropped so that buildItems and appendArticles wait for fresh data. The
        // rows shown now stay until the info reply replaces them.
        resourceInfo = null;
        articles = null;
        loadData();
    }

    /**
     * 构建对象
     */
    private void buildItems(){
        // Without info there is nothing to build. appendArticles also waits for info, so early
        // article pages are held until this runs.
        if (resourceInfo == null){
            return;
        }
        // Info rows are rebuilt from resourceInfo and replace the adapter data. Then every loaded
        // article is added after them.
        items = ResourceItemBuilder.buildInfoItems(resourceInfo);

        adapter.setNewData(items);
        appendArticles();
    }

    /**
     * 在section 另外构建articles
     */
    private void appendArticles(){
        // Returns unless both replies are present, so either callback can call it. Whichever reply
        // arrives second produces the article rows.
        if (resourceInfo == null || items == null || articles == null || articles.size() == 0) {
            return;
        }
        ResourceItemBuilder.appendArticleSection(items, articles, totalArticles, firstLoad);
        // Only the first append after a first load, a refresh or a removal passes true; later
        // pages pass false.
        firstLoad = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * 进入子列表
     * @param item
     */
    private void openItem(MultipleItem item) {
        // Rows are routed by their numeric item type.
        switch (item.getItemType()) {
            case 112:
                // Author, subscriber and publisher cases skip the tap while resourceInfo is null.
                if (resourceInfo != null) {
                    UserMainActivity.start(this, resourceInfo.getAuthor().getUserId());
                }
                break;
            case 111:
                if (resourceInfo != null) {
                    SubscriberActivity.start(this, resourceInfo.getResourceId(), resourceInfo.getResourceType());
                }
                break;
            case 113:
                if (resourceInfo != null) {
                    StoreMainActivity.start(this, resourceInfo.getPublisher().getStoreId());
                }
                break;
            // Both article row types open the reader over the whole loaded list, starting at the
            // index stored in the row's aIndex tag.
            case 122:
            case 123:
                // 阅读模式
                ReadActivity.start(this, articles, item.getIntTag("aIndex"));
                break;
            // Type 11 is the load-more row. It is remembered so the callbacks can reset its flag,
            // and a tap while it is loading, or before any page exists, does nothing.
            case 11:
                loadingItem = item;
                if (articles != null && !item.getBooleanTag(MultipleItem.TAG_KEY_LOADING)) {
                    item.setTag(MultipleItem.TAG_KEY_LOADING, true);
                    // The next page starts at the number of articles already held. Example: with
                    // 40 loaded the request uses offset 40, and a reply of 20 makes the next
                    // offset 60.
                    folderDataSource.loadArticles(folderId, articles.size(), articleCallback);
                    // Redraws the rows so the row's changed loading tag is shown.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 手动更改杂志信息
        if (resultCode == Activity.RESULT_OK && requestCode == FolderUpdateActivity.REQUEST_UPDATE_FOLDER && resourceInfo != null) {
            String folderName = data.getStringExtra("folderName");
            String folderIntro = data.getStringExtra("folderIntro");
            String folderImage = data.getStringExtra("folderImage");
            // 此处简单的验证下是否更改成功了
            if (!resourceInfo.getResourceName().equals(folderName)
                    || !resourceInfo.getSubTitle().equals(folderIntro)
                    || !resourceInfo.getCoverImage().equals(folderImage)) {
                // 标记信息已更改
                infoChanged = true;
                // The in-memory info is changed instead of being reloaded. If the name, intro and
                // image all match, nothing changes and infoChanged keeps its value.
                resourceInfo.setResourceName(folderName);
                resourceInfo.setSubTitle(folderIntro);
                resourceInfo.setCoverImage(folderImage);

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and consumed, so exit can attach a result before the screen
        // finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exit();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button takes the same path as back.
        if(item.getItemId() == android.R.id.home){
            exit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void exit(){
        // The caller learns of edits only through this result. Without a change, no result is set
        // here.
        if (infoChanged) {
            // Reuses the launching intent as the result data, so its extras travel back together
            // with the flag.
            Intent intent = getIntent();
            intent.putExtra(KEY_IS_CHANGE, true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 获取是否更改了
     * @param intent
     * @return
     */
    @Nullable
    public static boolean getIsUpdate(@NonNull Intent intent){
        // Returns false when the extra is absent, as it is after closing without changes.
        return intent.getBooleanExtra(KEY_IS_CHANGE, false);
    }

    /**
     * 清理数据
     * @param folderId
     */
    public void onFolderDelete(String folderId) {
        // Closes the screen and reports a change only when the deleted id matches the folder
        // shown. resourceInfo must already be loaded.
        if (!TextUtils.isEmpty(folderId) && folderId.equals(resourceInfo.getResourceId())) {
            infoChanged = true;
            exit();
        }
    }

    /**
     * 删除文章
     * @param folder
     * @param articleId
     */
    public void onArticleRemove(String folder, String articleId) {
        // Ignored unless both ids are non-empty and the folder is the one shown. Removing the
        // matching article rebuilds every row as a first load.
        if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(folder) && folder.equals(resourceInfo.getResourceId())) {
            for (int i = 0; i < articles.size(); i++) {
                SimpleArticle a = articles.get(i);
                if (a != null && a.getArticleId().equals(articleId)) {
                    articles.remove(i);
                    // The total becomes the local count. Example: with 25 articles held, removing
                    // one sets it to 24, whatever total was reported before.
                    totalArticles = articles.size();
                    firstLoad = true;
                    buildItems();
                }
            }
        }
    }

    /**
     * 最后一个item 的间距
     */
    class LastItemSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds ITEM_SPACE_PX below the last adapter row unless that row is also the first.
            // Example: with 10 rows only position 9 gets the gap, and with a single row none does.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == adapter.getItemCount() - 1 && pos != 0) {
                outRect.bottom = ITEM_SPACE_PX;
            }
        }
    }
}
