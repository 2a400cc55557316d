/*
 * Supplies the adapter library's LoadMoreView with the view_empty_load_more layout and the ids of
 * its loading, failed and ended child views, which the base class shows or hides by id for each
 * state.
 */
package com.galleza.hulu.lib.view.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.galleza.hulu.R;

/**
 * 使用 view_empty_load_more 布局的加载更多视图
 */
public final class EmptyLoadMoreView extends LoadMoreView
{
    @Override
    public int getLayoutId()
    {
        return R.layout.view_empty_load_more;
    }

    @Override
    protected int getLoadingViewId()
    {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId()
    {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId()
    {
        return R.id.load_more_load_end_view;
    }

}
