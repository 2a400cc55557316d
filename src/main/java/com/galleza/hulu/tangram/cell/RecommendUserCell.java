/*
 * Binds a recommended-user card and changes the list data in place when its actions are used.
 * fillView parses the "result" param into a SimpleUser and shows the avatar, name, intro and a
 * follow label chosen by isFollow. The first action removes this cell from its parent card;
 * failing that, it tries the banner held as the parent's first cell, then requests a refresh. The
 * third action marks the user as followed, both in the parsed SimpleUser and in the raw "result"
 * JSON held in extras.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.tangram.listener.ActionClickListener;
import com.galleza.hulu.tangram.view.UserView;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.cell.BannerCell;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUserCell extends BaseCell implements ActionClickListener {

    private static final String TAG = "RecommendUserCell";

    private Context context;
    private UserView userView;
    private SimpleUser user;

    @Override
    public void bindView(@NonNull View view) {
        fillView((UserView) view);
    }

    @Override
    public void parseWith(JSONObject data) {
        super.parseWith(data);
    }

    @Override
    public void parseStyle(@Nullable JSONObject stylesJson) {
        super.parseStyle(stylesJson);

    }

    public void fillView(@NonNull UserView itemView) {
        userView = itemView;
        context = itemView.getContext();
        itemView.setCustomClickListener(this);
        try{
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            user = gson.fromJson(object.toString(), SimpleUser.class);
            itemView.headerView.setImageURI(user.getDisplayImage());
            itemView.nameText.setText(user.getUsername());
            itemView.introText.setText(user.getIntro());
            // isFollow equal to 1 selects the first label; any other value, including 0, selects
            // the second.
            itemView.submitButton.setText(user.getIsFollow() == 1 ? "已关注" : "关注");

        }catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick2(View view) {

    }

    @Override
    public void onFirstClick(View view) {
        // removeCell returns false when this cell is not a direct child of the parent card, which
        // leads to the banner search below.
        boolean result = parent.removeCell(this);
        if(!result){
            BaseCell cell = (BaseCell) parent.getCells().get(0);
            if(cell instanceof BannerCell){// the cell may sit inside a banner instead
                BannerCell bannerCell = (BannerCell) cell;
                result = bannerCell.mCells.remove(this);
                // When the banner loses its last child, its header is also set to null, so the
                // emptied banner has no header.
                if(result && bannerCell.mCells.size() == 0){
                    bannerCell.mHeader = null;
                }
            }
        }
        // onRemoved runs only after a successful removal from either place, but notifyDataChange
        // runs in every case.
        if(result)
            onRemoved();
        notifyDataChange();
    }

    @Override
    public void onSecondClick(View view) {

    }

    @Override
    public void onThirdClick(View view) {
        // Only a user whose isFollow is 0 is changed, so after the first success, repeated taps do
        // nothing and show no toast.
        if(user != null && user.getIsFollow() == 0){
            try {
                // getJSONObject runs first, so if "result" is missing or not an object, the
                // exception skips both updates and the toast. Editing the raw JSON as well means a
                // later fillView, which parses "result" again, sees isFollow as 1.
                JSONObject object = extras.getJSONObject("result");
                user.setIsFollow(1);
                object.putOpt("isFollow", 1);
                Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
