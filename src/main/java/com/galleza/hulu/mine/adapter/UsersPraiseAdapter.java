/*
 * Shows users in the item_users_praise layout as a display image and a username, with no click
 * targets. convert passes each row to bindUser, which fills in exactly those two views from the
 * SimpleUser.
 */
package com.galleza.hulu.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimpleUser;

import java.util.List;

public class UsersPraiseAdapter extends BaseQuickAdapter<SimpleUser, HLViewHolder> {

    public UsersPraiseAdapter(List<SimpleUser> data) {
        super(R.layout.item_users_praise, data);
    }

    @Override
    protected void convert(HLViewHolder helper, SimpleUser item) {
        bindUser(helper, item);
    }

    protected void bindUser(HLViewHolder holder, SimpleUser user) {
        holder.setImageUri(R.id.iv_users_header, user.getDisplayImage())
                .setText(R.id.tv_users_name, user.getUsername());
    }
}
