/*
 * Shows a menu for one audio item in a list: share it, cache it for offline play, or cancel. The
 * article comes in through setArticle rather than through fragment arguments. onClick turns it
 * into either a share dialog or a download request. Every button closes this menu afterwards.
 */
package com.galleza.hulu.common.dialog;

import android.view.View;
import android.widget.TextView;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.article.loader.ArticleUrls;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.download.DownloadManager;
import com.galleza.hulu.thor.helper.AudioUtils;
import com.galleza.hulu.util.ToastUtil;

public class DialogAudioListItem extends BaseNiceDialog
        implements View.OnClickListener {

    /**
     * The three text views are looked up in convertView, and clicks on each of them are routed to
     * onClick by id.
     */
    private TextView shareView;
    private TextView cacheView;
    private TextView cancelView;

    /**
     * Must be set through setArticle before the dialog is used. When it is null, the share and
     * cache buttons only dismiss. It is not stored in the arguments, so a recreated dialog has no
     * article.
     */
    private SimpleArticle article;

    public static DialogAudioListItem newInstance() {
        return new DialogAudioListItem();
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog dialog) {
        shareView = viewHolder.getView(R.id.tv_dialog_audio_list_share);
        cacheView = viewHolder.getView(R.id.tv_dialog_audio_list_cache);
        cancelView = viewHolder.getView(R.id.tv_dialog_audio_list_cancel);

        viewHolder.setOnClickListener(R.id.tv_dialog_audio_list_share,this);
        viewHolder.setOnClickListener(R.id.tv_dialog_audio_list_cache,this);
        viewHolder.setOnClickListener(R.id.tv_dialog_audio_list_cancel,this);
    }

    public DialogAudioListItem setArticle(SimpleArticle article) {
        this.article = article;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_audio_list_share:
                if (article != null) {
                    // The share dialog is shown on this fragment's manager before dismiss() runs,
                    // while this fragment is still attached. Its link is built from the article
                    // id, the resource id and the resource type.
                    DialogShareResource
                            .newInstance(ArticleUrls.buildUrl(article.getArticleId(),article.getResourceId(),
                                    article.getResourceType()), article.getTitle(),
                                    article.getSummary(), article.getCoverImage(),
                                    article.getResourceId(), article.getResourceType(),
                                    article.getIsFree())
                            .setShowBottom(true)
                            .show(getFragmentManager());
                }
                dismiss();
                break;
            case R.id.tv_dialog_audio_list_cache:
                if (article != null) {
                    // 1: already downloaded, 2: download in progress
                    int state = DownloadManager.getInstance().getDownloadState(article.getArticleId());
                    // Any state other than 1 or 2 counts as not downloaded, so a new download
                    // starts.
                    if (state == 1) {
                        ToastUtil.showNewLong("音频已下载");
                    } else if (state == 2) {
                        ToastUtil.showNewLong("正在下载中...");
                    } else {
                        ToastUtil.showNewLong("开始下载");
                        // The audio item sent to the download manager is built from the article
                        // together with its resource id, name and type, all taken from the same
                        // article.
                        DownloadManager.getInstance()
                                .startDownload(
                                        AudioUtils.createAudioItem(article,article.getResourceId(),
                                                article.getResourceName(),article.getResourceType()));
                    }
                }
                dismiss();
                break;
            case R.id.tv_dialog_audio_list_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_audio_list_item;
    }
}
