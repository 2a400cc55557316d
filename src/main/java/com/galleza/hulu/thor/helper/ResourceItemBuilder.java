/*
 * Builds the flat list of typed rows for a resource-package screen, where each MultipleItem's
 * number picks its layout: headers, section titles (114), article rows, dividers (2) and a tail
 * row (11) marking that more articles can load. buildEntityItems and buildInfoItems assemble whole
 * pages, while appendArticleSection and insertArticles add pages of articles to an existing list.
 * Each article row carries an "aIndex" tag with its position in the source list. insertArticles
 * reads that tag from the row above its insertion point to find where the next batch starts.
 */
package com.galleza.hulu.thor.helper;

import android.text.TextUtils;

import com.galleza.hulu.entity.multiple.MultipleItem;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.ResourceInfo;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.entity.resource.type.ResourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读包内部列表数据源管理类
 */
public class ResourceItemBuilder implements ResourceType {

    /**
     * 合成阅读包信息数据源
     * @param entity
     * @return
     */
    public static List<MultipleItem> buildEntityItems(ResourceEntity entity){
        List<MultipleItem> items = new ArrayList<>();
        // addResourceHeader always adds the header row and one separator row, so the list is never
        // empty after this call.
        addResourceHeader(items, entity);

        // A divider follows a section only when that section added rows; null or empty free and
        // regular article lists add nothing.
        if (addFreeArticles(items, entity)){
            //分割线
            items.add(new MultipleItem(2, null));
        }

        if (addArticles(items, entity)){
            //分割线
            items.add(new MultipleItem(2, null));
        }

        // Each section that adds rows is followed by a divider, so the last row is often a bare
        // type 2. For example, a type 1 package with no articles gives [102, 2], trimmed to [102].
        // The type 1 separator used for type 3 headers is not trimmed.
        if (items.size() != 0 && items.get(items.size() - 1).getItemType() == 2){
            //如果分割线在列表末尾，则移除
            items.remove(items.size() - 1);
        }
        return items;
    }

    /**
     * 合成阅读包信息数据源
     * @param info
     * @return
     */
    public static List<MultipleItem> buildInfoItems(ResourceInfo info){
        List<MultipleItem> items = new ArrayList<>();
        ResourceInfo res = info;
        addResourceHeader(items, res);

        // Only the buyer section gets a following divider; the author row comes last and appears
        // only for types 8 and 3 with a non-null author.
        if (addBuyers(items, info)){
            //分割线
            items.add(new MultipleItem(2));
        }
        addAuthor(items, info);

        return items;
    }

    /**
     * 加载一段文章列表
     * @param items
     * @param rawItems
     * @param total
     * @param insertTitle 是否插入"最新更新"
     */
    public static void appendArticleSection(List<MultipleItem> items, List<SimpleArticle> rawItems, int total, boolean insertTitle) {
        // rawItems must not be null; an empty batch adds nothing, not even the divider and title.
        if (rawItems.size() == 0){
            return;
        }

        if (insertTitle) {//插入分隔行
            items.add(new MultipleItem(2));
            //插入"最新更新"
            MultipleItem titleItem = new MultipleItem(114);
            titleItem.setTag("sectionTitle", "最新更新");
            items.add(titleItem);
        }

        //文稿合集用尾分割线分割不同批次的文章列表，因此在append时会依具体情况决定是否添加
        boolean hasMore = insertArticles(items, rawItems, total, 123);

        // Rows are always inserted as type 123 whatever the package type. A tail row is added only
        // for a titled batch with more to load, and it becomes the insertion point that the next
        // insertArticles call looks for.
        if (hasMore && insertTitle){
            //插入尾分割线
            items.add(new MultipleItem(11));
        }
    }

    /**
     * 添加阅读包头数据
     * @param items
     * @param res
     * @return
     */
    private static boolean addResourceHeader(List<MultipleItem> items, SimpleResource res){
        int itemType;
        if (res.getResourceType() == 1){
            itemType = 102;
        } else {
            itemType = 101;
        }
        items.add(new MultipleItem(itemType, res));

        // Type 3 gets a type 1 separator instead of a type 2 divider, so buildEntityItems never
        // strips it even when it ends the list.
        if (res.getResourceType() == 3){
            //文章合集头的分割线也要在这儿加了... 其他类型的分割线有些是根据是否有数据是否添加
            items.add(new MultipleItem(1));
        } else {
            items.add(new MultipleItem(2, null));
        }
        return true;
    }

    /**
     * 添加阅读包购买人数据
     * @param items
     * @param res
     * @return
     */
    private static boolean addBuyers(List<MultipleItem> items, ResourceInfo res){
        if (res.getBuyUsers() == null || res.getBuyUsers().size() == 0){
            return false;
        }

        items.add(new MultipleItem(111, res));
        return true;
    }

    /**
     * 添加作者简介
     * @param items
     * @param res
     * @return
     */
    private static boolean addAuthor(List<MultipleItem> items, SimpleResource res){
        if (res.getAuthor() == null){
            return false;
        }

        //判断内容类型……要不要显示作者信息
        if (res.getResourceType() == 8 || res.getResourceType() == 3){
            items.add(new MultipleItem(112, res));
            return true;
        }
        return false;
    }

    /**
     * 添加出版人信息
     * @param items
     * @param res
     * @return
     */
    private static boolean addPublisher(List<MultipleItem> items, ResourceEntity res){
        if (res.getPublisher() == null){
            return false;
        }
        items.add(new MultipleItem(113, res));
        return true;
    }

    /**
     * 添加描述信息
     * @param items
     * @param res
     * @return
     */
    private static boolean addDescription(List<MultipleItem> items, ResourceEntity res){
        if (res.getResourceType() == 3){
            //文稿合集不显示描述信息
            return false;
        }
        items.add(new MultipleItem(13, res));
        return true;
    }

    /**
     * 添加试读文章列表
     * @param items
     * @param res
     * @return
     */
    private static boolean addFreeArticles(List<MultipleItem> items, ResourceEntity res){
        List<SimpleArticle> rawItems = res.getFreeArticles();

        if (rawItems == null || rawItems.size() == 0){
            return false;
        }

        int itemType = getArticleItemType(res);

        MultipleItem subTitleItem = new MultipleItem(114);
        subTitleItem.setTag("sectionTitle", "免费试读");
        items.add(subTitleItem);

        // Free rows carry their index in the free list as "aIndex" and group 1, while rows placed
        // by insertArticles carry group 2.
        for (int i=0; i<rawItems.size(); i++){
            MultipleItem articleItem = new MultipleItem(itemType, rawItems.get(i));
            articleItem.setTag("aIndex", i);
            articleItem.setTag("group", 1);
            items.add(articleItem);
        }

        return true;
    }

    /**
     * 添加文章列表
     * @param items
     * @param res
     * @return
     */
    private static boolean addArticles(List<MultipleItem> items, ResourceEntity res){
        List<SimpleArticle> rawItems = res.getArticles();
        if (rawItems == null || rawItems.size() == 0){
            return false;
        }

        MultipleItem subTitleItem = new MultipleItem(114);
        // Type 3 collections title this section "最新更新" (latest updates), other types "全部文章" (all
        // articles).
        subTitleItem.setTag("sectionTitle",
                res.getResourceType() == 3 ? "最新更新" : "全部文章");
        items.add(subTitleItem);

        int itemType = getArticleItemType(res);

        // hasMore is true here only when the list holds over 10 articles, since total is the list
        // size.
        boolean hasMore = appendArticles(items, res.getArticles(), itemType);

        // The tail row marks that more articles remain and is the row a later insertArticles call
        // inserts the next page before.
        if (hasMore) {
            MultipleItem tail = new MultipleItem(11);
            items.add(tail);
        }
        return true;
    }

    /**
     * 添加补充描述
     * @param items
     * @param res
     * @return
     */
    private static boolean addNote(List<MultipleItem> items, ResourceEntity res){
        if (TextUtils.isEmpty(res.getNote())){
            return false;
        }

        items.add(new MultipleItem(151, res));
        return true;
    }

    /**
     * 添加价格信息
     * @param items
     * @param res
     * @return
     */
    private static boolean addPrice(List<MultipleItem> items, ResourceEntity res){
        if (TextUtils.isEmpty(res.getPrice())){
            return false;
        }

        items.add(new MultipleItem(152, res));
        return true;
    }

    /**
     * 向列表追加文章数据
     *
     * @param items
     * @param rawItems
     * @param itemType
     */
    public static boolean appendArticles(List<MultipleItem> items, List<SimpleArticle> rawItems, int itemType){
        // Using the list's own size as total makes hasMore true only when rawItems holds rows
        // beyond the ten inserted by this call.
        return insertArticles(items, rawItems, rawItems.size(), itemType);
    }

    /**
     * 插入文章列表（在列表底部添加时）
     * @param items 数据源
     * @param rawItems 新插入的数据
     * @param total 此次加载的文章总数
     * @param itemType 文章类型
     * @return 新增数据后是否还有更多可加载的文章
     */
    public static boolean insertArticles(List<MultipleItem> items, List<SimpleArticle> rawItems, int total, int itemType){
        int start;
        boolean hasMore = false;

        /*
        * 插入文章列表数据
        * */
        //文稿合集需要通过已加载的文章数来估计加载的开头和此次加载的结果，
        // 考虑到底部可能会有待插入内容，这里从列表长度至前4个item进行向上搜索
        // 找到待插入内容（note）和上一批文稿的底部分割线
        //FIXME 有点tricky，待优化
        int insertPosition = -1;
        // Scans at most the last four rows upward. A note row (151) is remembered but scanning
        // continues, while a tail row (11) takes over and stops it, so [..., a9, 11, 151] inserts
        // before the 11.
        for (int i=items.size()-1; i >= items.size()-4 && i >= 0; i--){
            if (items.get(i).getItemType() == 151){
                //匹配到待插入内容
                insertPosition = i;
            }
            else if (items.get(i).getItemType() == 11){
                //匹配到上一批文稿的底部分割线
                insertPosition = i;
                break;
            }
        }

        if (insertPosition < 0){
            insertPosition = items.size();
        }


        // The row just above the insert point should be the last loaded article, and its aIndex
        // plus one is where this batch starts. For example, in [101, 2, 114, a0..a9, 11] the 11
        // sits at 13, row 12 holds aIndex 9, and start becomes 10.
        start = insertPosition - 1;//去除分类标题和额外信息，找到该个索引

        //如果从1开始依次向上找到了一个有效的文稿，则从该文稿的下一个开始加载
        if (start > 0){
            int aIndex = items.get(start).getIntTag("aIndex");
            // A row whose aIndex is negative restarts from article 0, and so does an insert point
            // of 0 or 1.
            if (aIndex >= 0){
                start = aIndex + 1;
            } else {
                start = 0;
            }
        } else {
            start = 0;
        }


        int index = insertPosition;

        //理论上一次只加载一页（10条）的数量，因此用10限制，其实左边由于articles和size的限制，已经足够
        for (int i = start; index >= 0 && i < rawItems.size() && i < start + 10; i++) {
            MultipleItem item = new MultipleItem(itemType, rawItems.get(i));
            item.setTag("aIndex", i);
            item.setTag("group", 2);
            items.add(index++, item);
        }

        // hasMore is true when start + 10 < total. For example, start 0 and total 11 gives 10
        // < 11, so more remain; with total 10 it is false.
        if (start + 10 < total){
            hasMore = true;
        }

        // When the batch reached the end of the list, index is clamped to the last row so the type
        // check below stays in range.
        if (index >= items.size()){
            index = items.size() - 1;
        }

        // With nothing left to load, a tail row sitting right after the new rows is removed.
        if (!hasMore && items.get(index).getItemType() == 11) {
            //这次已经加载到底部，则移除原先插入的尾分割线
            items.remove(index);
        }
        return hasMore;
    }

    /**
     * 获取阅读包文章条目对应的ItemType
     * @param res
     */
    public static int getArticleItemType(ResourceEntity res) {
        // Type 8 gives row 121, type 3 gives 123, and every other type gives 122; default comes
        // first, but the cases still match.
        int entityType = res.getResourceType();
        switch (entityType) {
            default:
                return 122;
            case 8:
                return 121;
            case 3:
                return 123;
        }
    }
}
