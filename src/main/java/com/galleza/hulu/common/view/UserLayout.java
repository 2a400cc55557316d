/*
 * Shows a horizontal row of overlapping user avatars, followed by a count label and a fixed
 * suffix. The constructor inflates the layout and wires a horizontal LinearLayoutManager, the
 * adapter and the overlap decoration. setCommonUsers then replaces the adapter data with at most a
 * capped number of users and sets the texts. The adapter is built from the users field while it is
 * still null, so it gets no data until setCommonUsers runs.
 */
package com.galleza.hulu.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.lib.utils.DimenUtil;

import java.util.List;

public class UserLayout extends RelativeLayout {


    private List<SimpleUser> users;
    private UserAdapter adapter;
    private RecyclerView recyclerView;
    private TextView amountText;
    private TextView suffixText;

    public UserLayout(Context context) {
        this(context,null);
    }

    public UserLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_user_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_common_users);
        amountText = (TextView) findViewById(R.id.tv_common_users_amount);
        suffixText = (TextView) findViewById(R.id.tv_common_users_suffix);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new UserAdapter(users);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
    }

    /**
     * Caps the row at 8 avatars.
     */
    public void setCommonUsers(List<SimpleUser> users,int amount){
        setCommonUsers(users,8,amount);
    }

    public void setCommonUsers(List<SimpleUser> users,int upperLimit,int amount){
        // Uses the smaller of list size and upperLimit: 12 users with a limit of 8 show the first
        // 8, while 3 users show all 3. subList is a view backed by the caller's list, so the
        // adapter shares that list's storage.
        int size = users.size() < upperLimit ? users.size() : upperLimit;
        adapter.setNewData(users.subList(0,size));
        // The amount is shown as given, whatever the number of avatars displayed; "人" is appended
        // as a count of people, and the suffix reads "purchased".
        amountText.setText(amount+"人");
        suffixText.setText("已购买");
    }

    private class UserAdapter extends BaseQuickAdapter<SimpleUser, BaseViewHolder> {

        public UserAdapter(List<SimpleUser> data) {
            super(R.layout.custom_view_user_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleUser item) {
            bindUserHead(helper, item);
        }

        protected void bindUserHead(BaseViewHolder holder, SimpleUser user) {
            SimpleDraweeView draweeView;
            draweeView = holder.getView(R.id.sdv_common_user_head);
            draweeView.setImageURI(user.getDisplayImage());
        }
    }

    /**
     * Every item after the first gets a negative left offset, so it slides spacing pixels over its
     * left neighbour; the first item has no offset, so the row starts flush. With 5 dp at density
     * 3, each avatar overlaps the previous one by 15 px.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpaceItemDecoration(int space) {
            // Converts dp to pixels once, at construction.
            this.spacing = DimenUtil.dpToPx(space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            if (position == 0) {
                outRect.left = 0;
            } else {
                outRect.left = -spacing;
            }
        }
    }
}
