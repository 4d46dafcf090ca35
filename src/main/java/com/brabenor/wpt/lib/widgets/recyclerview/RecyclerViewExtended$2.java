package com.brabenor.wpt.lib.widgets.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Scroll listener that requests more data from the owning view.
 */
public class RecyclerViewExtended$2 extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    RecyclerViewExtended recyclerView;

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        if (PatchProxy.proxy(new Object[]{rv, newState}, this, changeQuickRedirect, false, 3710, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int i = recyclerView.getLayoutManager().Z();
        // Lists with fewer entries than the threshold, 20 by default, never trigger load-more.
        if (i >= recyclerView.loadMoreThreshold) {
            if (recyclerView.shouldLoadMore(recyclerView.getLayoutManager())) {
                if (recyclerView.loadMoreListener == null) {
                    return;
                }

                // Loading is marked before the callback, so the listener may clear it again within
                // onLoadMore.
                recyclerView.setLoading(true);
                recyclerView.loadMoreListener.onLoadMore();
            }
        }
    }
}
