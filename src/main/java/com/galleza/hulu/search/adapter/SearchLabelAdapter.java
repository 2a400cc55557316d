/*
 * Supplies tag views for a flow layout. Each label in the list becomes one inflated
 * item_search_label view that shows the label's name. The list given at construction is both
 * passed to the base TagAdapter and kept locally for name lookups by position.
 */
package com.galleza.hulu.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.entity.label.SearchLabelItem;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchLabelAdapter extends TagAdapter<SearchLabelItem> {
    private Context context;

    private List<SearchLabelItem> labels;

    public SearchLabelAdapter(Context context , List<SearchLabelItem> searchLabelItems) {
        super(searchLabelItems);
        this.context = context;
        this.labels = searchLabelItems;
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchLabelItem searchLabelItem) {
        // A new view is inflated on every call with attachToRoot false; the flow layout adds it
        // itself. The name comes from the stored list at the given position, not from the item
        // argument.
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_label, parent, false);

        TextView textView = ViewUtils.findView(v, R.id.tv_search_label);
        textView.setText(labels.get(position).getName());

        // Each view starts unselected, so a fresh tag never shows the selected style when it first
        // appears.
        v.setSelected(false);
        return v;
    }
}
