/*
 * RecyclerView adapter base that appends one footer row to a non-empty list. The last position has
 * view type 0 and gets a LoadStatusHolder whose text reflects the loading and waitingPull flags.
 * Every other position goes to the subclass's createDataViewHolder and bindDataViewHolder, using
 * its own view type.
 */
package com.evrenor.lib.common.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.LayoutIds;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 需要脚部load时，添加加载布局（加载更多，没有更多）
 *
 */
public abstract class BaseLoadAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<T> items = new ArrayList<>();
    /**
     * Checked before waitingPull when the footer is bound.
     */
    protected boolean loading = false;
    protected boolean waitingPull = false;

    /**
     * 子类可以重写
     */
    public int getDataViewType(int position) {
        // Must not return 0, because 0 marks the footer; getItemViewType throws if it does.
        return 1;
    }

    /**
     * 此方法只需要 运送数据即可
     */
    public abstract void bindDataViewHolder(VH holder, int position);

    public abstract VH createDataViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4993, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The footer text changes only when this row is rebound, so a change to either flag needs
        // the last position to be notified.
        if (holder instanceof LoadStatusHolder) {
            if (loading) {
                ((LoadStatusHolder) holder).setLoadStatus(LoadStatus.LOADING);
            } else if (waitingPull) {
                ((LoadStatusHolder) holder).setLoadStatus(LoadStatus.WAIT_PULL);
            } else {
                ((LoadStatusHolder) holder).setLoadStatus(LoadStatus.NONE);
            }
        } else {
            // Unchecked cast: every holder that is not the footer comes from createDataViewHolder,
            // so it is a VH.
            bindDataViewHolder((VH) holder, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4992, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 inflates base_item_load_status as the footer row.
        if (viewType == 0) {
            return new LoadStatusHolder(inflater.inflate(LayoutIds.base_item_load_status, parent, false));
        } else {
            return createDataViewHolder(inflater, parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4994, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: with 3 items getItemCount is 4, so positions 0-2 are data and 3 is the footer.
        // Data positions match item indexes because the footer comes last.
        if (position == getItemCount() - 1) {
            return 0;
        } else {
            int type = getDataViewType(position);
            if (type == 0) {
                throw new IllegalArgumentException("viewType 0 已经被占中了，请换一个");
            } else {
                return type;
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4995, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // An empty list shows nothing, not even the footer.
        return items.size() > 0 ? items.size() + 1 : 0;
    }

}
