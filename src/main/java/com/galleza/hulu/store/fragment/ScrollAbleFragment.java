/*
 * Base for the store tab fragments, combining BaseFragment with the ScrollableHelper child
 * contract that exposes the view to track.
 */
package com.galleza.hulu.store.fragment;

import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.store.view.scrollable.ScrollableHelper;

public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableChild {
}
