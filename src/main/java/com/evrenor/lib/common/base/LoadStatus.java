/*
 * Footer states that BaseLoadAdapter reads when it binds its last row.
 */
package com.evrenor.lib.common.base;

import com.meituan.robust.ChangeQuickRedirect;

public enum LoadStatus{
    LOADING, WAIT_PULL, NONE;//加载中，等待上拉加载更多，无数据

    public static ChangeQuickRedirect changeQuickRedirect;
}
