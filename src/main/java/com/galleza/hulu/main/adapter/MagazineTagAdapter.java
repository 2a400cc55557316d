/*
 * Supplies magazine tag chips to a flow layout. Each getView call inflates a fresh tag view and
 * sets its text from the tag name in the shared list. The adapter keeps its own reference to the
 * list it hands to the superclass, so updateTags changes that same list in place when one exists.
 */
package com.galleza.hulu.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.main.entity.HomeItemMagazineTag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MagazineTagAdapter extends TagAdapter<HomeItemMagazineTag> {

    private Context context;
    /**
     * Same list instance given to the superclass, so clearing and refilling it changes what both
     * sides see.
     */
    private List<HomeItemMagazineTag> tags;

    public MagazineTagAdapter(Context context, List<HomeItemMagazineTag> datas) {
        super(datas);
        this.context = context;
        this.tags = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, HomeItemMagazineTag s) {
        // attachToRoot is false because the flow layout adds the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_magazine_tag, parent, false);
        RoundButton textView = (RoundButton) ViewUtils.findView(view, R.id.tv_magazine_label);
        // The text comes from the adapter's own list at this position, not from the parameter s.
        textView.setText(tags.get(position).getTagName());
        // Every newly built chip starts out deselected.
        view.setSelected(false);
        return view;
    }

    /**
     * Nothing here asks the layout to redraw, so the caller must do that for new tags to show.
     */
    public void updateTags(List<HomeItemMagazineTag> tags) {
        if(this.tags == null) {
            this.tags = tags;
        } else {
            this.tags.clear();
            this.tags.addAll(tags);
        }
    }

}
