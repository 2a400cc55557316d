/*
 * Creates a Tangram inner builder for a context, registers fifteen cell types on it, and returns
 * it unbuilt for the caller to make an engine from. Each registration ties a number to a cell
 * model class and to a view holder creator that names a layout, a holder class and a view class.
 * The numbers fall in bands: 100s for content items, 200s for headers and lines, and 300 for the
 * banner.
 */
package com.galleza.hulu.main.home;

import android.content.Context;

import com.galleza.hulu.R;
import com.galleza.hulu.tangram.cell.ArticleCell;
import com.galleza.hulu.tangram.cell.ArticleTransmitCell;
import com.galleza.hulu.tangram.cell.BannerCell2;
import com.galleza.hulu.tangram.cell.ChoicestCollectionCell;
import com.galleza.hulu.tangram.cell.ChoicestCollectionCell2;
import com.galleza.hulu.tangram.cell.HLLineCell;
import com.galleza.hulu.tangram.cell.HeaderCell;
import com.galleza.hulu.tangram.cell.HeaderIconCell;
import com.galleza.hulu.tangram.cell.MagazineCell;
import com.galleza.hulu.tangram.cell.RecommendCollectionCell;
import com.galleza.hulu.tangram.cell.RecommendMagazineCell;
import com.galleza.hulu.tangram.cell.RecommendResourceCell;
import com.galleza.hulu.tangram.cell.SimpleDraweeTextCell;
import com.galleza.hulu.tangram.cell.StoreCourseCell;
import com.galleza.hulu.tangram.cell.StorePurchasedCell;
import com.galleza.hulu.tangram.holder.EmptyViewHolder;
import com.galleza.hulu.tangram.view.ArticleTransmitView;
import com.galleza.hulu.tangram.view.ArticleView;
import com.galleza.hulu.tangram.view.BannerView;
import com.galleza.hulu.tangram.view.ChoicestFolderView;
import com.galleza.hulu.tangram.view.HLLineView;
import com.galleza.hulu.tangram.view.HLTitleView;
import com.galleza.hulu.tangram.view.HeaderIconView;
import com.galleza.hulu.tangram.view.MagazineView;
import com.galleza.hulu.tangram.view.MallCourseView;
import com.galleza.hulu.tangram.view.MallCoverView;
import com.galleza.hulu.tangram.view.MallPurchasedView;
import com.galleza.hulu.tangram.view.RecommendMagazineView;
import com.galleza.hulu.tangram.view.RecommendResourceView;
import com.galleza.hulu.tangram.view.RecommendSmallStoreView;
import com.galleza.hulu.tangram.view.SimpleDraweeTextView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.structure.viewcreator.ViewHolderCreator;

/**
 * Holds no state; its only member is the static builder method, so it is used without an instance.
 */
public class TangramCellRegistry {

    /**
     * Each call returns a new builder, so registrations never carry over between calls; the
     * registrations run in the listed order, one call per type, on that single builder.
     */
    public static TangramBuilder.InnerBuilder buildTangramBuilder(Context context) {
        // The number given to registerCell is the type that page data uses to pick a cell, so it
        // must match the type values in that data; each number appears only once in this method.
        // Every registration uses EmptyViewHolder as its holder class, so one type differs from
        // another only by its cell class, layout and view class.
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(context);

        //资源文章
        builder.registerCell(100,
                ArticleCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_article,
                        EmptyViewHolder.class,
                        ArticleView.class));


        //文章转发
        //ArticleTransmitCell = 101
        builder.registerCell(101,
                ArticleTransmitCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_article_transmit,
                        EmptyViewHolder.class,
                        ArticleTransmitView.class));

        // Type 103 binds recommended resources through RecommendResourceCell and
        // RecommendResourceView over the item_tangram_recommend_resource layout.
        builder.registerCell(103,
                RecommendResourceCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_recommend_resource,
                        EmptyViewHolder.class,
                        RecommendResourceView.class));

        //杂志
        builder.registerCell(104,
                RecommendMagazineCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_recommend_magazine,
                        EmptyViewHolder.class,
                        RecommendMagazineView.class));

        //小书店
        builder.registerCell(105,
                RecommendCollectionCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_samll_store,
                        EmptyViewHolder.class,
                        RecommendSmallStoreView.class));

        //精选文件夹
        builder.registerCell(106,
                ChoicestCollectionCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_choicest_folder,
                        EmptyViewHolder.class,
                        ChoicestFolderView.class));

        //mall - 课程
        builder.registerCell(107,
                StoreCourseCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_mall_course,
                        EmptyViewHolder.class,
                        MallCourseView.class));

        //mall - 封面
        builder.registerCell(108,
                ChoicestCollectionCell2.class,
                new ViewHolderCreator<>(R.layout.item_tangram_mall_cover,
                        EmptyViewHolder.class,
                        MallCoverView.class));

        //mall - 已购
        builder.registerCell(109,
                StorePurchasedCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_mall_purchased,
                        EmptyViewHolder.class,
                        MallPurchasedView.class));


        //资源条目 - 杂志
        builder.registerCell(110,
                MagazineCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_magazine,
                        EmptyViewHolder.class,
                        MagazineView.class));

        //资源条目 - SimpleDraweeText
        builder.registerCell(111,
                SimpleDraweeTextCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_simple_drawee_text,
                        EmptyViewHolder.class,
                        SimpleDraweeTextView.class));


        //hl - header
        builder.registerCell(200,
                HeaderCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_hl_title,
                        EmptyViewHolder.class,
                        HLTitleView.class));

        //header - icon
        builder.registerCell(201,
                HeaderIconCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_header_icon,
                        EmptyViewHolder.class,
                        HeaderIconView.class));

        //hl - line
        builder.registerCell(205,
                HLLineCell.class,
                new ViewHolderCreator<>(R.layout.item_tangram_hl_line,
                        EmptyViewHolder.class,
                        HLLineView.class));


        // Type 300, the banner, is registered last before the builder is returned; its cell class
        // is BannerCell2, shown through BannerView.
        builder.registerCell(300,
                BannerCell2.class,
                new ViewHolderCreator<>(R.layout.item_tangram_banner,
                        EmptyViewHolder.class,
                        BannerView.class));
        // The builder comes back with registrations only; any further setup and the build step are
        // left to the caller.
        return builder;
    }


}
