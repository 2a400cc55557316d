/*
 * Lists downloaded audio, lets the user play or delete an item, and shows a count-and-size summary
 * or an empty hint. Items come from DownloadManager.queryAll and live in both audioItems and the
 * adapter; deleting calls removeDownload, then refreshData reloads both and calls updateHint.
 * Playback goes through a MediaBrowserCompat to MusicService: it connects in onStart and
 * disconnects in onStop. On connection a MediaControllerCompat is installed on the activity, and
 * the item click handler fetches it to call playFromMediaId.
 */
package com.galleza.hulu.mine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.audio.MusicService;
import com.quavevex.audio.metadata.AudioMetadataManager;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.download.DownloadManager;
import com.galleza.hulu.entity.resource.article.AudioDBItem;
import com.galleza.hulu.lib.utils.SizeConverter;
import com.galleza.hulu.mine.adapter.DownloadAudioAdapter;

import java.util.List;

public class DownloadAudioActivity extends BaseActivity {

    private List<AudioDBItem> audioItems;

    @BindView(R.id.rv_download) RecyclerView rvDownload;
    @BindView(R.id.tv_download_number_hint) TextView tvHint;

    public static void start(Context context) {
        Intent starter = new Intent(context, DownloadAudioActivity.class);
        context.startActivity(starter);
    }

    private DownloadAudioAdapter adapter;
    private DownloadManager downloadManager;
    private HintView hintView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_download_audio;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        // connectionCallback is a field initialized when the activity is constructed, so it is
        // already non-null here even though it is declared further down.
        mediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MusicService.class), connectionCallback, null);

        downloadManager = DownloadManager.getInstance();

        audioItems = downloadManager.queryAll();
        adapter = new DownloadAudioAdapter(audioItems);
        // A tap on a row child with id content starts playback, one with id right deletes the
        // download; other ids do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content:
                        Object item = adapter.getData().get(position);
                        if (item instanceof AudioDBItem) {
                            // A controller exists only after onConnected has run, so a tap before
                            // the browser connects is ignored without feedback.
                            MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(DownloadAudioActivity.this);
                            if (mediaController != null) {
                                // The whole downloaded list is handed to the metadata manager
                                // before playback is requested by this item's article id.
                                AudioMetadataManager.getInstance().setMediaItems(audioItems);
                                AudioDBItem downloadItemInfo = (AudioDBItem) item;
                                MediaControllerCompat controller = MediaControllerCompat.getMediaController(DownloadAudioActivity.this);
                                controller.getTransportControls().playFromMediaId(downloadItemInfo.getArticleId(), null);
                            }
                        }
                        break;

                    case R.id.right:
                        Object data = adapter.getData().get(position);
                        if (data instanceof AudioDBItem) {
                            DownloadAudioActivity.this.downloadManager.removeDownload(((AudioDBItem) data).getArticleId());
                            // Reloads from the manager rather than removing the row locally, so
                            // the list and summary match what the manager now holds.
                            DownloadAudioActivity.this.refreshData();
                        }
                        break;
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDownload.setLayoutManager(layoutManager);
        rvDownload.setAdapter(adapter);

        // The hint view becomes the adapter's empty view but starts hidden; updateHint decides
        // when it shows.
        hintView = new HintView(this);
        hintView.setIsShow(false);
        adapter.setEmptyView(hintView);

        updateHint();
    }

    private void refreshData() {
        audioItems = downloadManager.queryAll();
        adapter.setNewData(audioItems);
        updateHint();
    }

    private void updateHint() {
        // A null or empty list hides the summary text and shows the no-downloads hint instead.
        if (audioItems == null || audioItems.size() == 0) {
            tvHint.setText("");
            tvHint.setVisibility(View.GONE);
            hintView.setHintModal(new HintModal(R.mipmap.ic_hint_no_order, "您还没有下载音频"));
            hintView.setIsShow(true);
        } else {
            // Sizes are summed as an int, e.g. items of 1,200,000 and 800,000 give 2,000,000,
            // which SizeConverter.BTrim formats after the item count.
            int size = 0;
            for (AudioDBItem item : audioItems) {
                size += item.getOriginalSize();
            }
            tvHint.setText("已下载 " + audioItems.size() + "期 " + SizeConverter.BTrim.convert(size));
            tvHint.setVisibility(View.VISIBLE);
            hintView.setIsShow(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop ties the service connection to visibility;
        // each new connection installs a fresh controller through onConnected.
        if (mediaBrowser != null) mediaBrowser.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaBrowser != null) mediaBrowser.disconnect();
    }

    @Override
    protected void release() {

    }

    private MediaBrowserCompat mediaBrowser;

    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {

        @Override
        public void onConnected() {
            try {
                // Attach a controller for the browser's session
                setMediaController(mediaBrowser.getSessionToken());
            } catch (RemoteException e) {

            }
        }
    };

    /**
     * Registering the controller on the activity is what lets
     * MediaControllerCompat.getMediaController(this) return it in the click handler.
     */
    private void setMediaController(MediaSessionCompat.Token token) throws RemoteException{
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
    }
}
