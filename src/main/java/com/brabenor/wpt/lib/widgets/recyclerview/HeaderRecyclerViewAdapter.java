/*
 * Lays out an optional header row, the data rows and an optional footer row in one RecyclerView
 * adapter. Subclasses supply the data count and the two flags. getItemCount and getItemViewType
 * turn adapter positions into three kinds of row, and onCreateViewHolder picks the matching
 * factory from the view type. onBindViewHolder maps positions back, shifting data positions down
 * by one when a header is present. Each overridden method first gives PatchProxy the chance to
 * supply the result.
 */
package com.brabenor.wpt.lib.widgets.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class HeaderRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ArrayList<T> items;

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int i);

    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int i);

    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int i);

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int i);

    public abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup, int i);

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup, int i);

    public abstract int getDataCount();

    /**
     * Receives the data index, already reduced by one when there is a header. Its values must
     * differ from the two reserved header and footer types, or onCreateViewHolder would build a
     * header or footer for that row.
     */
    public abstract int getDataItemViewType(int i);

    public abstract boolean hasFooter();

    public abstract boolean hasHeader();

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3654, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The data rows are counted by getDataCount. For example, 3 items with both a header and a footer
        // give 5.
        int n = getDataCount();
        if (hasHeader()) {
            n++;
        }
        return hasFooter() ? n + 1 : n;
    }

    // Integer.MIN_VALUE marks the header view type, -2147483647 the footer view type
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3656, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (position == 0 && hasHeader()) {
            return Integer.MIN_VALUE;
        }
        // The footer sits right after the last data row. With a header and 3 items, position 0 is
        // the header, 4 is the footer, and position 2 asks getDataItemViewType for index 1.
        if (position == getDataCount() + (hasHeader() ? 1 : 0) && hasFooter()) {
            return -2147483647;
        }
        return getDataItemViewType(position - (hasHeader() ? 1 : 0));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3645, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both the position and the holder's view type must match, so a data row never binds as a
        // header or footer. The footer binder receives the raw adapter position, unlike data rows.
        if (position == 0 && holder.getItemViewType() == Integer.MIN_VALUE) {
            bindHeaderViewHolder(holder, position);
        } else if (position == getDataCount() + (hasHeader() ? 1 : 0) && holder.getItemViewType() == -2147483647) {
            bindFooterViewHolder(holder, position);
        } else {
            bindDataViewHolder(holder, position - (hasHeader() ? 1 : 0));
        }
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3644, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        if (viewType == Integer.MIN_VALUE) {
            return createHeaderViewHolder(parent, viewType);
        }
        if (viewType == -2147483647) {
            return createFooterViewHolder(parent, viewType);
        }
        return createDataViewHolder(parent, viewType);
    }

}
