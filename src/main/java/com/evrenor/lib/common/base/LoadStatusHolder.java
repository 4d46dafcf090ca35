/*
 * View holder for the adapter's footer row; it sets a text for each LoadStatus.
 */
package com.evrenor.lib.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenor.wpt.lib.mediacenter.MediaCenterIds;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadStatusHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView textView;

    public LoadStatusHolder(View itemView) {
        super(itemView);
        // The footer layout must contain MediaCenterIds.tvText; otherwise textView is null and
        // setLoadStatus throws.
        textView = itemView.findViewById(MediaCenterIds.tvText);
    }

    public void setLoadStatus(LoadStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 5018, new Class[]{LoadStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only LOADING has its own text; WAIT_PULL and NONE share the same message.
        if (status == LoadStatus.LOADING) {
            textView.setText("加载中...");
        } else if (status == LoadStatus.WAIT_PULL) {
            textView.setText("没有更多了哦～");
        } else {
            textView.setText("没有更多了哦～");
        }
    }
}
