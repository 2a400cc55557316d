/*
 * Binds the view fields of CourseFragment to views inside a given root, and clears them again. The
 * constructor looks up each id in source with ButterKnife's Utils.findRequiredViewAsType and
 * writes the result straight into the fragment's fields. Those fields must therefore stay visible
 * within the package, not private. unbind nulls the same eighteen fields so the fragment no longer
 * holds the views. A binding can be unbound only once.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.view.UserLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.lib.view.webview.HLWebView;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private CourseFragment target;

  /**
   * Must run on the UI thread. source must be the inflated root that contains every id listed
   * below, so a missing id fails here rather than later inside renderCourse.
   */
  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // The quoted field description goes into the exception thrown when the id is missing or the
    // view has another type, so the error names the field to fix.
    target.ivCourseCove = Utils.findRequiredViewAsType(source, R.id.iv_course_cove, "field 'ivCourseCove'", SimpleDraweeView.class);
    target.tvCourseSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_sub_title, "field 'tvCourseSubTitle'", ZhTextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", BhTextView.class);
    target.ulCourse = Utils.findRequiredViewAsType(source, R.id.ul_course, "field 'ulCourse'", UserLayout.class);
    target.llCourseUser = Utils.findRequiredViewAsType(source, R.id.ll_course_user, "field 'llCourseUser'", LinearLayout.class);
    target.ivCourseAuthorHead = Utils.findRequiredViewAsType(source, R.id.iv_course_author_head, "field 'ivCourseAuthorHead'", SimpleDraweeView.class);
    target.tvCourseAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_course_author_name, "field 'tvCourseAuthorName'", BhTextView.class);
    target.btnCourseAuthorHome = Utils.findRequiredViewAsType(source, R.id.btn_course_author_home, "field 'btnCourseAuthorHome'", ZhTextView.class);
    target.tvCourseAuthorIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_author_intro, "field 'tvCourseAuthorIntro'", ZhTextView.class);
    target.ivCoursePublisherHead = Utils.findRequiredViewAsType(source, R.id.iv_course_publisher_head, "field 'ivCoursePublisherHead'", SimpleDraweeView.class);
    target.tvCoursePublisherName = Utils.findRequiredViewAsType(source, R.id.tv_course_publisher_name, "field 'tvCoursePublisherName'", BhTextView.class);
    target.btnCoursePublisherStore = Utils.findRequiredViewAsType(source, R.id.btn_course_publisher_store, "field 'btnCoursePublisherStore'", ZhTextView.class);
    target.rvCourseFreeList = Utils.findRequiredViewAsType(source, R.id.rv_course_free_list, "field 'rvCourseFreeList'", RecyclerView.class);
    target.llCourseFree = Utils.findRequiredViewAsType(source, R.id.ll_course_free, "field 'llCourseFree'", LinearLayout.class);
    target.rvCourseNewList = Utils.findRequiredViewAsType(source, R.id.rv_course_new_list, "field 'rvCourseNewList'", RecyclerView.class);
    target.btnCourseNewMore = Utils.findRequiredViewAsType(source, R.id.btn_course_new_more, "field 'btnCourseNewMore'", ZhTextView.class);
    target.llCourseNew = Utils.findRequiredViewAsType(source, R.id.ll_course_new, "field 'llCourseNew'", LinearLayout.class);
    target.wvCourseIntro = Utils.findRequiredViewAsType(source, R.id.wv_course_intro, "field 'wvCourseIntro'", HLWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding also stops referencing the fragment.
    this.target = null;

    // Nulling every field lets the view tree be released while the fragment object lives on. Code
    // that touches these views after this point sees null.
    target.ivCourseCove = null;
    target.tvCourseSubTitle = null;
    target.tvCourseTitle = null;
    target.ulCourse = null;
    target.llCourseUser = null;
    target.ivCourseAuthorHead = null;
    target.tvCourseAuthorName = null;
    target.btnCourseAuthorHome = null;
    target.tvCourseAuthorIntro = null;
    target.ivCoursePublisherHead = null;
    target.tvCoursePublisherName = null;
    target.btnCoursePublisherStore = null;
    target.rvCourseFreeList = null;
    target.llCourseFree = null;
    target.rvCourseNewList = null;
    target.btnCourseNewMore = null;
    target.llCourseNew = null;
    target.wvCourseIntro = null;
  }
}
