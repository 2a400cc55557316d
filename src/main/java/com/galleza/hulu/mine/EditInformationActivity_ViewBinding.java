/*
 * Connects EditInformationActivity's annotated fields to the views in its layout and routes their
 * clicks. The constructor finds each required view in source, casts it into the matching field
 * and, for the six clickable ids, installs a listener that forwards to target.onClick. Those six
 * views are also kept in private fields so that unbind can detach their listeners. unbind clears
 * every field and listener and may run only once; a second call throws.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class EditInformationActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings have already been cleared.
     */
    private EditInformationActivity target;

    /**
     * References to the six clickable views, kept only so unbind can remove their listeners.
     */
    private View viewToolBarSubmit;
    private View viewHead;
    private View viewBg;
    private View viewGender;
    private View viewBirthday;
    private View viewArea;

    @UiThread
    public EditInformationActivity_ViewBinding(EditInformationActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInformationActivity_ViewBinding(final EditInformationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, using the description string to name the
        // field and method involved.
        view = Utils.findRequiredView(source, R.id.tool_bar_submit, "field 'toolBarSubmit' and method 'onClick'");
        target.toolBarSubmit = Utils.castView(view, R.id.tool_bar_submit, "field 'toolBarSubmit'", ZhTextView.class);
        viewToolBarSubmit = view;
        // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks before calling
        // doClick, which forwards to the activity's single onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.sdvEditInformationHead = Utils.findRequiredViewAsType(source, R.id.sdv_edit_information_head, "field 'sdvEditInformationHead'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit_information_head, "field 'rlEditInformationHead' and method 'onClick'");
        target.rlEditInformationHead = Utils.castView(view, R.id.rl_edit_information_head, "field 'rlEditInformationHead'", RelativeLayout.class);
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sdvEditInformationBg = Utils.findRequiredViewAsType(source, R.id.sdv_edit_information_bg, "field 'sdvEditInformationBg'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit_information_bg, "field 'rlEditInformationBg' and method 'onClick'");
        target.rlEditInformationBg = Utils.castView(view, R.id.rl_edit_information_bg, "field 'rlEditInformationBg'", RelativeLayout.class);
        viewBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tilEditInformationName = Utils.findRequiredViewAsType(source, R.id.til_edit_information_name, "field 'tilEditInformationName'", TextInputLayout.class);
        // This row is bound as a field but gets no click listener, matching its absence from the
        // activity's @OnClick ids.
        target.rlEditInformationName = Utils.findRequiredViewAsType(source, R.id.rl_edit_information_name, "field 'rlEditInformationName'", RelativeLayout.class);
        target.tvEditInformationGender = Utils.findRequiredViewAsType(source, R.id.tv_edit_information_gender, "field 'tvEditInformationGender'", ZhTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit_information_gender, "field 'rlEditInformationGender' and method 'onClick'");
        target.rlEditInformationGender = Utils.castView(view, R.id.rl_edit_information_gender, "field 'rlEditInformationGender'", RelativeLayout.class);
        viewGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvEditInformationBirthday = Utils.findRequiredViewAsType(source, R.id.tv_edit_information_birthday, "field 'tvEditInformationBirthday'", ZhTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit_information_birthday, "field 'rlEditInformationBirthday' and method 'onClick'");
        target.rlEditInformationBirthday = Utils.castView(view, R.id.rl_edit_information_birthday, "field 'rlEditInformationBirthday'", RelativeLayout.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvEditInformationArea = Utils.findRequiredViewAsType(source, R.id.tv_edit_information_area, "field 'tvEditInformationArea'", ZhTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit_information_area, "field 'rlEditInformationArea' and method 'onClick'");
        target.rlEditInformationArea = Utils.castView(view, R.id.rl_edit_information_area, "field 'rlEditInformationArea'", RelativeLayout.class);
        viewArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tilEditInformationDesc = Utils.findRequiredViewAsType(source, R.id.til_edit_information_desc, "field 'tilEditInformationDesc'", TextInputLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditInformationActivity target = this.target;
        // Guards against a second unbind: target is cleared on the first call, so calling again
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding its views after unbind.
        target.toolBarSubmit = null;
        target.sdvEditInformationHead = null;
        target.rlEditInformationHead = null;
        target.sdvEditInformationBg = null;
        target.rlEditInformationBg = null;
        target.tilEditInformationName = null;
        target.rlEditInformationName = null;
        target.tvEditInformationGender = null;
        target.rlEditInformationGender = null;
        target.tvEditInformationBirthday = null;
        target.rlEditInformationBirthday = null;
        target.tvEditInformationArea = null;
        target.rlEditInformationArea = null;
        target.tilEditInformationDesc = null;

        // Each listener is removed before its reference is dropped, so the views no longer reach
        // the activity through the forwarding listeners.
        viewToolBarSubmit.setOnClickListener(null);
        viewToolBarSubmit = null;
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewBg.setOnClickListener(null);
        viewBg = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewArea.setOnClickListener(null);
        viewArea = null;
    }
}
