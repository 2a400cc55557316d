package com.galleza.hulu.im.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base holder of MessageAdapter's rows: the row view is inflated from the given layout, and each
 * holder shows one message in bindMessage.
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    private final Context context;

    public MessageViewHolder(Context context, ViewGroup root, @LayoutRes int layoutRes) {
        // attachToRoot is false because RecyclerView adds the row itself. root only supplies the
        // layout parameters.
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The message is passed as Object, so each subclass casts it to the type it shows.
     */
    public abstract void bindMessage(Object message);
}
