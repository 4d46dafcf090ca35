/*
 * Only height measuring is changed; width follows the parent.
 */
package com.evrenor.im.view;

import android.content.Context;
import android.widget.GridView;

/**
 * GridView that takes the height of all its rows, so a page of the emoji panel shows every cell
 * without scrolling.
 */
public class ExpGridView extends GridView {

    public ExpGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec holds beside its mode bits; AT_MOST
        // then sizes the grid to all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
