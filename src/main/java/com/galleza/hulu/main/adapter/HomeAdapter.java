/*
 * Builds the home screen list from mixed entries, picking a layout by each entry's item type and
 * binding it in convertItem. The nested audio and group lists get their own child adapters,
 * created on first bind and refilled later. This adapter listens to their child clicks and to the
 * magazine tag layout, and turns taps into playback or screen launches. setPlayingArticleId keeps
 * the playing row in step with the audio list, and a private item decoration spaces the horizontal
 * group cards.
 */
package com.galleza.hulu.main.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavevex.audio.metadata.AudioMetadataManager;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.main.entity.HomeColumn;
import com.galleza.hulu.main.entity.HomeColumnAdvs;
import com.galleza.hulu.main.entity.HomeColumnAudio;
import com.galleza.hulu.main.entity.HomeColumnColumn;
import com.galleza.hulu.main.entity.HomeColumnGroups;
import com.galleza.hulu.main.entity.HomeColumnMagazine;
import com.galleza.hulu.main.entity.HomeItemColumn;
import com.galleza.hulu.main.entity.HomeItemGroup;
import com.galleza.hulu.main.entity.HomeItemMagazine;
import com.galleza.hulu.main.entity.HomeItemMagazineTag;
import com.galleza.hulu.thor.ui.MagazineListActivity;
import com.galleza.hulu.thor.ui.ResourceActivity;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, com.galleza.hulu.common.adapter.HLViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, TagFlowLayout.OnTagClickListener {
    /**
     * Child adapters and the banner loader are built lazily in convertItem and reused by every
     * later bind, so one instance of each serves the whole list.
     */
    private MagazineTagAdapter tagAdapter;
    private BannerImageLoader bannerImageLoader;
    private AudioAdapter audioAdapter;
    private GroupAdapter groupAdapter;
    /**
     * Kept so that an audio adapter created after the id is set still starts with it.
     */
    private String playingArticleId;

    private SpaceItemDecoration spaceDecoration;

    /**
     * Each number is the item type an entry reports, paired with the layout inflated for it;
     * convertItem switches on the same numbers, so a new type needs both an entry here and a case
     * below.
     */
    public HomeAdapter(List data) {
        super(data);
        addItemType(10001, R.layout.home_column_advs);
        addItemType(10002, R.layout.home_column_audio);
        addItemType(1003, R.layout.home_column_column);
        addItemType(4, R.layout.home_item_column);
        addItemType(10004, R.layout.home_column_groups);
        addItemType(-1, R.layout.home_magazine_tag);
        addItemType(11, R.layout.home_recommend_magazine);
        addItemType(1, R.layout.home_item_magazine);
    }

    @Override
    protected void convert(com.galleza.hulu.common.adapter.HLViewHolder holder, MultiItemEntity o) {
        convertItem((com.galleza.hulu.common.adapter.HLViewHolder) holder, (MultiItemEntity) o);
    }

    protected void convertItem(com.galleza.hulu.common.adapter.HLViewHolder holder, MultiItemEntity item) {
        // The switch uses the holder's view type, which the base adapter took from the bound
        // entry, so each cast below assumes the entry class that goes with that type and throws
        // ClassCastException on a mismatch.
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case -1:
                //分类
                if (tagAdapter == null) {
                    tagAdapter = new MagazineTagAdapter(mContext, new ArrayList<>());
                }
                HomeColumn categoryColumn = (HomeColumn) item;
                List categoryTags = categoryColumn.getResources();
                // The tag adapter is refilled on every bind with the category's current tags.
                tagAdapter.updateTags(categoryTags);
                TagFlowLayout tagsLayout = holder.getView(R.id.id_flowlayout);
                // This adapter handles the tag taps, reading the tapped tag back from the same tag
                // adapter in onTagClick.
                tagsLayout.setOnTagClickListener(this);
                tagsLayout.setAdapter(tagAdapter);

                break;
            case 10004:
                HomeColumnGroups groupsColumn = (HomeColumnGroups) item;
                holder.setText(R.id.tv_column_title, groupsColumn.getResourceName());
                holder.addOnClickListener(R.id.btn_see_all_group);

                RecyclerView groupsRecyclerView = holder.getView(R.id.rv_column_groups);
                LinearLayoutManager groupLLM = new LinearLayoutManager(mContext);
                groupLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
                groupsRecyclerView.setLayoutManager(groupLLM);
                // The adapter is built from the first groups column it sees; later binds reuse it
                // and replace its groups list.
                if (groupAdapter == null) {
                    groupAdapter = new GroupAdapter(groupsColumn.getGroups());
                    groupAdapter.setOnItemChildClickListener(this);
                } else {
                    groupAdapter.setNewData(groupsColumn.getGroups());
                }
                // The null check means a decoration is added only on the first groups bind, so
                // repeated binds do not stack extra offsets on the list.
                if (spaceDecoration == null) {
                    spaceDecoration = new SpaceItemDecoration();
                    groupsRecyclerView.addItemDecoration(new SpaceItemDecoration());
                }
                groupsRecyclerView.setAdapter(groupAdapter);
                break;
            case 1003:
                HomeColumnColumn columnsColumn = (HomeColumnColumn) item;
                holder.setText(R.id.tv_column_title, columnsColumn.getColumnName());
                break;
            case 4:
                HomeItemColumn columnItem = (HomeItemColumn) item;
                holder.setImageUri(R.id.iv_home_item_column_cover, columnItem.getCoverImage());
                holder.setText(R.id.tv_home_item_column_title, columnItem.getResourceName());
                holder.setText(R.id.tv_home_item_column_author, columnItem.getPublisher().getStoreName());
                List<HomeItemColumn.ArticlesBean> columnArticles = columnItem.getArticles();
                // Only the first article is shown, and only when the list is non-empty.
                if (columnArticles != null && columnArticles.size() > 0) {
                    HomeItemColumn.ArticlesBean columnArticle = columnArticles.get(0);
                    holder.setText(R.id.tv_home_item_column_time, columnArticle.getUpdateTime());
                    holder.setText(R.id.tv_home_item_column_article, columnArticle.getTitle());
                }
                // Both the whole item and its article line are registered as clickable children.
                holder.addOnClickListener(R.id.item_home_column);
                holder.addOnClickListener(R.id.tv_home_item_column_article);

                break;
            case 10001:
                HomeColumnAdvs advs = (HomeColumnAdvs) item;
                // The holder's root view is the banner itself, so this layout's root must be a
                // Banner.
                Banner banner = (Banner) holder.itemView;
                if (bannerImageLoader == null) {
                    bannerImageLoader = new BannerImageLoader();
                }
                // The loader and images are set before start, which begins showing pages with
                // them.
                banner.setImageLoader(bannerImageLoader);
                banner.setImages(advs.getHomeItemAdvs());
                banner.setIndicatorGravity(6);
                banner.start();
                break;
            case 10002:
                HomeColumnAudio audioColumn = (HomeColumnAudio) item;
                holder.setText(R.id.tv_recommend_title, audioColumn.getResourceName());
                holder.addOnClickListener(R.id.btn_see_all_audio);
                // The audio adapter is built once, and later binds replace its list of
                // articles.
                if (audioAdapter == null) {
                    audioAdapter = new AudioAdapter(audioColumn.getArticles());
                    // A new audio adapter picks up the id stored earlier; later changes reach it
                    // through setPlayingArticleId.
                    audioAdapter.setPlayingArticleId(playingArticleId);
                    audioAdapter.setOnItemChildClickListener(this);
                } else {
                    audioAdapter.setNewData(audioColumn.getArticles());
                }
                RecyclerView audiosRecyclerView = holder.getView(R.id.rv_recommend_audio);
                audiosRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                audiosRecyclerView.setAdapter(audioAdapter);
                break;
            case 1:
                HomeItemMagazine magazine = (HomeItemMagazine) item;
                holder.setImageUri(R.id.iv_home_item_cover, magazine.getCoverImage());
                holder.setText(R.id.tv_home_item_title, magazine.getResourceName());
                // The subtitle joins year and issue with fixed Chinese text; for example, year Y
                // and issue N give Y年第N期.
                holder.setText(R.id.tv_home_item_subtitle, magazine.getYear() + "年第" + magazine.getIssue() + "期");
                holder.addOnClickListener(R.id.item_magazine_home);
                break;
            case 11:
                HomeColumnMagazine magazineColumn = (HomeColumnMagazine) item;
                holder.setText(R.id.tv_recommend_title, magazineColumn.getResourceName());
                holder.addOnClickListener(R.id.btn_see_all);
                break;
        }
    }

    /**
     * Receives child clicks from the audio and group adapters, which register this adapter as
     * their listener; the view id tells which list the tap came from.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_home_audio:
                // Needs an Activity context because the media controller is looked up on the
                // activity.
                if (audioAdapter != null && mContext instanceof Activity) {
                    SimpleArticle audio = (SimpleArticle) audioAdapter.getData().get(position);
                    // Playback starts only when ReadActivity.checkLimits allows the article.
                    if (ReadActivity.checkLimits(mContext, audio)) {
                        // The whole audio list goes to the metadata manager first, then playback
                        // is requested by the tapped article's id.
                        AudioMetadataManager.getInstance().setMediaItems(audioAdapter.getData());
                        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController((Activity) mContext);
                        // Without a controller set on the activity, the tap does nothing.
                        if (mediaController != null) {
                            mediaController.getTransportControls().playFromMediaId(audio.getArticleId(), null);
                        }
                    }
                }
                break;
            case R.id.item_home_group:
                // The item comes from the adapter that raised the click, which for this id is the
                // group adapter.
                HomeItemGroup group = (HomeItemGroup) adapter.getItem(position);
                ResourceActivity.start(mContext, group.getResourceId(), group.getResourceType());
                break;
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tag adapter exists once a category entry has been bound; before that, a tap opens
        // nothing.
        if (tagAdapter != null) {
            HomeItemMagazineTag tag = tagAdapter.getItem(position);

            MagazineListActivity.start(mContext, tag.getResourceId(), tag.getTagName(), tag.getResourceType());
        }
        return true;
    }

    /**
     * Stores the id for audio adapters created later and, when one exists, passes it on and
     * redraws every row so the selected state moves to the new row.
     */
    public void setPlayingArticleId(String playingArticleId) {
        this.playingArticleId = playingArticleId;
        if (audioAdapter != null) {
            audioAdapter.setPlayingArticleId(playingArticleId);
            audioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the first card spacing on both sides and every other card spacing on its right only,
     * so three cards read gap, card, gap, card, gap, card, gap, with equal gaps.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpaceItemDecoration() {
            // 20 dp is converted to pixels once, when the decoration is built.
            spacing = DimenUtil.dpToPx(20);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // getChildAdapterPosition gives the position in the adapter, not on screen, so only
            // the true first card gets the left gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                outRect.left = 0;
                outRect.right = spacing;
            }
        }
    }
}
