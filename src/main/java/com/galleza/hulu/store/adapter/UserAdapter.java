/*
 * Binds each SimpleUser to the simple user row, taking the avatar from the display image and the
 * name from the username. convert only forwards to bindUser, so a subclass can override bindUser
 * to change the row.
 */
package com.galleza.hulu.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimpleUser;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<SimpleUser, HLViewHolder> {
    public UserAdapter(List data) {
        super(R.layout.item_users_simple, data);
    }

    @Override
    protected void convert(HLViewHolder helper, SimpleUser item) {
        bindUser((HLViewHolder)helper, (SimpleUser)item);
    }

    /**
     * Items must be SimpleUser and the holder an HLViewHolder, otherwise the casts throw.
     */
    protected void bindUser(HLViewHolder holder, SimpleUser user){
        holder.setImageUri(R.id.iv_users_header, user.getDisplayImage())
                .setText(R.id.tv_users_name, user.getUsername());
    }
}
