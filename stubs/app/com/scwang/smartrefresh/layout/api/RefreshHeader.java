// Stand-in for SmartRefreshLayout 1.x's header contract (not served): the layout measures the header's view,
// moves it with the pull and reports each step and state change to it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** The finger pulls: percent is offset / height. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** The finger let go and the header springs back. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refresh finished; returns the delay in ms before the header springs back. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
