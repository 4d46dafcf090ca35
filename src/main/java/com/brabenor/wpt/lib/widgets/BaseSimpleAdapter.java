/*
 * Adapts BaseQuickAdapter so subclasses bind rows through convertItem with a typed holder and
 * item, and decides which view an empty list shows. showLoadingView, showNoNetworkView and
 * setEmptyHint each hand a view to setEmptyView. setEmptyView holds back the hint placeholder: at
 * first the loading view is shown, and the placeholder appears only after 1000 ms. A missing
 * connection takes priority over loading, and its retry button calls onRetry.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseSimpleAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {


    /**
     * Empty type for setEmptyHint that shows the default empty-list image.
     */
    public static final int DEFAULT_EMPTY_TYPE = 0;

    /**
     * Created on first use by getLoadMoreView and reused for every later setOnLoadMoreListener
     * call.
     */
    private LoadMoreFooterView loadMoreView;

    protected View loadingView;

    protected View noNetworkView;

    /**
     * Starts false and only ever becomes true, never back, once the 1000 ms timer posted by
     * setEmptyView fires.
     */
    private boolean emptyDelayPassed;
    public View placeholderView;

    public BaseSimpleAdapter(Context mContext, int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public abstract void convertItem(K holder, T item);

    @Override
    public void convert(BaseViewHolder holder, Object item) {

        convertItem((K) holder, (T)item);
    }

    /**
     * Sets the flag before calling setEmptyView, so that call takes the plain branch instead of
     * showing the loading view again and posting another delay.
     */
    private void markEmptyDelayPassed() {
        emptyDelayPassed = true;
        if (placeholderView != null) {
            setEmptyView(placeholderView);
        }
    }

    private LoadMoreFooterView getLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreFooterView();
        }
        return loadMoreView;
    }

    /**
     * Returns true when it has put the no-network view in place, which lets callers such as
     * showLoadingView stop. When connected, it leaves the empty view alone and returns false.
     */
    public boolean showNoNetworkView() {
        if (!NetworkUtils.isConnected()) {
            if (noNetworkView == null) {
                noNetworkView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_no_network, null);
                noNetworkView.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         onRetry();
                    }
                });
            }
            setEmptyView(noNetworkView);
            return true;
        }
        return false;
    }


    /**
     * Makes the placeholder shown when the list is empty: the hint text over an image. type works
     * like showLoadingView's resId: DEFAULT_EMPTY_TYPE uses the default empty-list image, a value
     * above 0 is an image resource.
     */
    public void setEmptyHint(String hint, int type) {
        // A new placeholder view is inflated on every call. Any type of 0 or below, not just
        // DEFAULT_EMPTY_TYPE, falls back to the default image.
        placeholderView = LayoutInflater.from(mContext).inflate(R.layout.emp_common, null);
        ((TextView) placeholderView.findViewById(R.id.tv_emp)).setText(hint);
        ((ImageView) placeholderView.findViewById(R.id.img_emp)).setImageResource(type > 0 ? type : R.drawable.emp_no_list);
        setEmptyView(placeholderView);
    }

    // called when the retry button of the no-network view is clicked; subclasses override this
    public void onRetry() {
    }

    /**
     * Besides registering the listener, installs the shared footer view, so loading more always
     * uses LoadMoreFooterView.
     */
    @Override
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        setLoadMoreView(getLoadMoreView());
    }

    @Override
    public void loadMoreEnd(boolean gone) {
        super.loadMoreEnd(gone);
    }

    @Override
    public void addData(Collection collection) {
        // A null collection is swapped for an empty list, so the base adapter always gets a
        // non-null argument.
        super.addData(collection == null ?  new ArrayList() : collection);
    }

    @Override
    public void addData(int position, Collection<? extends T> newData) {
        super.addData(position, newData == null ? new ArrayList() : newData);

    }

    @Override
    public void addData(int position, T data) {
        super.addData(position, data);
    }

    @Override
    public void addData(T data) {
        super.addData(data);
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
    }

    @Override
    public void setEmptyView(View emptyView) {
        // Only the placeholder is delayed, and only until the first timer fires. The loading and
        // no-network views pass straight through.
        if (emptyView == placeholderView && !emptyDelayPassed) {
            // show the loading view for at least 1000 ms first
            if (loadingView != null) {
                super.setEmptyView(loadingView);
            } else {
                // With no loading view yet, this inflates one with empty text and a hidden image.
                // It may instead show the no-network view, or do nothing when mContext is null.
                // Its own setEmptyView(loadingView) call takes the else branch.
                showLoadingView("", -1);
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. Each call that reaches this branch posts its own timer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    markEmptyDelayPassed();
                }
            }, 1000L);
        } else {
            super.setEmptyView(emptyView);
        }
    }

    public void showLoadingView(String msg, int resId) {

        if (mContext == null) {
            return;
        }
        if (showNoNetworkView()) {
            return;
        }

        // msg and resId only apply on the call that first inflates the view; later calls reuse it
        // unchanged. For resId, a value above 0 is an image, 0 is the default loading icon, and
        // below 0 hides the image while keeping its space.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(mContext).inflate(R.layout.emp_loding, null);
            TextView tvEmp = (TextView) loadingView.findViewById(R.id.tv_emp);
            ImageView imgEmp = (ImageView) loadingView.findViewById(R.id.img_emp);
            if (ObjectUtils.isNotEmpty(msg)) {
                tvEmp.setText(msg);
            } else {
                tvEmp.setText("");
            }
            if (resId > 0) {
                imgEmp.setImageResource(resId);
                imgEmp.setVisibility(View.VISIBLE);
            } else if (resId == 0) {
                imgEmp.setImageResource(R.drawable.icon_loading);
                imgEmp.setVisibility(View.VISIBLE);
            } else {
                imgEmp.setVisibility(View.INVISIBLE);
            }
        }
        setEmptyView(loadingView);
    }
}
