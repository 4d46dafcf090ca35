/*
 * Supplies the list footer for the adapter library's load-more feature. It names the layout and
 * the loading, fail and end views that the base class switches between. On each bind it also fills
 * in the loading caption, the no-more caption and the loading image.
 */
package com.brabenor.wpt.lib.widgets;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class LoadMoreFooterView extends LoadMoreView {

    private String noMoreText = "没有更多了";
    private String loadingText = "数据加载中...";
    private int loadingIconRes = R.drawable.loading_common;


    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }


    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public boolean isLoadEndGone() {
        return true;
    }


    @Override
    public void convert(BaseViewHolder holder) {
        // The base class first sets the state views' visibility from the current load status; the
        // captions and image are then reapplied on every bind.
        super.convert(holder);
        if (loadingText != null) {
            holder.setText(R.id.loading_text, loadingText);
        }
        if (noMoreText != null) {
            holder.setText(R.id.tv_no_more, noMoreText);
        }
        holder.setImageResource(R.id.gif_loading, loadingIconRes);

    }

}
