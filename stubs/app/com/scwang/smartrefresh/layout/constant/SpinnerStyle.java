// Stand-in for SmartRefreshLayout 1.x's header styles (not served): Translate moves the header with the content.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only Translate exists here, while SmartRefreshLayout also has Scale and the fixed styles.
 */
public enum SpinnerStyle {
    Translate
}
