// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the served
// io.github.scwang90 2.x lives in another package): the layout as its header and listener see it.
package com.scwang.smartrefresh.layout.api;

/**
 * Only finishRefresh is declared here, while SmartRefreshLayout's layout has many more methods.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
