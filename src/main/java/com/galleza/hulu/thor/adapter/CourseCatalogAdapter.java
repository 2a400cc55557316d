/*
 * Binds course lessons into catalog rows whose look depends on two pieces of adapter state and on
 * DownloadManager. setPlayingArticleId marks one row as currently playing, and setDownloadMode
 * widens which lessons offer a download. bindArticle reads both values, plus each article's
 * download state, every time a row is bound. Rows already on screen therefore change only once
 * they are rebound.
 */
package com.galleza.hulu.thor.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.download.DownloadManager;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.utils.ButtonUtils;

import java.util.List;

public class CourseCatalogAdapter extends BaseQuickAdapter<SimpleArticle,BaseViewHolder> {


    /**
     * Id of the lesson to highlight; when it matches no article, every row gets the idle style.
     */
    private String playingArticleId;
    private DownloadManager downloadManager;
    /**
     * A value of 1 makes the download button active for non-free lessons too; any other value,
     * including the default 0, keeps it active only for free ones.
     */
    private int downloadMode;

    public CourseCatalogAdapter(@Nullable List<SimpleArticle> data) {
        super(R.layout.item_course_catalog, data);
        downloadManager = DownloadManager.getInstance();
    }



    @Override
    protected void convert(BaseViewHolder helper, SimpleArticle item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(BaseViewHolder holder, SimpleArticle article) {
        holder.setText(R.id.tv_course_catalog_title, article.getTitle());
        TextView titleView = (TextView)holder.getView(R.id.tv_course_catalog_title);
        // The playing row gets the playing icon, accent colour and fake bold; every other row is
        // reset explicitly because a recycled view may still carry the previous row's style.
        if (article.getArticleId().equals(playingArticleId)) {
            holder.setImageResource(R.id.btn_course_catalog_play,R.mipmap.ic_multiple_resource_article_voice_playing);
            titleView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            ButtonUtils.setFakeBold(titleView,true);
        } else {
            holder.setImageResource(R.id.btn_course_catalog_play,R.drawable.ic_multiple_resource_article_voice_play);
            titleView.setTextColor(mContext.getResources().getColor(R.color.text_describe));
            ButtonUtils.setFakeBold(titleView,false);
        }
        View playView = holder.getView(R.id.btn_course_catalog_play);
        // The play button is marked selected for free lessons (flag 1).
        playView.setSelected(article.getIsFree() == 1);

        // 1: downloaded, 2: downloading
        int state = downloadManager.getDownloadState(article.getArticleId());
        if (state == 1) {
            holder.setImageResource(R.id.btn_course_catalog_download, R.mipmap.ic_course_catalog_downloaded)
                    .setVisible(R.id.btn_course_catalog_download, true)
                    .setVisible(R.id.tv_course_catalog_downloading, false);
            holder.getView(R.id.btn_course_catalog_download).setClickable(false);
        } else if (state == 2) {
            holder.setVisible(R.id.btn_course_catalog_download, false)
                    .setVisible(R.id.tv_course_catalog_downloading, true);
            holder.getView(R.id.btn_course_catalog_download).setClickable(false);
        } else if (article.getIsFree() == 1 || downloadMode == 1) {
            holder.setImageResource(R.id.btn_course_catalog_download, R.mipmap.ic_course_catalog_download_y)
                    .setVisible(R.id.btn_course_catalog_download, true)
                    .setVisible(R.id.tv_course_catalog_downloading, false);
            holder.getView(R.id.btn_course_catalog_download).setClickable(true);
        } else {
            holder.setImageResource(R.id.btn_course_catalog_download, R.mipmap.ic_course_catalog_download_n)
                    .setVisible(R.id.btn_course_catalog_download, true)
                    .setVisible(R.id.tv_course_catalog_downloading, false);
            holder.getView(R.id.btn_course_catalog_download).setClickable(false);
        }
        holder.addOnClickListener(R.id.btn_course_catalog_download);
    }

    public void setPlayingArticleId(String articleId) {
        this.playingArticleId = articleId;
    }

    public void setDownloadMode(int mode){
        this.downloadMode = mode;
    }

}
