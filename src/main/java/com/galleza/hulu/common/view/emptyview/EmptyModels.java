/*
 * Static factories for the placeholder states that lists use; each call builds a new EmptyModel.
 * Only networkError and notLoggedIn carry button text and an action, so only those show a button
 * in EmptyView. The rest show just an icon and a message, and some share an icon.
 */
package com.galleza.hulu.common.view.emptyview;

import com.galleza.hulu.R;

/**
 * 空数据工厂类
 */
public class EmptyModels {

    /**
     * Paired with ACTION_RETRY, so its button takes EmptyView's reload path.
     */
    public static EmptyModel networkError() {
        return new EmptyModel(R.mipmap.ic_empty_net_error,
                "断网了～T_T～请检查网络", "刷新重试", EmptyModel.ACTION_RETRY);
    }

    public static EmptyModel notLoggedIn() {
        return new EmptyModel(R.mipmap.ic_empty_login,
                "您还没有登录", "马上登陆", EmptyModel.ACTION_LOGIN);
    }

    public static EmptyModel noHistory() {
        return new EmptyModel(R.mipmap.ic_empty_history,
                "暂无历史数据～");
    }

    public static EmptyModel noDownloads() {
        return new EmptyModel(R.mipmap.ic_empty_download,
                "暂无下载数据～");
    }

    public static EmptyModel noCollections() {
        return new EmptyModel(R.mipmap.ic_empty_collection,
                "暂时没有收藏任何东西");
    }

    public static EmptyModel noSubscriptions() {
        return new EmptyModel(R.mipmap.ic_empty_book,
                "您还没有关注的杂志");
    }

    public static EmptyModel noCreatedAlbums() {
        return new EmptyModel(R.mipmap.ic_empty_collection,
                "您还没有创建合辑~");
    }

    public static EmptyModel noPurchases() {
        return new EmptyModel(R.mipmap.ic_empty_login,
                "暂无已购内容~");
    }
}
