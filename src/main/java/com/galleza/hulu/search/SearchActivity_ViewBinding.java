/*
 * Fills the activity's view fields from its layout and wires the cancel and clear-history views to
 * its onClick. Lookups start from the given source view, which is the window's decor view by
 * default. Every lookup is a required one, so a missing or wrongly typed view makes construction
 * fail. unbind reverses the work: it nulls the bound fields and detaches both click listeners, and
 * a second call throws because the target reference is already cleared.
 */
package com.galleza.hulu.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity activity;
    private View cancelView;
    private View clearHistoryView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // The decor view is used as the root so that any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.activity = target;

        target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);

        View view;
        // The view is also kept in cancelView so that unbind can remove its listener later.
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding the click to the
        // activity's onClick.
        view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
        target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", ZhTextView.class);
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.llSearchLabel = Utils.findRequiredViewAsType(source, R.id.ll_search_label, "field 'llSearchLabel'", LinearLayout.class);
        target.tflSearch = Utils.findRequiredViewAsType(source, R.id.tfl_search, "field 'tflSearch'", TagFlowLayout.class);

        // Same pattern as the cancel view: the field, a stored reference for unbind, and a
        // debounced forward to onClick.
        view = Utils.findRequiredView(source, R.id.tv_search_history_clear, "field 'tvSearchHistoryClear' and method 'onClick'");
        target.tvSearchHistoryClear = Utils.castView(view, R.id.tv_search_history_clear, "field 'tvSearchHistoryClear'", ZhTextView.class);
        this.clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
        target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
        target.rvSearchSuggest = Utils.findRequiredViewAsType(source, R.id.rv_search_suggest, "field 'rvSearchSuggest'", RecyclerView.class);
        target.llSearchSuggest = Utils.findRequiredViewAsType(source, R.id.ll_search_suggest, "field 'llSearchSuggest'", LinearLayout.class);

        target.srlSearch = Utils.findRequiredViewAsType(source, R.id.srl_search, "field 'srlSearch'", MySwipeRefreshLayout.class);
        target.rvSearchArticle = Utils.findRequiredViewAsType(source, R.id.rv_search_article, "field 'rvSearchArticle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeat call reaches the exception above.
        this.activity = null;

        target.etSearchText = null;
        target.tvSearchCancel = null;
        target.llSearchLabel = null;
        target.tflSearch = null;
        target.tvSearchHistoryClear = null;
        target.rvSearchHistory = null;
        target.llSearchHistory = null;
        target.rvSearchSuggest = null;
        target.llSearchSuggest = null;

        target.srlSearch = null;
        target.rvSearchArticle = null;

        // Listeners are removed through the stored views, because the matching activity fields are
        // already null at this point.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.clearHistoryView.setOnClickListener(null);
        this.clearHistoryView = null;
    }
}
