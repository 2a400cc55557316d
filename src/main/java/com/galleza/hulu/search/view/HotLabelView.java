/*
 * Shows search labels as centered, wrapping rows and reports the name of a tapped label to a
 * listener. All three constructors call initView, which inflates the layout into this vertical
 * LinearLayout, sets up the flexbox layout manager and the adapter, and attaches the click
 * handling. Callers supply data through setLabels and a listener through setOnLabelClickListener,
 * in either order, because the click handler reads the listener field only when a tap happens. The
 * inner RecyclerView is also handed out as this view's scrollable child.
 */
package com.galleza.hulu.search.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.label.SearchLabelItem;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;
import com.galleza.hulu.store.view.scrollable.ScrollableHelper;

import java.util.List;

public class HotLabelView extends LinearLayout
        implements ScrollableHelper.ScrollableChild{

    private RecyclerView recyclerView;

    private List<SearchLabelItem> labels;

    private LabelAdapter adapter;

    private OnLabelClickListener labelClickListener;


    public HotLabelView(Context context) {
        super(context);
        initView(context);
    }

    public HotLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_search_hot_label, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hot_label);

        // The labels field is still null at this point, so the adapter starts with no data until
        // setLabels is called.
        adapter = new LabelAdapter(labels);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // Wrapping rows let labels flow left to right and start a new line when one is full, and
        // centered justification keeps each line centered.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional, so taps made before one is set are dropped.
                if(labelClickListener != null){
                    // The item at the tapped position is cast to SearchLabelItem, and only its
                    // name is passed on.
                    labelClickListener.onLabelClick(view, ((SearchLabelItem)adapter.getItem(position)).getName());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setLabels(List<SearchLabelItem> labels){
        // A null list is ignored and the labels already shown stay; any other list replaces the
        // adapter data.
        if(labels != null){
            adapter.setNewData(labels);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    @Override
    public View getScrollableView() {
        // Hands ScrollableHelper the RecyclerView itself rather than this wrapper, as the part
        // that actually scrolls.
        return recyclerView;
    }


    class LabelAdapter extends BaseListAdapter{

        public LabelAdapter(@Nullable List<SearchLabelItem> data) {
            super(R.layout.item_search_label, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindLabel((CommonViewHolder) helper, (SearchLabelItem) item);
        }

        protected void bindLabel(CommonViewHolder holder, SearchLabelItem labelItem){
            holder.setText(R.id.tv_search_label, labelItem.getName());
        }
    }

    public interface OnLabelClickListener{
        void onLabelClick(View view, String label);
    }

}
