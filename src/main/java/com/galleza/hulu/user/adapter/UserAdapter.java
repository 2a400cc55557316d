/*
 * Renders each SimpleUser as a row with avatar, name, intro and a follow button whose selected
 * state follows getIsFollow. The button is hidden on the signed-in user's own row. Taps on it go
 * to the adapter's item-child click listener rather than being handled here.
 */
package com.galleza.hulu.user.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimpleUser;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<SimpleUser, HLViewHolder> {
    /**
     * Read once, in the constructor, so a later change of signed-in user is not seen by an
     * existing adapter.
     */
    private String currentUserId;

    public UserAdapter(List<SimpleUser> users) {
        super(R.layout.item_users, users);
        initCurrentUserId();
    }

    private void initCurrentUserId() {
        currentUserId = UserManager.getInstance().getUserId();
        // Falls back to a non-null value so that the equals call in convertUser always has a
        // receiver when no user id is available.
        if (currentUserId == null) {
            currentUserId = new String();
        }
    }

    @Override
    protected void convert(HLViewHolder helper, SimpleUser item) {
        convertUser(helper, item);
    }

    /**
     * Protected, so subclasses can call or override the row binding.
     */
    protected void convertUser(HLViewHolder helper, SimpleUser item) {
        helper.setImageUri(R.id.iv_users_header, item.getDisplayImage())
                .setSelectedFlag(R.id.tv_users_follow, item.getIsFollow())
                .setViewVisibility(R.id.tv_users_follow, currentUserId.equals(item.getUserId()) ? View.GONE: View.VISIBLE)
                .setText(R.id.tv_users_name, item.getUsername())
                .setText(R.id.tv_users_intro, item.getIntro())
                .addOnClickListener(R.id.tv_users_follow);
    }
}
