/*
 * Lists report options and marks at most one of them as selected. The chosen index is stored in
 * selectedPosition, and each row shows its check image only when its adapter position equals that
 * index.
 */
package com.galleza.hulu.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.common.Report;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<Report, HLViewHolder> {

    /**
     * -1 means no option has been chosen yet.
     */
    private int selectedPosition = -1;

    public ReportAdapter(List<Report> data) {
        super(R.layout.item_report, data);
    }

    @Override
    protected void convert(HLViewHolder holder, Report item) {
        bindReport(holder, item);
    }

    protected void bindReport(HLViewHolder holder, Report item) {
        holder.setText(R.id.tv_report_title, item.getTitle())
                .setVisible(R.id.iv_report_select, holder.getAdapterPosition() == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the old and the new selected rows both update.
        notifyDataSetChanged();
    }
}
