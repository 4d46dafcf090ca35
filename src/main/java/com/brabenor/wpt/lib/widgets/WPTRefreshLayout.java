/*
 * Extends SmartRefreshLayout so that every constructor applies a 300 ms rebound and a white
 * primary colour. A static hook makes WPTRefreshHeader the default header for refresh layouts
 * created afterwards.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WPTRefreshLayout extends SmartRefreshLayout {
    public WPTRefreshLayout(Context context) {
        super(context);
        applyDefaults(context);
    }

    public WPTRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaults(context);
    }

    public WPTRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaults(context);
    }

    private void applyDefaults(Context context) {
        setReboundDuration(300);
        setPrimaryColorsId(R.color.widget_white);
    }


    public static void initDefaultHeader() {
        // The creator is registered through a static library method, so call this once, before any
        // layout is built. The one-argument constructor it uses gives the red style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> new WPTRefreshHeader(context));
    }
}
