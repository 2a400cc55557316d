/*
 * Shows a waiting dialog built from view_dialog_wait under the Dialog style, with an optional line
 * of text.
 */
package com.galleza.hulu.lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galleza.hulu.R;

public class WaitDialog extends Dialog
{
    public WaitDialog(Context context)
    {
        super(context);
    }

    public WaitDialog(Context context, int theme)
    {
        super(context, theme);
    }

    /**
     * Protected, so only subclasses and this package can pass a cancel listener.
     */
    protected WaitDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    /**
     * The cancelable argument controls whether back dismisses the dialog. The content fills the
     * window, and a null or empty message hides the text view instead of leaving a blank line.
     */
    public static WaitDialog create(Context context, String message, boolean cancelable)
    {
        WaitDialog dialog = new WaitDialog(context, R.style.Dialog);
        dialog.setCancelable(cancelable);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_dialog_wait, null);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv = (TextView) contentView.findViewById(R.id.dialog_wait_text);
        if (!TextUtils.isEmpty(message))
        {
            tv.setText(message);
        }
        else
        {
            tv.setVisibility(View.GONE);
        }
        return dialog;
    }
}
