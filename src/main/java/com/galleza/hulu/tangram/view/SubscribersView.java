/*
 * Shows a horizontal, overlapping strip of subscriber avatars with a count label and a state
 * label, and forwards taps on the whole view to a ClickListener. Every constructor runs initView,
 * which inflates the layout and wires a RecyclerView to an adapter built on the avatarUrls list.
 * setSubscribers or setSubscribersWithLimit later refill that list and set the two labels.
 * SpaceItemDecoration pulls each avatar after the first leftward so that neighbours overlap.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.tangram.listener.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class SubscribersView extends FrameLayout implements View.OnClickListener{

    private RecyclerView recyclerView;
    private TextView stateText;
    private TextView amountText;
    /**
     * Backing list passed to the adapter in initView; it is cleared and refilled in place so the
     * adapter keeps working on the same instance.
     */
    private List<String> avatarUrls;
    private ClickListener clickListener;
    private SubscribersAdapter adapter;

    public SubscribersView(Context context) {
        super(context);
        initView(context);
    }

    public SubscribersView(Context context, AttributeSet attrs){
        super(context,attrs);
        initView(context);
    }

    public SubscribersView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_view_subscribers,this);
        setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_subscribers);
        amountText = (TextView) findViewById(R.id.tv_subscribers_amount);
        stateText = (TextView)findViewById(R.id.tv_subscribe_state);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        avatarUrls = new ArrayList<>();
        adapter = new SubscribersAdapter(avatarUrls);
        recyclerView.setAdapter(adapter);
        // 5 dp of overlap between neighbouring avatars, converted to pixels once by the
        // decoration's constructor.
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
    }

    public void setSubscribers(List<SimpleUser> users,int count,String state){
        // Default cap: at most 5 user avatars are shown.
        setSubscribersWithLimit(users,count,5,state);
    }

    public void setSubscribersWithLimit(List<SimpleUser> users, int count, int limitNum, String state){
        // A null list returns early, leaving the previous avatars, count and state on screen.
        if(users==null){
            return;
        }
        // For example, 8 users with limitNum 5 copy 5 avatars, while 2 users copy only 2.
        int minNum = Math.min(users.size(),limitNum);
        avatarUrls.clear();
        for(int i=0;i<minNum;i++){
            avatarUrls.add(users.get(i).getDisplayImage());
        }
        // A fixed image is always appended after the user avatars, so the strip holds minNum + 1
        // items, for example 6 in the 8-user case above.
        avatarUrls.add("https://cdn.example/9568be2914b86b61af61.png");
        adapter.notifyDataSetChanged();
        amountText.setText(String.valueOf(count));
        // An empty or null state falls back to a fixed default label.
        if(TextUtils.isEmpty(state)){
            stateText.setText("已关注");
        }else {
            stateText.setText(state);
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on the whole frame arrive here, because initView registers this handler on the
        // root view alone; without a listener they are ignored.
        if(clickListener==null){
            return;
        }
        clickListener.onClick2(v);
    }



    private class SubscribersAdapter extends BaseQuickAdapter<String,HLViewHolder>{

        public SubscribersAdapter(List<String> data) {
            super(R.layout.custom_view_user_item,data);
        }

        @Override
        protected void convert(HLViewHolder helper, String item) {
            bindAvatar(helper,item);
        }

        protected void bindAvatar(HLViewHolder holder, String url){
            holder.setImageUri(R.id.sdv_common_user_head,url);
        }
    }

    /**
     * Overlaps avatars by shifting every item after the first to the left.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

        int spacing;

        public SpaceItemDecoration(int dp){
            spacing = DimenUtil.dpToPx(dp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns NO_POSITION (-1) for a view without a valid adapter
            // position; that is not 0, so such a view also gets the negative offset.
            int pos = parent.getChildAdapterPosition(view);
            outRect.right = 0;
            outRect.top=0;
            outRect.bottom=0;
            if(pos==0){
                outRect.left = 0;
            }else {
                // A negative left offset makes the item start spacing pixels before the previous
                // one ends, so with 5 dp every avatar after the first overlaps its neighbour by 5
                // dp.
                outRect.left = -spacing;
            }
        }
    }


    public void setCustomClickListener(ClickListener listener){
        clickListener = listener;
    }

}
