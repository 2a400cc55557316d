/*
 * Fragment that fills a course summary screen from one ResourceEntity: cover, title and subtitle,
 * a row of buyer avatars, author and publisher details, and whether the free-articles block is
 * shown. The data can arrive before or after the views are ready, so both onViewCreated and
 * setResource call renderCourse. renderCourse does nothing until a resource has been set. It then
 * writes straight into views bound by annotation, and its two helpers set the visibility of the
 * buyer row and the free-articles block.
 */
package com.galleza.hulu.thor.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.view.UserLayout;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.lib.view.webview.HLWebView;

/**
 * 资源简介
 *
 * 现在已经不用了～
 */

@Deprecated
public class CourseFragment extends BaseFragment {

    @BindView(R.id.iv_course_cove)
    SimpleDraweeView ivCourseCove;
    @BindView(R.id.tv_course_sub_title)
    ZhTextView tvCourseSubTitle;
    @BindView(R.id.tv_course_title)
    BhTextView tvCourseTitle;
    @BindView(R.id.ul_course)
    UserLayout ulCourse;

    @BindView(R.id.ll_course_user)
    LinearLayout llCourseUser;

    @BindView(R.id.iv_course_author_head)
    SimpleDraweeView ivCourseAuthorHead;
    @BindView(R.id.tv_course_author_name)
    BhTextView tvCourseAuthorName;
    @BindView(R.id.btn_course_author_home)
    ZhTextView btnCourseAuthorHome;
    @BindView(R.id.tv_course_author_intro)
    ZhTextView tvCourseAuthorIntro;

    @BindView(R.id.iv_course_publisher_head)
    SimpleDraweeView ivCoursePublisherHead;
    @BindView(R.id.tv_course_publisher_name)
    BhTextView tvCoursePublisherName;
    @BindView(R.id.btn_course_publisher_store)
    ZhTextView btnCoursePublisherStore;

    @BindView(R.id.rv_course_free_list)
    RecyclerView rvCourseFreeList;

    @BindView(R.id.ll_course_free)
    LinearLayout llCourseFree;

    @BindView(R.id.rv_course_new_list)
    RecyclerView rvCourseNewList;
    @BindView(R.id.btn_course_new_more)
    ZhTextView btnCourseNewMore;

    @BindView(R.id.ll_course_new)
    LinearLayout llCourseNew;

    @BindView(R.id.wv_course_intro)
    HLWebView wvCourseIntro;

    /**
     * Kept so the screen can be rendered again once the views exist. It stays null until
     * setResource is called.
     */
    private ResourceEntity resource;

    @Override
    protected void onViewCreated(View view) {
        // Covers a resource set before the views existed. With no resource yet, renderCourse
        // returns at once.
        renderCourse();
    }

    /**
     * 赋值
     * @param resource
     */
    public void setResource(ResourceEntity resource){
        this.resource = resource;
        // Renders straight away, so a new resource replaces whatever is shown now.
        renderCourse();
    }

    /**
     * 渲染资源
     */
    private void renderCourse(){
        // This guard lets both callers call in without first checking whether data has arrived.
        if (resource == null) return;

        ButtonUtils.setImageUrl(ivCourseCove, resource.getCoverImage());
        ButtonUtils.setTextSafe(tvCourseTitle, resource.getResourceName());
        ButtonUtils.setTextSafe(tvCourseSubTitle, resource.getSubTitle());

        updateBuyUsers();

        // Author and publisher are read with no null check, so the entity is expected to carry
        // both.
        ButtonUtils.setImageUrl(ivCourseAuthorHead, resource.getAuthor().getDisplayImage());
        ButtonUtils.setTextSafe(tvCourseAuthorName, resource.getAuthor().getUsername());
        ButtonUtils.setTextSafe(tvCourseAuthorIntro, resource.getIntro());

        ButtonUtils.setImageUrl(ivCoursePublisherHead, resource.getPublisher().getDisplayImage());
        ButtonUtils.setTextSafe(tvCoursePublisherName, resource.getPublisher().getStoreName());

        updateFreeArticles();
    }

    /**
     * 刷新免费头条显示
     */
    private void updateFreeArticles(){
        // When there is at least one free article the block keeps its current visibility. A null
        // entity, a null list or an empty list hides it.
        if(resource != null && resource.getFreeArticles() != null && resource.getFreeArticles().size() != 0){
            return;
        }
        llCourseFree.setVisibility(View.GONE);
    }

    /**
     * 刷新正在读的人显示
     */
    private void updateBuyUsers(){

        // The row is hidden if any of these holds: no resource, a count of zero or less, or a null
        // or empty buyer list. Example: count 12 with 3 users shows the row, and count 0 with 3
        // users hides it.
        if(resource == null || resource.getBuyUsersCount() <= 0 || resource.getBuyUsers() == null || resource.getBuyUsers().size() == 0){
            llCourseUser.setVisibility(View.GONE);
        } else {
            llCourseUser.setVisibility(View.VISIBLE);
            // The buyer list and the separate total count both go to UserLayout, with 6 as the
            // second argument.
            ulCourse.setCommonUsers(resource.getBuyUsers(), 6, resource.getBuyUsersCount());
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every id bound above.
        return R.layout.fragment_course;
    }

}
