/*
 * Binds a list of users into rows that show each user's avatar image and name. The quick adapter
 * calls convert once per row, and convert delegates to bindUser.
 */
package com.galleza.hulu.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimpleUser;

import java.util.List;

public class PraiseUserAdapter extends BaseQuickAdapter<SimpleUser, HLViewHolder> {

    public PraiseUserAdapter(List<SimpleUser> data) {
        super(R.layout.item_users_praise, data);
    }

    @Override
    protected void convert(HLViewHolder helper, SimpleUser item) {
        bindUser(helper, item);
    }

    /**
     * Protected so a subclass can change how a user row is filled; the setters chain on the same
     * holder.
     */
    protected void bindUser(HLViewHolder holder, SimpleUser user) {
        holder.setImageUri(R.id.iv_users_header, user.getDisplayImage())
                .setText(R.id.tv_users_name, user.getUsername());
    }

}
