/*
 * Binds a featured-folder card: the cell's "result" JSON is deserialized into a ResourceItem and
 * its author avatar, name and intro, the folder cover, name and intro, and the title and update
 * time of its first article are written to a ChoicestFolderView. Taps return to this cell through
 * ChoicestFolderClickListener; card and cover taps open the folder through ResourceNavigator, a
 * header tap opens the author's user page, and the describe and article areas do nothing.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.tangram.listener.ChoicestFolderClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.ChoicestFolderView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class ChoicestCollectionCell extends BaseCell implements ChoicestFolderClickListener {
    private static final String TAG = "ChoicestCollectionCell";
    /**
     * Set from the "result" param on each bind and shared by the click handlers.
     */
    private ResourceItem folder;
    private Context context;

    @Override
    public void bindView(@NonNull View view) {
        bindFolder((ChoicestFolderView) view);
    }

    public void bindFolder(@NonNull ChoicestFolderView view) {
        context = view.getContext();
        view.setCustomClickListener(this);
        // Any exception, such as a null author, is logged; views filled before the failing line
        // keep the new values.
        try {
            Object obj = optParam("result");
            folder = HuluApp.getContext().getGson().fromJson(obj.toString(), ResourceItem.class);
            view.headerView.setImageURI(folder.getAuthor().getDisplayImage());
            view.nameView.setText(folder.getAuthor().getUsername());
            view.introView.setText(folder.getAuthor().getIntro());
            view.coverView.setImageURI(folder.getCoverImage());
            view.titleView.setText(folder.getResourceName());
            view.describeView.setText(folder.getIntro());
            // Only the first article is shown, cast to SimpleArticle; with a null or empty list
            // the article and time views are left untouched.
            if (folder.getArticles() != null && folder.getArticles().size() > 0) {
                view.articleView.setText(((SimpleArticle) folder.getArticles().get(0)).getTitle());
                view.timeView.setText(((SimpleArticle) folder.getArticles().get(0)).getUpdateTime());
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onClick2(View view) {
        ResourceNavigator.openResource(context, folder);
    }

    @Override
    public void onHeaderClick(View view) {
        // Needs both folder and author, since a failed bind may leave either null.
        if (folder != null && folder.getAuthor() != null) {
            ResourceNavigator.openUserMain(context, folder.getAuthor().getUserId());
        }
    }

    @Override
    public void onCoverClick(View view) {
        ResourceNavigator.openResource(context, folder);
    }

    @Override
    public void onDescribeClick(View view) {}

    @Override
    public void onArticleClick(View view) {}
}
