package com.galleza.hulu.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Listener of DownloadManager's audio downloads; the calls are those of FileDownloader's
 * listener and arrive on the main thread. The task's tag is the article id.
 */
public abstract class DownloadCallback {

    /**
     * Every registered callback gets each event; the task's tag identifies the article.
     */
    protected abstract void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void onCompleted(BaseDownloadTask task);

    protected abstract void onWarn(BaseDownloadTask task);

    protected abstract void onError(BaseDownloadTask task, Throwable e);
}
