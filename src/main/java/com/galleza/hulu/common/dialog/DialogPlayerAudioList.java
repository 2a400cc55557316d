/*
 * Shows a list of media items in a dialog whose title carries the item count, and passes a tapped
 * item to a caller-supplied listener. Callers set the list and listener through the chained
 * setters before show. convertView builds the adapter from the list held at that moment. show then
 * refreshes the adapter and title each time, so changes made to that same list between showings
 * appear.
 */
package com.galleza.hulu.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.dialog.adapter.AudioListAdapter;
import com.galleza.hulu.common.dialog.listener.DialogSimpleListener;

import java.util.List;

public class DialogPlayerAudioList extends BaseNiceDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private AudioListAdapter adapter;
    /**
     * Kept by reference and handed to the adapter in convertView; it may be null, which the title
     * treats as zero items.
     */
    private List<MediaBrowserCompat.MediaItem> audioList;
    private DialogSimpleListener<MediaBrowserCompat.MediaItem> itemClickListener;
    private TextView titleView;

    public static DialogPlayerAudioList newInstance() {
        return new DialogPlayerAudioList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        holder.setOnClickListener(R.id.tv_dialog_audio_list_cancel, this);
        // updateTitle depends on this lookup, so it does nothing until convertView has run.
        titleView = holder.getView(R.id.iv_audio_list_item_title);
        recyclerView = holder.getView(R.id.rv_dialog_audio_list);
        // Built from the list held when the view is created, so the list should be set before the
        // first show.
        adapter = new AudioListAdapter(audioList, getActivity());
        adapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("DialogPlayerAudioList", String.valueOf(position));
                if (itemClickListener != null) {
                    // The position is resolved through this dialog's own adapter field, not the
                    // callback's adapter parameter, to obtain the MediaItem that is passed on.
                    itemClickListener.onItemClick(adapter, view, DialogPlayerAudioList.this.adapter.getItem(position));
                }
            }
        });
        // For example, a 12-item list puts 12 in the title and a null list puts 0.
        updateTitle(audioList == null ? 0 : audioList.size());
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_player_audio_list;
    }

    /**
     * Safe to call before the view exists, because a null title view is skipped.
     */
    private void updateTitle(int count) {
        if (titleView != null)
            titleView.setText("目录（共" + count + "）篇");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_audio_list_cancel) {
            dismiss();
        }
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {

        // On the first show the adapter is still null because convertView has not run yet. On
        // later shows this redraws the rows from the shared list.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        updateTitle(audioList == null ? 0 : audioList.size());
        return super.show(manager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns this so configuration calls can be chained before show.
     */
    public DialogPlayerAudioList setAudioList(List<MediaBrowserCompat.MediaItem> audioList) {
        this.audioList = audioList;
        return this;
    }

    public DialogPlayerAudioList setItemClickListener(DialogSimpleListener<MediaBrowserCompat.MediaItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }
}
