// Stand-in for SmartRefreshLayout 1.x's kernel handle (not served): the layout hands one to the header in
// onInitialized; the app's headers only take it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
