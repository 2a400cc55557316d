/*
 * Static entry points that card click handlers use to open screens and bottom dialogs for chats,
 * articles, folders, stores, users and resources. Each method checks its input before acting and
 * returns silently when a check fails: null objects or empty ids are ignored, chat and folder
 * actions first require UserManager.checkLogin to pass, and dialogs are shown only from a
 * FragmentActivity because they need its support fragment manager.
 */
package com.galleza.hulu.tangram.listener;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.dialog.DialogArticleFlow;
import com.galleza.hulu.common.dialog.DialogFolderList;
import com.galleza.hulu.common.dialog.DialogShareResource;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.im.util.ChatHelper;
import com.galleza.hulu.store.ui.ResourceStockActivity;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.user.ui.UserMainActivity;

public class ResourceNavigator implements ResourceType {

    /**
     * Login is checked before the user, so a logged-out caller goes through checkLogin even when
     * user is null.
     */
    public static void openChat(Context context, SimpleUser user) {
        if (UserManager.getInstance().checkLogin(context)) {
            if (user != null) {
                ChatHelper.startChat(context, user.getUserId());
            }
        }
    }

    public static void openArticle(Context context, SimpleArticle article) {
        if (article != null) {
            ReadActivity.start(context, article.getArticleId(), article.getResourceId(), article.getResourceType());
        }
    }

    public static void shareArticle(Context context, SimpleArticle article) {
        if (article != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            DialogShareResource.newInstance(article.getWebUrl(),
                    article.getTitle(),
                    article.getSummary(),
                    article.getCoverImage(),
                    article.getResourceId(),
                    article.getResourceType(),
                    1)
                    .setShowBottom(true)
                    .show(activity.getSupportFragmentManager());
        }
    }

    /**
     * targetId and targetUserId are passed through to DialogFolderList unchecked; only login and
     * the context type are tested.
     */
    public static void openFolderList(Context context, String targetId, String targetUserId) {
        if (UserManager.getInstance().checkLogin(context)
                && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            DialogFolderList.newInstance(targetId, targetUserId)
                    .setShowBottom(true)
                    .show(activity.getSupportFragmentManager());
        }
    }

    /**
     * The listener is attached before show, so it is already in place when the dialog appears.
     */
    public static void showArticleFlow(Context context, String storeId, int pageType, String userId, DialogArticleFlow.ArticleFlowListener listener) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            DialogArticleFlow.newInstance(storeId, pageType, userId)
                    .setListener(listener)
                    .setShowBottom(true)
                    .show(activity.getSupportFragmentManager());
        }
    }

    /**
     * Unlike the other openers, this one checks neither the id nor the context and always starts
     * ResourceStockActivity.
     */
    public static void openResourceStock(Context context, int resourceType, String resourceId) {
        ResourceStockActivity.start(context, resourceType, resourceId);
    }

    public static void openUserMain(Context context, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            UserMainActivity.start(context, userId);
        }
    }

    public static void openStoreMain(Context context, String storeId) {
        if (!TextUtils.isEmpty(storeId)) {
            StoreMainActivity.start(context, storeId);
        }
    }

    /**
     * Opening without a tag passes an empty tag name to openResourceWithTag.
     */
    public static void openResource(Context context, SimpleResource resource) {
        openResourceWithTag(context, resource, "");
    }

    public static void openResourceWithTag(Context context, SimpleResource resource, String tagName) {
        if (resource != null) {
            // The fully qualified name is required because the target class shares this class's
            // simple name.
            com.galleza.hulu.thor.ResourceNavigator.openResourceWithTitle(
                    context,
                    resource.getResourceId(),
                    resource.getResourceType(),
                    tagName);
        }
    }

}
