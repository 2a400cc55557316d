/*
 * Binds the views of a MagazineActivity layout to the activity's fields and sends clicks on three
 * of them (vip, the follow button and the user area) to the activity's onClick. The constructor
 * finds each view by resource id under a source view. The Required lookups name the quoted field
 * when an id is missing or the view has the wrong type. The class keeps the activity and the three
 * clickable views, so that unbind can clear the activity's fields and then detach the listeners.
 * Construct it once the layout is in place, and call unbind at most once, because a second call
 * throws.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.lib.view.headerlayout.EasyHeaderLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.yi2580.roundview.RoundTextView;

public class MagazineActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null here means the bindings are already cleared.
     */
    private MagazineActivity target;

    /**
     * Kept apart from the activity's own fields so that unbind can still reach these views to
     * remove their listeners after it has nulled those fields.
     */
    private View vipView;
    private View btnMagazineFollowView;
    private View vMagazineUserView;

    @UiThread
    public MagazineActivity_ViewBinding(MagazineActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's whole
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MagazineActivity_ViewBinding(final MagazineActivity target, View source) {
        this.target = target;

        View view;
        target.rvMagazineList = Utils.findRequiredViewAsType(source, R.id.rv_magazine_list, "field 'rvMagazineList'", RecyclerView.class);
        // The view is looked up once and reused for both the typed field and the click listener,
        // so both refer to the same instance.
        view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'onClick'");
        target.vip = Utils.castView(view, R.id.vip, "field 'vip'", ImageView.class);
        vipView = view;
        // The debouncing listener keeps rapid repeated taps from each reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same onClick, so the activity must tell the clicked
                // view apart by its id.
                target.onClick(v);
            }
        });
        target.tvMagazineTitle = Utils.findRequiredViewAsType(source, R.id.tv_magazine_title, "field 'tvMagazineTitle'", BhTextView.class);
        target.tvMagazineIntro = Utils.findRequiredViewAsType(source, R.id.tv_magazine_intro, "field 'tvMagazineIntro'", ZhTextView.class);
        target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", ZhTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_magazine_follow, "field 'btnMagazineFollow' and method 'onClick'");
        target.btnMagazineFollow = Utils.castView(view, R.id.btn_magazine_follow, "field 'btnMagazineFollow'", RoundTextView.class);
        btnMagazineFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.magazineStore = Utils.findRequiredViewAsType(source, R.id.magazine_store, "field 'magazineStore'", RelativeLayout.class);
        target.viewHeaderMagazine = Utils.findRequiredViewAsType(source, R.id.view_header_magazine, "field 'viewHeaderMagazine'", LinearLayout.class);
        target.rlMagazineContent = Utils.findRequiredViewAsType(source, R.id.rl_magazine_content, "field 'rlMagazineContent'", RecyclerView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted. The same
        // holds for line below.
        target.bgTopBar = Utils.findRequiredView(source, R.id.bg_top_bar, "field 'bgTopBar'");
        target.ehlMagazine = Utils.findRequiredViewAsType(source, R.id.ehl_magazine, "field 'ehlMagazine'", EasyHeaderLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", HLToolBar.class);
        view = Utils.findRequiredView(source, R.id.v_magazine_user, "field 'vMagazineUser' and method 'onClick'");
        target.vMagazineUser = Utils.castView(view, R.id.v_magazine_user, "field 'vMagazineUser'", LinearLayout.class);
        vMagazineUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivMagazineHeader = Utils.findRequiredViewAsType(source, R.id.iv_magazine_header, "field 'ivMagazineHeader'", SimpleDraweeView.class);
        target.tvMagazineName = Utils.findRequiredViewAsType(source, R.id.tv_magazine_name, "field 'tvMagazineName'", BhTextView.class);
        target.ivMagazineBg = Utils.findRequiredViewAsType(source, R.id.iv_magazine_bg, "field 'ivMagazineBg'", SimpleDraweeView.class);
        target.tvMagazineIsLoadingRight = Utils.findRequiredViewAsType(source, R.id.tv_magazine_is_loading_right, "field 'tvMagazineIsLoadingRight'", ZhTextView.class);
        target.tvMagazineIsLoadingLeft = Utils.findRequiredViewAsType(source, R.id.tv_magazine_is_loading_left, "field 'tvMagazineIsLoadingLeft'", ZhTextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MagazineActivity target = this.target;
        // Reading into a local and nulling the field first makes a repeated unbind fail here
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree.
        target.rvMagazineList = null;
        target.vip = null;
        target.tvMagazineTitle = null;
        target.tvMagazineIntro = null;
        target.tvStoreTitle = null;
        target.btnMagazineFollow = null;
        target.magazineStore = null;
        target.viewHeaderMagazine = null;
        target.rlMagazineContent = null;
        target.bgTopBar = null;
        target.ehlMagazine = null;
        target.toolBar = null;
        target.vMagazineUser = null;
        target.ivMagazineHeader = null;
        target.tvMagazineName = null;
        target.ivMagazineBg = null;
        target.tvMagazineIsLoadingRight = null;
        target.tvMagazineIsLoadingLeft = null;
        target.line = null;
        target.rootLayout = null;

        // The anonymous listeners capture target, so removing them keeps these views from holding
        // the activity after unbind.
        vipView.setOnClickListener(null);
        vipView = null;
        btnMagazineFollowView.setOnClickListener(null);
        btnMagazineFollowView = null;
        vMagazineUserView.setOnClickListener(null);
        vMagazineUserView = null;
    }
}
