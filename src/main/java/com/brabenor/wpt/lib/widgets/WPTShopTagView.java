/*
 * Shows a small fixed-size tag with a preset background, red 10sp text, and a width and height
 * taken from dimension resources. All three constructors apply these settings in the same way.
 * setText hides the tag when given an empty string and shows it otherwise.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class WPTShopTagView extends AppCompatTextView {
    private int tagWidth, tagHeight;

    public WPTShopTagView(Context context) {
        super(context);
        initView();
    }

    public WPTShopTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WPTShopTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setBackgroundResource(R.drawable.widget_bg_live_list_item_types);
        setTextColor(0xFFD32F2F);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        Resources resources = getResources();
        resources.getDimensionPixelOffset(R.dimen.widget_dp5);
        resources.getDimensionPixelOffset(R.dimen.widget_dp1);
        tagWidth = resources.getDimensionPixelOffset(R.dimen.widget_dp28);
        tagHeight = resources.getDimensionPixelOffset(R.dimen.widget_dp15);
        // setWidth and setHeight fix the exact pixel size, so longer text gets no extra room and
        // shorter text does not shrink the tag.
        setWidth(tagWidth);
        setHeight(tagHeight);
    }

    /**
     * This overloads rather than overrides TextView.setText, so only calls whose argument is typed
     * String arrive here. A null string does not equal "", so it is passed on and the tag stays
     * visible.
     */
    public void setText(String text) {
        if (!"".equals(text)) {
            super.setText(text);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
