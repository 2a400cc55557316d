/*
 * Supplies a ViewPager with image pages built from a list of drawable resource ids, drawing each
 * page on one of three shared ImageViews. The pool of views is created on the first
 * instantiateItem call and reused by position modulo 3, so no more than three views ever exist.
 * destroyItem detaches a page's view from the container, which lets the same view be attached
 * again later for another position.
 */
package com.galleza.hulu.login.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * Counter stepped by next and previous; the position parameter of instantiateItem shadows it.
     */
    private int position;
    private List<Integer> imageResIds;
    private Context context;
    private ArrayList<ImageView> imageViews;

    public BannerAdapter(Context context, List<Integer> imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    public BannerAdapter(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        // Page count comes from the id list, which only the two-argument constructor sets.
        return imageResIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 只创建3个ImageView，按位置循环复用
        if(imageViews == null) {
            imageViews = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
            }
        }
        // Position 4 reuses view 1, which positions 1 and 7 also use; a view must be removed by
        // destroyItem before its slot is attached again, because addView rejects a child that
        // already has a parent.
        int index = position % 3;
        imageViews.get(index).setImageResource(imageResIds.get(position));
        container.addView(imageViews.get(index), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageViews.get(index);
    }

    public void next() {
        position ++;
        notifyDataSetChanged();
    }

    public void previous() {
        position --;
        // Clamped so that stepping back from 0 stays at 0.
        position = position < 0 ? 0 : position;
        notifyDataSetChanged();
    }

}
