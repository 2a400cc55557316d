/*
 * Shows the generic list layout with no further behaviour of its own.
 */
package com.galleza.hulu.main.ui.msg;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;

public class InformFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
}
