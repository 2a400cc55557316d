/*
 * Base for dialogs built on the support library's AppCompatDialog, passing each constructor's
 * arguments straight to the superclass.
 */
package com.galleza.hulu.lib.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;

/**
 * The constructors are protected, so instances come only from subclasses or code in this package.
 */
public class AppCompatBaseDialog extends AppCompatDialog
{
    protected AppCompatBaseDialog(@NonNull Context context)
    {
        super(context);
    }

    protected AppCompatBaseDialog(@NonNull Context context, @StyleRes int themeResId)
    {
        super(context, themeResId);
    }

    protected AppCompatBaseDialog(@NonNull Context context,  boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

}
