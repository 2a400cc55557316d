/*
 * Renders each HelpBean as a row from the item_help layout, with a name and an optional content
 * text.
 */
package com.galleza.hulu.mine.help;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

public class HelpAdapter extends BaseListAdapter {
    public HelpAdapter(List<HelpBean> data) {
        super(R.layout.item_help, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items reach this method as Object, so both the holder and the item are cast before
        // binding.
        bindItem((CommonViewHolder) helper, (HelpBean) item);
    }

    protected void bindItem(CommonViewHolder holder, HelpBean item) {
        TextView tvName = (TextView) holder.getView(R.id.tv_help_name);
        TextView tvContent = (TextView) holder.getView(R.id.tv_help_content);
        // With no content the name is shown larger and alone. Rows are reused, so both branches
        // set the size and visibility.
        if (TextUtils.isEmpty(item.getContent())) {
            tvName.setTextSize(18);
            tvContent.setVisibility(View.GONE);
        } else {
            tvName.setTextSize(16);
            tvContent.setText(item.getContent());
            tvContent.setVisibility(View.VISIBLE);
        }
        tvName.setText(item.getName());
    }
}
