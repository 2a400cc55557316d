/*
 * Shows hot search words fetched from the server above a list of past searches kept in a local
 * greenDAO table, with rows of larger AutoId first. Submitted searches arrive through the
 * SearchListener callback, which writes the word to the table and to the in-memory list that backs
 * the adapter. Tapping a history row or a hot label hands the word to the OnFragmentChangeAction
 * with code 2. A header with a clear action is shown only while the history list is non-empty, and
 * updateEmptyState keeps it in step after every change. loadData, updateHistory and the clear
 * dialog all rely on the DAO obtained in initData.
 */
package com.galleza.hulu.search.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.galleza.greendao.gen.SearchLabelItemDao;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.label.SearchLabelItem;
import com.galleza.hulu.search.adapter.SearchHistoryAdapter;
import com.galleza.hulu.search.listener.OnFragmentChangeAction;
import com.galleza.hulu.search.listener.SearchListener;
import com.galleza.hulu.search.ui.SearchMainActivity;
import com.galleza.hulu.search.view.HotLabelView;
import com.galleza.hulu.util.DatabaseManager;

import java.util.ArrayList;
import java.util.List;


public class HotHistoryFragment extends BaseFragment implements View.OnClickListener, SearchListener {

    /**
     * Filled by the view binding class after inflation and set back to null by its unbind.
     */
    @BindView(R.id.search_hot_label_view)
    HotLabelView searchHotLabelView;

    @BindView(R.id.rv_search_hot_history)
    RecyclerView rvSearchHotHistory;

    /**
     * This is the same list object handed to the SearchHistoryAdapter. Every insert, remove or
     * clear here is followed by updateEmptyState, which notifies the adapter.
     */
    private List<SearchLabelItem> historyItems;
    private SearchHistoryAdapter adapter;
    /**
     * Header holding the clear-history action. It is inflated once in initViews and then added or
     * removed by updateEmptyState.
     */
    private View headerView;
    private OnFragmentChangeAction fragmentChangeAction;
    /**
     * Built lazily on the first clear request and reused after that.
     */
    AlertDialog alertDialog;

    private SearchLabelItemDao searchLabelItemDao;

    /**
     * The action is stored through putParcelable, so any OnFragmentChangeAction passed here must
     * be Parcelable.
     */
    public static HotHistoryFragment newInstance(OnFragmentChangeAction onFragmentChangeAction) {
        HotHistoryFragment fragment = new HotHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("action", onFragmentChangeAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fragmentChangeAction = savedInstanceState.getParcelable("action");
        // The DAO stored here is used by loadData, updateHistory and the confirm button of the
        // clear dialog.
        searchLabelItemDao = DatabaseManager.getInstance().getDaoSession().getSearchLabelItemDao();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        rvSearchHotHistory.setLayoutManager(new LinearLayoutManager(activity));

        //create header view
        headerView = createTitleView(activity);

        // Starts empty; loadData fills it from the table after the adapter is attached.
        historyItems = new ArrayList<>();
        adapter = new SearchHistoryAdapter(historyItems);
        adapter.openLoadAnimation();

        rvSearchHotHistory.setLayoutManager(new LinearLayoutManager(activity));
        rvSearchHotHistory.setAdapter(adapter);
        adapter.setHeaderAndEmpty(false);
        // getItem(position) resolves the SearchLabelItem of the tapped row from the adapter passed
        // to the callback.
        rvSearchHotHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (fragmentChangeAction != null) {
                    // Hot labels pass the same code 2, so a history row and a hot label lead to
                    // the same fragment change.
                    fragmentChangeAction.onFragmentChange(2, ((SearchLabelItem) adapter.getItem(position)).getName());
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_search_history_delete) {
                    // Passing false deletes the first table row with this name and removes it from
                    // the list; nothing is saved.
                    updateHistory(((SearchLabelItem) adapter.getItem(position)).getName(), false);
                }
            }
        });

        searchHotLabelView.setOnLabelClickListener(new HotLabelView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View view, String word) {
                if (fragmentChangeAction != null) {
                    fragmentChangeAction.onFragmentChange(2, word);
                }
            }
        });

    }

    /**
     * The right-hand title is made visible and wired to this fragment's onClick, which opens the
     * clear dialog.
     */
    private View createTitleView(Context context) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_search_title, null);
        TextView tvTitleLeft = (TextView) headerView.findViewById(R.id.tv_search_title_left);
        tvTitleLeft.setText("搜索历史");

        TextView tvTitleRight = (TextView) headerView.findViewById(R.id.tv_search_title_right);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("清空历史");
        tvTitleRight.setOnClickListener(this);
        return headerView;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Hot words load asynchronously with start 0 and take 10. The history query below runs
        // right away and does not wait for them.
        loadHotWords(0, 10);
        // 加载数据库中的搜索历史
        historyItems.addAll(searchLabelItemDao.queryBuilder().orderDesc(SearchLabelItemDao.Properties.AutoId).list());
        updateEmptyState();
    }

    /**
     * With saveHistory true the word is stored and shown at the top. With false, the first row
     * whose Name equals the word is deleted. In both cases the header and adapter are refreshed
     * afterwards.
     */
    private void updateHistory(String word, boolean saveHistory) {
        if (saveHistory) {
            SearchLabelItem labelItem = new SearchLabelItem();
            labelItem.setName(word);
            // insertOrReplace returns the row id, and the row is reloaded so the list holds the
            // item as read back from the table.
            long id = searchLabelItemDao.insertOrReplace(labelItem);
            SearchLabelItem itemInDB = searchLabelItemDao.load(id);

            // If an equal item is already listed, the whole list is reloaded from the table in
            // AutoId order instead of adding a second copy. Otherwise the new row is put at the
            // top.
            if (historyItems.contains(itemInDB)) {
                historyItems.clear();
                historyItems.addAll(searchLabelItemDao.queryBuilder().orderDesc(SearchLabelItemDao.Properties.AutoId).list());
            } else {
                historyItems.add(0, itemInDB);
            }
        } else {
            // Only the first match is deleted. With no match, only the refresh below runs.
            List<SearchLabelItem> list = searchLabelItemDao.queryBuilder().where(SearchLabelItemDao.Properties.Name.eq(word)).list();
            if (list != null && list.size() > 0) {
                SearchLabelItem item = list.get(0);
                searchLabelItemDao.delete(item);
                historyItems.remove(item);
            }
        }

        //更新空状态
        updateEmptyState();
    }

    /**
     * 更新空状态
     */
    private void updateEmptyState() {
        // Checking getHeaderLayoutCount first keeps the header from being added twice, or removed
        // when it is absent.
        if (historyItems == null || historyItems.size() == 0) {
            if (adapter.getHeaderLayoutCount() != 0) {
                //删除表头
                adapter.removeHeaderView(headerView);
            }
        } else {
            if (adapter.getHeaderLayoutCount() == 0) {
                //添加表头
                adapter.addHeaderView(headerView);
            }
        }
        // This always notifies, because callers change historyItems directly without telling the
        // adapter.
        adapter.notifyDataSetChanged();

    }


    /**
     * 加载搜索热词
     * */
    private void loadHotWords(int start, int take) {
        // Non-null results go to setLabels. A null list or an error is only logged, so the label
        // view keeps what it showed.
        RequestBuilder.getInstance().api("hotwords").param("start", start).param("take", take).callback(new
                ListResponseCallback<SearchLabelItem>(SearchLabelItem.class) {
            @Override
            public void onListReceived(List<SearchLabelItem> data, int totalCount) {
                if (data != null) {
                    searchHotLabelView.setLabels(data);
                } else {
                    Logger.d("NO DATA");
                }

            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                Logger.d(errorMessage.toString());
            }
        }).execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_hot_history;
    }

    @Override
    public void onClick(View v) {
        // Only the header's right-hand title is registered with this listener.
        if (v.getId() == R.id.tv_search_title_right) {
            showClearDialog();
        }
    }

    private void showClearDialog() {
        // With no history there is nothing to clear, so no dialog appears.
        if (historyItems == null || historyItems.size() == 0) {
            return;
        }
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //清除列表
                    searchLabelItemDao.deleteAll();
                    historyItems.clear();
                    updateEmptyState();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setMessage("是否清空所有搜索历史");
            alertDialog = builder.create();
        }
        alertDialog.show();
    }

    @Override
    protected void onPauseFragment() {
        super.onPauseFragment();
    }

    @Override
    protected void onResumeFragment() {
        super.onResumeFragment();
    }

    @Override
    public void onSearchSubmit(String keyWord) {
        // Every submitted keyword is saved; a repeat is handled by the contains check in
        // updateHistory.
        updateHistory(keyWord, true);
    }

    @Override
    public void onSearchReset(String keyWord) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers for search events from the host and assumes the host is SearchMainActivity,
        // otherwise the cast throws; onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        ((SearchMainActivity) activity).addSearchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SearchMainActivity) activity).removeSearchListener(this);
    }

}
