/*
 * Binds AudioCourseActivity's annotated view fields and its play-button click handler to views
 * found in the layout, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument one looks up each id as a required view of the expected
 * type and fails with the quoted field name if the view is missing or of another type. The play
 * button's view is kept so unbind can detach its listener.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class AudioCourseActivity_ViewBinding implements Unbinder {
    private AudioCourseActivity target;

    private View ibCoursePlayView;

    @UiThread
    public AudioCourseActivity_ViewBinding(AudioCourseActivity target) {
        // For an activity, the whole window decor view is the search root, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioCourseActivity_ViewBinding(final AudioCourseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_course_play, "field 'ibCoursePlay' and method 'onClick'");
        target.ibCoursePlay = Utils.castView(view, R.id.ib_course_play, "field 'ibCoursePlay'", ImageButton.class);
        ibCoursePlayView = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
        // double tap gives one play or pause.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.sbCourseSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_course_seek_bar, "field 'sbCourseSeekBar'", AppCompatSeekBar.class);
        target.tvAudioCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_course_title, "field 'tvAudioCourseTitle'", TextView.class);
        target.tvCourseCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_course_current_time, "field 'tvCourseCurrentTime'", ZhTextView.class);
        target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", ZhTextView.class);
        target.rlCourseHeader = Utils.findRequiredViewAsType(source, R.id.rl_course_header, "field 'rlCourseHeader'", RelativeLayout.class);
        target.tlCourse = Utils.findRequiredViewAsType(source, R.id.tl_course, "field 'tlCourse'", SlidingTabLayout.class);
        target.vpCourseContent = Utils.findRequiredViewAsType(source, R.id.vp_course_content, "field 'vpCourseContent'", ViewPager.class);
        target.sdvCoursePhoto = Utils.findRequiredViewAsType(source, R.id.sdv_course_photo, "field 'sdvCoursePhoto'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioCourseActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibCoursePlay = null;
        target.sbCourseSeekBar = null;
        target.tvAudioCourseTitle = null;
        target.tvCourseCurrentTime = null;
        target.tvCourseTime = null;
        target.rlCourseHeader = null;
        target.tlCourse = null;
        target.vpCourseContent = null;
        target.sdvCoursePhoto = null;

        // Detaches the click listener so the button no longer holds a reference to the activity.
        ibCoursePlayView.setOnClickListener(null);
        ibCoursePlayView = null;
    }
}
