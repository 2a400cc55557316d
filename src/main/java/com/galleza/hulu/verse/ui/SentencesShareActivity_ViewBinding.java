/*
 * Looks up SentencesShareActivity's views by id in the constructor, fills the activity's fields,
 * and routes the share-row buttons through one shared click object. unbind nulls every field it
 * set and detaches the listeners, and it may run only once per binding.
 */
package com.galleza.hulu.verse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

/**
 * SentencesShareActivity 视图绑定: the card views, and the four buttons of the share row, which all
 * call onClick.
 */
public class SentencesShareActivity_ViewBinding implements Unbinder {
    private SentencesShareActivity target;
    private View saveView;
    private View wechatView;
    private View circleView;
    private View cancelView;

    @UiThread
    public SentencesShareActivity_ViewBinding(SentencesShareActivity target) {
        // The one-argument form binds against the window's decor view, so it must run after
        // setContentView has installed the layout, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SentencesShareActivity_ViewBinding(final SentencesShareActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type; the quoted string names the field in that error.
        target.llVerseCard = Utils.findRequiredViewAsType(source, R.id.ll_verse_card, "field 'llVerseCard'", LinearLayout.class);
        target.tvVerseCardSummary = Utils.findRequiredViewAsType(source, R.id.tv_verse_card_summary, "field 'tvVerseCardSummary'", TextView.class);
        target.llVerseCardFrom = Utils.findRequiredViewAsType(source, R.id.ll_verse_card_from, "field 'llVerseCardFrom'", LinearLayout.class);
        target.tvVerseCardFrom = Utils.findRequiredViewAsType(source, R.id.tv_verse_card_from, "field 'tvVerseCardFrom'", TextView.class);
        // One DebouncingOnClickListener serves all four buttons, so after a click on any of them
        // further clicks are ignored until it re-enables itself on the main thread, and a double
        // tap does not act twice.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        // Each button is also kept as a plain View so unbind can remove its listener after the
        // target's typed field is cleared.
        saveView = Utils.findRequiredView(source, R.id.tv_share_save, "field 'tvShareSave' and method 'onClick'");
        target.tvShareSave = Utils.castView(saveView, R.id.tv_share_save, "field 'tvShareSave'", TextView.class);
        saveView.setOnClickListener(click);
        wechatView = Utils.findRequiredView(source, R.id.tv_share_save_wechat, "field 'tvShareSaveWechat' and method 'onClick'");
        target.tvShareSaveWechat = Utils.castView(wechatView, R.id.tv_share_save_wechat, "field 'tvShareSaveWechat'", TextView.class);
        wechatView.setOnClickListener(click);
        circleView = Utils.findRequiredView(source, R.id.tv_share_save_circle, "field 'tvShareSaveCircle' and method 'onClick'");
        target.tvShareSaveCircle = Utils.castView(circleView, R.id.tv_share_save_circle, "field 'tvShareSaveCircle'", TextView.class);
        circleView.setOnClickListener(click);
        cancelView = Utils.findRequiredView(source, R.id.tv_share_cancel, "field 'tvShareCancel' and method 'onClick'");
        target.tvShareCancel = Utils.castView(cancelView, R.id.tv_share_cancel, "field 'tvShareCancel'", TextView.class);
        cancelView.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        SentencesShareActivity target = this.target;
        // A second unbind finds target null and throws, so the activity must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llVerseCard = null;
        target.tvVerseCardSummary = null;
        target.llVerseCardFrom = null;
        target.tvVerseCardFrom = null;
        target.tvShareSave = null;
        target.tvShareSaveWechat = null;
        target.tvShareSaveCircle = null;
        target.tvShareCancel = null;

        // Removing the listeners stops the views from referencing this binding and the activity
        // through the shared click object.
        saveView.setOnClickListener(null);
        saveView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        circleView.setOnClickListener(null);
        circleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
