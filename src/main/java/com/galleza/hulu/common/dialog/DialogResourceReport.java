/*
 * Offers two choices: open ResourceReportActivity for the report type given to newInstance, or
 * cancel. Either choice dismisses the dialog. The type travels in the fragment's argument bundle,
 * so it is available again after the fragment is recreated. The hosting activity is captured on
 * attach and used to launch the report screen.
 */
package com.galleza.hulu.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.main.ui.ResourceReportActivity;

public class DialogResourceReport extends BaseNiceDialog implements View.OnClickListener {

    private String reportTitle;
    private String reportSubtitle;
    private String reportNote;
    private int reportType;
    private FragmentActivity activity;

    /**
     * The type goes into the arguments rather than a field because the framework keeps fragment
     * arguments across recreation.
     */
    public static DialogResourceReport newInstance(int reportType) {
        DialogResourceReport fragment = new DialogResourceReport();
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because onClick launches the report screen with it.
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before the superclass call; requires the argument bundle from newInstance,
        // otherwise getArguments() has nothing to read.
        reportType = getArguments().getInt("reportType");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        holder.setOnClickListener(R.id.tv_dialog_resource_report, this);
        holder.setOnClickListener(R.id.tv_dialog_resource_cancel, this);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_resource_report;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_dialog_resource_report:
                // Launches before dismissing, using the activity cached in onAttach.
                ResourceReportActivity.start(activity, reportType);
                dismiss();
                break;
            case R.id.tv_dialog_resource_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
