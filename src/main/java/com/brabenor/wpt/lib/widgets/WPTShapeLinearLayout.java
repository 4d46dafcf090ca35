/*
 * Backs a LinearLayout with a shape background read from XML and handed to a
 * ShapeBackgroundHelper. The attributes cover one overall radius, four per-corner radii, a stroke
 * width, and the normal, pressed and selected colours. Construction reads the attributes,
 * configures the helper and applies the normal look. Afterwards setSelected and setPressed switch
 * between the three colour sets, and on release the view falls back to the selected or normal look
 * depending on isSelected. setSolidColor and setStrokeColor each replace one of the normal
 * colours.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brabenor.wpt.lib.widgets.background.ShapeBackgroundHelper;

public class WPTShapeLinearLayout extends LinearLayout {
    public WPTShapeLinearLayout(Context context) {
        this(context, null);
    }

    public WPTShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built in initShape and never replaced; the overrides below rely on it being non-null.
     */
    private ShapeBackgroundHelper shapeHelper;
    /**
     * The stroke and fill colours are kept so that either can be changed on its own.
     */
    private int strokeColor;
    private int solidColor;

    public WPTShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShape(context, attrs, defStyleAttr);
    }

    private void initShape(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every attribute defaults to 0 when absent, so colours default to transparent and both
        // radii and stroke to none.
        TypedArray tp = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WPTShapeLinearLayout, defStyleAttr, 0);
        float radius = tp.getDimensionPixelOffset(R.styleable.WPTShapeLinearLayout_ll_radius, 0);
        float radiusTopLeft = tp.getDimensionPixelOffset(R.styleable.WPTShapeLinearLayout_ll_radius_top_left, 0);
        float radiusTopRight = tp.getDimensionPixelOffset(R.styleable.WPTShapeLinearLayout_ll_radius_top_right, 0);
        float radiusBottomRight = tp.getDimensionPixelOffset(R.styleable.WPTShapeLinearLayout_ll_radius_bottom_right, 0);
        float radiusBottomLeft = tp.getDimensionPixelOffset(R.styleable.WPTShapeLinearLayout_ll_radius_bottom_left, 0);
        // Written to fields rather than locals, so the single-colour setters can reuse these
        // values later.
        solidColor = tp.getColor(R.styleable.WPTShapeLinearLayout_ll_solidColor, 0);
        int strokeWidth = tp.getDimensionPixelOffset(R.styleable.WPTShapeLinearLayout_ll_strokeWidth, 0);
        strokeColor = tp.getColor(R.styleable.WPTShapeLinearLayout_ll_strokeColor, 0);
        int pressSolidColor = tp.getColor(R.styleable.WPTShapeLinearLayout_ll_pressSolidColor, 0);
        int selectSolidColor = tp.getColor(R.styleable.WPTShapeLinearLayout_ll_selectedSolidColor, 0);
        int selectStrokeColor = tp.getColor(R.styleable.WPTShapeLinearLayout_ll_selectedStrokeColor, 0);
        tp.recycle();
        ShapeBackgroundHelper helper = new ShapeBackgroundHelper(this);
        // The array holds two equal values per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. For example, an ll_radius_bottom_left of 12px fills the last
        // two slots with 12.
        helper.setCornerRadii(
                new float[]{radiusTopLeft, radiusTopLeft,
                        radiusTopRight, radiusTopRight,
                        radiusBottomRight, radiusBottomRight,
                        radiusBottomLeft, radiusBottomLeft});
        helper.setCornerRadius(radius);
        helper.setStrokeWidth(strokeWidth);
        // The pressed set is given 0 as its stroke colour, and the final result of the chain is
        // kept as shapeHelper.
        this.shapeHelper = helper
                .setNormalColors(strokeColor, solidColor)
                .setPressedColors(0, pressSolidColor)
                .setSelectedColors(selectStrokeColor, selectSolidColor)
        ;
        // Applies the normal look immediately, so the shape shows before any press or selection.
        shapeHelper.applyNormal();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first, so isSelected already matches the new value.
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
            // Releasing a selected view restores the selected look instead of the normal one.
            if (isSelected()) {
                shapeHelper.applySelected();
            } else {
                shapeHelper.applyNormal();
            }
        }
    }

    public void setSolidColor(int solidColor) {
        // Only the normal colours change; the pressed and selected sets keep the values read at
        // construction.
        this.solidColor = solidColor;
        this.shapeHelper.setNormalColors(strokeColor, solidColor);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // The fill comes from the stored field, so the attribute or setSolidColor value is kept.
        this.shapeHelper.setNormalColors(strokeColor, this.solidColor);
    }
}
