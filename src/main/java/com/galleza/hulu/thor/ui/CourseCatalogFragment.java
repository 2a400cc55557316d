/*
 * Lists the course's articles in a RecyclerView, marks the one currently playing and starts
 * downloads for articles the user may access. It reads the course object directly from its host
 * AudioCourseActivity, so purchase changes made there show up here. Row taps go to a listener
 * supplied by the activity; if it arrives before the views exist, it is held in itemClickListener
 * and applied when the adapter is built. The download button acts only on free or bought articles
 * with no existing task, and on a locked article it calls the row-click listener instead.
 */
package com.galleza.hulu.thor.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.download.DownloadCallback;
import com.galleza.hulu.download.DownloadManager;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.thor.adapter.CourseCatalogAdapter;
import com.galleza.hulu.thor.download.DownloadTaskFactory;

import java.util.ArrayList;

public class CourseCatalogFragment extends BaseFragment {
    @BindView(R.id.conversation_rv_view)
    RecyclerView conversationRvView;

    private CourseCatalogAdapter catalogAdapter;

    private ResourceEntity courseResource;

    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    private DownloadManager downloadManager;

    /**
     * Only completion is acted on: it redraws every row so the adapter can reflect the finished
     * download.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {

        @Override
        protected void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void onCompleted(BaseDownloadTask task) {
            catalogAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void onError(BaseDownloadTask task, Throwable e) {
        }

        @Override
        protected void onWarn(BaseDownloadTask task) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The course is only available when the host is AudioCourseActivity.
        if (getActivity() instanceof AudioCourseActivity) {
            courseResource = ((AudioCourseActivity) getActivity()).resourceEntity;
            downloadManager = DownloadManager.getInstance();
            new ArrayList<>().addAll(courseResource.getArticles());
            // The adapter uses the course's own article list, so its positions match
            // getArticles().get(position) in the click handler below.
            catalogAdapter = new CourseCatalogAdapter(courseResource.getArticles());
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            conversationRvView.setLayoutManager(llm);
            conversationRvView.setAdapter(catalogAdapter);
            // Applies a listener that was set before the views existed.
            if (itemClickListener != null) {
                catalogAdapter.setOnItemClickListener(itemClickListener);
            }

            catalogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_course_catalog_download:
                            SimpleArticle article = (SimpleArticle) courseResource.getArticles().get(position);
                            // A download button that is not clickable does nothing.
                            if (view.isClickable()) {
                                if ((article.getIsFree() == 1) || (courseResource.getIsBuy() == 1)) {
                                    if (downloadManager.getDownloadState(article.getArticleId()) == 0) {
                                        //如果没有下载任务，则下载开始下载，如果正在下载等操作忽略
                                        article.setCoverImage(courseResource.getSmallCoverImage());
                                        DownloadManager.getInstance().startDownload(DownloadTaskFactory.create(article, courseResource.getResourceId(),
                                                courseResource.getResourceName()));
                                        // Redraws at once so the row shows the download that just
                                        // started.
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if (courseResource.getIsBuy() != 1) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(adapter, view, position);
                                    }
                                }
                            }
                            break;
                    }

                }
            });
        }
        // The download mode follows the course's isBuy flag, which is 1 when bought.
        catalogAdapter.setDownloadMode(courseResource.getIsBuy());
    }


    @Override
    public void onStart() {
        super.onStart();
        // Listens only while started; onStop removes the same instance.
        DownloadManager.getInstance().addListener(downloadListener);
    }


    @Override
    public void onStop() {
        super.onStop();
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    //添加目录标签
    public void setCatalogTag(String tag) {
        // The tag is the playing article id taken from the activity's metadata; the adapter must
        // already exist.
        catalogAdapter.setPlayingArticleId(tag);
        catalogAdapter.notifyDataSetChanged();
    }

    /**
     * Before initViews, the listener is stored and applied there; after it, the listener goes
     * straight to the adapter.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        if (catalogAdapter != null) {
            catalogAdapter.setOnItemClickListener(listener);
        } else {
            itemClickListener = listener;
        }
    }

    /**
     * Reads isBuy from the shared course object, which the activity has already set, then redraws;
     * does nothing before the adapter exists.
     */
    public void refreshPurchaseState(int isBuy) {
        if (catalogAdapter != null) {
            catalogAdapter.setDownloadMode(courseResource.getIsBuy());
            catalogAdapter.notifyDataSetChanged();
        }

    }
}
