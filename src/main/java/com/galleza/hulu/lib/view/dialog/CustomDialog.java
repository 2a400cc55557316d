/*
 * Builds a simple message dialog with optional left and right buttons through a nested Builder.
 * The builder stores texts, listeners and an optional custom view, and create() inflates
 * view_dialog, wires the buttons and fills the content area. A message takes priority over the
 * custom view, which is placed only when no message is set. Button clicks only forward to the
 * given listener with the dialog and a button constant, and dismissing is left to that listener.
 */
package com.galleza.hulu.lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleza.hulu.R;

/**
 *  已过时
 */
@Deprecated
public class CustomDialog extends Dialog
{
    public CustomDialog(Context context)
    {
        super(context);
    }

    public CustomDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public static class Builder
    {

        private Context context;
        private String message;
        private View contentView;
        /**
         * Null until create() runs; after that, setMessage also updates the shown dialog's text.
         */
        private TextView messageView;
        private String positiveText;
        private String negativeText;
        /**
         * The simple name resolves to DialogInterface.OnClickListener, which CustomDialog inherits
         * through Dialog.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        /**
         * Can be called before or after create(); later calls change the visible message.
         */
        public Builder setMessage(String message)
        {
            this.message = message;
            if (messageView != null) messageView.setText(this.message);
            return this;
        }

        public Builder setMessage(int message)
        {
            this.message = (String) context.getText(message);
            if (messageView != null) messageView.setText(this.message);
            return this;
        }

        /**
         * Used only when no message is set at the time create() runs.
         */
        public Builder setContentView(View contentView)
        {
            this.contentView = contentView;
            return this;
        }

        /**
         * Fills the right-hand button in the layout; a null text at create() time hides it.
         */
        public Builder setPositiveButton(int positiveText, OnClickListener listener)
        {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener listener)
        {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Fills the left-hand button; a null text at create() time hides it.
         */
        public Builder setNegativeButton(int negativeText, OnClickListener listener)
        {
            this.negativeText = (String)context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener listener)
        {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call inflates a new layout and dialog and replaces messageView, so later setMessage
         * calls reach only the newest dialog.
         */
        public CustomDialog create()
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.view_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView positiveButton = (TextView) layout.findViewById(R.id.RightButton);
            TextView negativeButton = (TextView) layout.findViewById(R.id.leftButton);
            messageView = (TextView) layout.findViewById(R.id.message);

            if (positiveText != null)
            {
                positiveButton.setText(positiveText);
                // A label without a listener is still shown but gets no click handler here.
                if (positiveListener != null)
                {
                    positiveButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Passes the dialog itself so the listener can dismiss it.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }
            else
            {
                positiveButton.setVisibility(View.GONE);
            }

            if (negativeText != null)
            {
                negativeButton.setText(negativeText);
                if (negativeListener != null)
                {
                    negativeButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }
            else
            {
                negativeButton.setVisibility(View.GONE);
            }

            // A message wins: when one is set, any custom view is ignored.
            if (message != null && messageView != null)
            {
                messageView.setText(message);
            }
            else if (contentView != null)
            {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout)layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
