/*
 * Gives a RelativeLayout a shape background built from XML radii, stroke width and normal, pressed
 * and selected colours. These are configured once in a ShapeBackgroundHelper at construction.
 * setSelected and setPressed pick which colour set the helper applies. The colours are read into
 * locals only, so this class keeps no colour fields and offers no colour setters.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brabenor.wpt.lib.widgets.background.ShapeBackgroundHelper;

public class WPTShapeRelativeLayout extends RelativeLayout {
    public WPTShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public WPTShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Assigned in initShape and relied on as non-null by the state overrides.
     */
    private ShapeBackgroundHelper shapeHelper;

    public WPTShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShape(context, attrs, defStyleAttr);
    }

    private void initShape(Context context, AttributeSet attrs, int defStyleAttr) {
        // Absent attributes fall back to 0: no radius, no stroke, and fully transparent colours.
        TypedArray tp = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WPTShapeRelativeLayout, defStyleAttr, 0);
        float radius = tp.getDimensionPixelOffset(R.styleable.WPTShapeRelativeLayout_rl_radius, 0);
        float radiusTopLeft = tp.getDimensionPixelOffset(R.styleable.WPTShapeRelativeLayout_rl_radius_top_left, 0);
        float radiusTopRight = tp.getDimensionPixelOffset(R.styleable.WPTShapeRelativeLayout_rl_radius_top_right, 0);
        float radiusBottomRight = tp.getDimensionPixelOffset(R.styleable.WPTShapeRelativeLayout_rl_radius_bottom_right, 0);
        float radiusBottomLeft = tp.getDimensionPixelOffset(R.styleable.WPTShapeRelativeLayout_rl_radius_bottom_left, 0);
        int solidColor = tp.getColor(R.styleable.WPTShapeRelativeLayout_rl_solidColor, 0);
        int strokeWidth = tp.getDimensionPixelOffset(R.styleable.WPTShapeRelativeLayout_rl_strokeWidth, 0);
        int strokeColor = tp.getColor(R.styleable.WPTShapeRelativeLayout_rl_strokeColor, 0);
        int pressSolidColor = tp.getColor(R.styleable.WPTShapeRelativeLayout_rl_pressSolidColor, 0);
        int selectSolidColor = tp.getColor(R.styleable.WPTShapeRelativeLayout_rl_selectedSolidColor, 0);
        int selectStrokeColor = tp.getColor(R.styleable.WPTShapeRelativeLayout_rl_selectedStrokeColor, 0);
        tp.recycle();
        ShapeBackgroundHelper helper = new ShapeBackgroundHelper(this);
        // Two slots per corner, in the order top-left, top-right, bottom-right, bottom-left. For
        // example, an rl_radius_top_right of 6px fills the third and fourth slots with 6.
        helper.setCornerRadii(
                new float[]{radiusTopLeft, radiusTopLeft,
                        radiusTopRight, radiusTopRight,
                        radiusBottomRight, radiusBottomRight,
                        radiusBottomLeft, radiusBottomLeft});
        helper.setCornerRadius(radius);
        helper.setStrokeWidth(strokeWidth);
        // The pressed set uses 0 as its stroke colour, and the chain's result is what shapeHelper
        // holds.
        this.shapeHelper = helper
                .setNormalColors(strokeColor, solidColor)
                .setPressedColors(0, pressSolidColor)
                .setSelectedColors(selectStrokeColor, selectSolidColor);
        shapeHelper.applyNormal();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first, so the view's own selected state is updated before the look changes.
        super.setSelected(selected);
        if (selected) {
            this.shapeHelper.applySelected();
        } else {
            this.shapeHelper.applyNormal();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            this.shapeHelper.applyPressed();
        } else {
            // On release the selected look wins over the normal one while the view is still
            // selected.
            if (isSelected()) {
                shapeHelper.applySelected();
            } else {
                shapeHelper.applyNormal();
            }
        }
    }
}
