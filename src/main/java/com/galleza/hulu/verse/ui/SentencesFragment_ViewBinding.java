/*
 * Binds SentencesFragment's annotated fields to views under a given root and routes clicks on the
 * source, like and share views to its onClick through debouncing listeners. The constructor does
 * all binding and keeps the three clickable views. unbind may run once: it nulls the fields and
 * removes the listeners, and a second call throws.
 */
package com.galleza.hulu.verse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.verse.view.CardSlidePanel;

/**
 * SentencesFragment 视图绑定
 */

public class SentencesFragment_ViewBinding implements Unbinder {

    private SentencesFragment target;
    private View sourceView;
    private View likeView;
    private View shareView;

    @UiThread
    public SentencesFragment_ViewBinding(final SentencesFragment target, View source) {
        this.target = target;

        View view;
        target.tvSentencesNoData = Utils.findRequiredViewAsType(source, R.id.tv_sentences_no_data, "field 'tvSentencesNoData'", ZhTextView.class);
        // findRequiredView throws, naming the quoted field, if the id is missing, so a layout
        // change breaks binding at once rather than at first use.
        view = Utils.findRequiredView(source, R.id.rb_sentences_source, "field 'rbSentencesSource' and method 'onClick'");
        target.rbSentencesSource = Utils.castView(view, R.id.rb_sentences_source, "field 'rbSentencesSource'", RoundButton.class);
        // Kept so unbind can remove this view's listener later.
        sourceView = view;
        // A DebouncingOnClickListener ignores a click that comes too soon after another, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sentences_like, "field 'tvSentencesLike' and method 'onClick'");
        target.tvSentencesLike = Utils.castView(view, R.id.tv_sentences_like, "field 'tvSentencesLike'", ZhTextView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sentences_share, "field 'ivSentencesShare' and method 'onClick'");
        target.ivSentencesShare = Utils.castView(view, R.id.iv_sentences_share, "field 'ivSentencesShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.slideSentences = Utils.findRequiredViewAsType(source, R.id.slide_sentences, "field 'slideSentences'", CardSlidePanel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SentencesFragment target = this.target;
        // target is nulled right after this check, so a second unbind always fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSentencesNoData = null;
        target.rbSentencesSource = null;
        target.tvSentencesLike = null;
        target.ivSentencesShare = null;
        target.slideSentences = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // classes.
        sourceView.setOnClickListener(null);
        sourceView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
