/*
 * Shows a reusable confirm and cancel dialog. Its title and button labels are set through chained
 * setters before it is shown. convertView looks up the views, routes both buttons to onClick and
 * applies the texts. onClick forwards the tap to a DialogSimpleListener and then dismisses. The
 * listener is written into the saved state bundle so it is kept across recreation, which compiles
 * only because DialogSimpleListener is Parcelable.
 */
package com.galleza.hulu.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.dialog.listener.DialogSimpleListener;

public class DialogCommon extends BaseNiceDialog
        implements View.OnClickListener {

    private TextView                titleView,confirmView,cancelView;
    private String                  title;
    private String                  confirmText;
    private String                  cancelText;
    /**
     * A confirm tap calls its onClick and a cancel tap calls its onLongClick, both with the tapped
     * view.
     */
    private DialogSimpleListener    listener;

    public static DialogCommon newInstance() {
        return new DialogCommon();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored from the bundle written in onSaveInstanceState. The title and button texts
            // are not saved, so a recreated dialog shows the texts from the layout.
            listener = savedInstanceState.getParcelable("listener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("listener",listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared when the view is destroyed, so the fragment stops referencing the listener once
        // its buttons are gone.
        listener = null;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog dialog) {
        titleView = viewHolder.getView(R.id.tv_common_title);
        confirmView = viewHolder.getView(R.id.tv_common_confirm);
        cancelView = viewHolder.getView(R.id.tv_common_cancel);

        viewHolder.setOnClickListener(R.id.tv_common_confirm,this);
        viewHolder.setOnClickListener(R.id.tv_common_cancel,this);

        updateTexts();
    }

    /**
     * Only non-empty values are applied, so a null or empty argument keeps the layout's text. For
     * example, setConfirmText("") leaves the layout's confirm label in place. Setters called after
     * convertView change the fields but not the views, because nothing calls this method again.
     */
    private void updateTexts() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(confirmText)&&!confirmText.equals(confirmView.getText().toString())) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)&&!cancelText.equals(cancelView.getText().toString())) {
            cancelView.setText(cancelText);
        }
    }

    public DialogCommon setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogCommon setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DialogCommon setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogCommon setListener(DialogSimpleListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_confirm:
                if (listener != null) {
                    listener.onClick(v);
                }

                dismiss();
                break;
            case R.id.tv_common_cancel:
                if (listener != null) {
                    listener.onLongClick(v);
                }

                dismiss();
                break;
            default:
                break;
        }
    }
}
