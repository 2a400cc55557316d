/*
 * Displays a recommended-user card (avatar, name, intro, action button and close icon) and routes
 * taps to an ActionClickListener. initView inflates the layout and registers this view as the
 * click handler on the card root and on the close icon, avatar and submit button. onClick then
 * picks a listener callback from the id of the tapped view. The fields are public so callers can
 * fill the text and image views directly.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ActionClickListener;

public class UserView extends RelativeLayout implements View.OnClickListener{

    public SimpleDraweeView headerView;
    public TextView nameText;
    public TextView introText;
    public RoundButton submitButton;

    private ActionClickListener clickListener;
    public ImageView closeButton;

    public UserView(Context context) {
        super(context);
        initView(context);
    }

    public UserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.item_view_recommend_user,this);
        setOnClickListener(this);

        closeButton = (ImageView)findViewById(R.id.iv_main_user_close);
        closeButton.setOnClickListener(this);
        headerView = (SimpleDraweeView) findViewById(R.id.iv_main_user_header);
        headerView.setOnClickListener(this);
        nameText = (TextView)findViewById(R.id.tv_main_user_name);
        introText = (TextView)findViewById(R.id.tv_main_user_intro);
        submitButton = (RoundButton)findViewById(R.id.rb_main_user_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Until setCustomClickListener is called, every tap is dropped.
        if(clickListener==null){
            return;
        }else {
            // Close maps to onFirstClick, avatar to onSecondClick and submit to onThirdClick; the
            // card root, and any other view routed here, falls through to onClick2.
            switch (v.getId()){
                case R.id.iv_main_user_close:
                    clickListener.onFirstClick(v);
                    break;
                case R.id.iv_main_user_header:
                    clickListener.onSecondClick(v);
                    break;
                case R.id.rb_main_user_submit:
                    clickListener.onThirdClick(v);
                    break;
                default:
                    clickListener.onClick2(v);
            }
        }
    }


    /**
     * Can be replaced at any time; passing null turns off all click forwarding.
     */
    public void setCustomClickListener(ActionClickListener listener){
        this.clickListener = listener;
    }
}
