package com.galleza.hulu.host;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import static org.junit.Assert.fail;

/**
 * Finds a row of a list on a screen as a user would: scrolls the RecyclerView to each row in turn
 * until one shows the text (and holds the view id, when given), so that it can be clicked.
 */
public final class ListItems {
    private ListItems() {
    }

    /** The row showing this text; with childId, that view inside the row. */
    public static View find(RecyclerView list, String text, int childId) throws Exception {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            HostTestBase.step();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder == null || !AppHost.visibleTexts(holder.itemView).contains(text)) {
                continue;
            }
            View view = childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
            if (view != null) {
                return view;
            }
        }
        fail("no row shows " + text);
        return null;
    }

    /** Waits until the list has rows, then clicks the row showing this text (or its view childId). */
    public static void click(final RecyclerView list, String text, int childId) throws Exception {
        HostTestBase.waitFor("rows in the list", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        find(list, text, childId).performClick();
        HostTestBase.step();
    }
}
