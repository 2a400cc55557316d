// Stand-in for ViewPagerLayoutManager (com.leochuan), written for this app: a carousel whose
// centred item is full size and whose neighbours shrink with their distance from the centre,
// itemSpace pixels apart.
package com.leochuan;

import android.content.Context;
import android.view.View;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private static final float MIN_SCALE = 0.8f;
    private final int itemSpace;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context);
        this.itemSpace = itemSpace;
    }

    @Override
    protected float setInterval() {
        return itemWidth + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float distance = Math.min(Math.abs(targetOffset), interval);
        float scale = 1f - (1f - MIN_SCALE) * (interval <= 0 ? 0 : distance / interval);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
