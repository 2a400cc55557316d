/*
 * Base fragment that records its context and activity on attach and passes non-null arguments to
 * initArguments in onCreate. It inflates getLayoutId, binds it with ButterKnife, then runs its
 * set-up hooks in a fixed order once the view exists. Visibility reaches subclasses three ways:
 * onShow on resume while not hidden and on being unhidden, and onVisible or onInvisible from the
 * user-visible hint. Views are unbound when the fragment's view is destroyed.
 */
package com.galleza.hulu.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the generated *_ViewBinding, then
 * calls the set-up hooks (the hook names of every generation of fragments are kept).
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Activity activity;
    /**
     * Set in onCreateView; initToolBar reads it, so initToolBar works only after that.
     */
    protected View rootView;
    protected Toolbar toolBar;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Holds getActivity() at attach time; setStatusBarColor checks it for null.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArguments runs only when there are arguments, while initData(Bundle) gets
        // getArguments() even when it is null.
        if (getArguments() != null) {
            initArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is not attached to container here, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first hook receives the arguments, not the saved state its parameter name suggests.
        initData(getArguments());
        initView(view);
        initViews(view);
        onViewCreated(view);
        initData();
        loadData();
        loadInitialData();
        onLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFragment();
        // onShow can run on every resume and on every unhide, so subclasses should expect it to
        // repeat.
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager adapters may call this before the view exists, so onVisible and onInvisible
        // can run with no views bound.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void initArguments(Bundle arguments) {
    }

    /**
     * Called with the fragment's arguments.
     */
    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void onViewCreated(View view) {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void loadInitialData() {
    }

    protected void onLoadData() {
    }

    /**
     * The tab of this fragment was tapped again while shown (MainActivity).
     */
    public void onFragmentShow() {
        scrollToTop();
        onReselect();
    }

    public void scrollToTop() {
    }

    public void onReselect() {
    }

    public void onShow() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    protected void onResumeFragment() {
    }

    protected void onPauseFragment() {
    }

    protected void initToolBar(int toolbarId) {
        // Only finds the toolbar; unlike BaseActivity.initToolbar, it does not make it an action
        // bar.
        toolBar = (Toolbar) rootView.findViewById(toolbarId);
    }

    /**
     * True when there is no error; an error is logged.
     */
    protected boolean checkException(Exception e) {
        if (e != null) {
            Log.e(getClass().getSimpleName(), "", e);
            return false;
        }
        return true;
    }

    protected void setStatusBarColor(@ColorRes int color) {
        // Does nothing below API 21 or when detached; the color is a resource id, resolved through
        // ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }
}
