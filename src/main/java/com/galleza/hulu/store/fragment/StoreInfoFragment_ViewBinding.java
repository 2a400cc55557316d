/*
 * ButterKnife binding for StoreInfoFragment. The constructor looks up each annotated view in the
 * inflated source, assigns it to the fragment's fields and attaches debounced click listeners to
 * the website, email and phone views that call the fragment's onClick. Those three views are kept
 * here so unbind can detach their listeners, and unbind also nulls every fragment field. An
 * instance can be unbound only once.
 */
package com.galleza.hulu.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class StoreInfoFragment_ViewBinding implements Unbinder {
    private StoreInfoFragment target;

    private View siteView;
    private View emailView;
    private View phoneView;

    @UiThread
    public StoreInfoFragment_ViewBinding(final StoreInfoFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has a different view type; the quoted text names the
        // field in that error.
        target.rootStoreInfo = Utils.findRequiredViewAsType(source, R.id.root_store_info, "field 'rootStoreInfo'", NestedScrollView.class);
        target.tvStoreInfoIntro = Utils.findRequiredViewAsType(source, R.id.tv_store_info_intro, "field 'tvStoreInfoIntro'", TextView.class);
        target.tvStoreInfoNote = Utils.findRequiredViewAsType(source, R.id.tv_store_intro_note, "field 'tvStoreInfoNote'", TextView.class);
        // Clickable views are first found as plain View, then cast, so the same view both fills
        // the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_store_info_site, "field 'tvStoreInfoSite' and method 'onClick'");
        target.tvStoreInfoSite = Utils.castView(view, R.id.tv_store_info_site, "field 'tvStoreInfoSite'", TextView.class);
        siteView = view;
        // The debouncing listener drops clicks that follow too closely, so a double tap does not
        // run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_store_info_email, "field 'tvStoreInfoEmail' and method 'onClick'");
        target.tvStoreInfoEmail = Utils.castView(view, R.id.tv_store_info_email, "field 'tvStoreInfoEmail'", TextView.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_store_info_phone, "field 'tvStoreInfoPhone' and method 'onClick'");
        target.tvStoreInfoPhone = Utils.castView(view, R.id.tv_store_info_phone, "field 'tvStoreInfoPhone'", TextView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreInfoFragment target = this.target;
        // Clearing target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootStoreInfo = null;
        target.tvStoreInfoIntro = null;
        target.tvStoreInfoNote = null;
        target.tvStoreInfoSite = null;
        target.tvStoreInfoEmail = null;
        target.tvStoreInfoPhone = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment.
        siteView.setOnClickListener(null);
        siteView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
