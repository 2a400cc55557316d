/*
 * Tangram view holder whose root view needs no setup, so onRootViewCreated looks up and binds no
 * children.
 */
package com.galleza.hulu.tangram.holder;

import android.content.Context;
import android.view.View;

import com.tmall.wireless.tangram.structure.viewcreator.ViewHolderCreator;

public class EmptyViewHolder extends ViewHolderCreator.ViewHolder {


    public EmptyViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onRootViewCreated(View view) {

    }
}
