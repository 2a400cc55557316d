// Stand-in for ViewPagerLayoutManager (com.leochuan), written for this app: makes a
// ViewPagerLayoutManager list stop with an item centred, a fling moving one page.
package com.leochuan;

import android.support.v7.widget.RecyclerView;

public class PageSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
            ViewPagerLayoutManager manager = manager();
            if (manager == null) return;
            int delta = manager.getOffsetToPosition(manager.getCurrentPosition());
            if (delta != 0) rv.smoothScrollBy(delta, 0);
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) return;
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private ViewPagerLayoutManager manager() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) return null;
        return (ViewPagerLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager manager = manager();
        if (manager == null || manager.getItemCount() == 0) return false;
        float exact = manager.getExactPosition();
        // Only velocityX is read because the stub manager is horizontal only, while the library's
        // helper also snaps vertical ViewPagerLayoutManagers.
        int target = velocityX > 0 ? (int) Math.floor(exact) + 1 : (int) Math.ceil(exact) - 1;
        target = Math.max(0, Math.min(target, manager.getItemCount() - 1));
        recyclerView.smoothScrollBy(manager.getOffsetToPosition(target), 0);
        return true;
    }
}
