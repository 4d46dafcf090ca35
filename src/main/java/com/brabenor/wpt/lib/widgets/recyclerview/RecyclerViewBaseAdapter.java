/*
 * Backs a RecyclerView with a list of items and gives its holders click and long-click handling
 * that reports data positions. Holders read the adapter's recyclerView, set through
 * setRecyclerView, and subtract that list's header views from their layout position before calling
 * the ItemClickListener. Most methods first let PatchProxy supply the result.
 */
package com.brabenor.wpt.lib.widgets.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerViewBaseAdapter<T>.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ArrayList<T> items;
    private RecyclerViewExtended recyclerView;

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3666, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list counts as empty, so the adapter shows no rows before items are assigned.
        return this.items != null ? this.items.size() : 0;
    }

    public void setRecyclerView(RecyclerViewExtended recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever rows before it are added or
        // removed.
        return (long) position;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected ItemClickListener listener;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        // layout position without the header views of the attached list
        public int getDataPosition() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3671, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Example: layout position 3 with one header view gives 2; without a recyclerView set,
            // the layout position is returned as is.
            int p = getLayoutPosition();
            if (RecyclerViewBaseAdapter.this.recyclerView != null) {
                p -= RecyclerViewBaseAdapter.this.recyclerView.getHeaderViewsCount();
            }
            return p;
        }

        @Override
        public void onClick(View view) {
            // Nothing happens without a listener or when PatchProxy took the call.
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3669, new Class[]{View.class}, Void.TYPE).isSupported && this.listener != null) {
                this.listener.onItemClick(view, getDataPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3670, new Class[]{View.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The long click counts as consumed only when a listener exists and returns true.
            if (this.listener == null || !this.listener.onItemLongClick(view, getDataPosition())) {
                return false;
            }
            return true;
        }
    }
}
