// Stand-in for SmartRefreshLayout 1.x's refresh states (not served), as reported to the header.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only four states exist here, while SmartRefreshLayout also has loading and finishing states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing
}
