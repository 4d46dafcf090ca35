/*
 * Draws a ConstraintLayout's background from XML shape attributes by handing them to a
 * ShapeBackgroundHelper. These attributes cover corner radii, stroke width, and fill and stroke
 * colours for the normal, pressed and selected looks. All constructors chain into one that reads
 * the attributes once, and setSelected and setPressed then choose which colour set the helper
 * applies. The normal fill and stroke are kept in fields, so setSolidColor and setStrokeColor can
 * each change one colour while passing the other back unchanged.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brabenor.wpt.lib.widgets.background.ShapeBackgroundHelper;

public class WPTShapeConstraintLayout extends ConstraintLayout {
    public WPTShapeConstraintLayout(Context context) {
        this(context, null);
    }

    public WPTShapeConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set once in initShape; the state overrides below call it without a null check.
     */
    private ShapeBackgroundHelper shapeHelper;
    private int solidColor;
    private int strokeColor;

    public WPTShapeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShape(context, attrs, defStyleAttr);
    }

    private void initShape(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes left out of the XML or style fall back to the defaults of 0 given below: no
        // radius, no stroke, and colour 0, which is fully transparent.
        TypedArray tp = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WPTShapeConstraintLayout, defStyleAttr, 0);
        // getDimensionPixelOffset truncates to whole pixels before the value is widened to float.
        float radius = tp.getDimensionPixelOffset(R.styleable.WPTShapeConstraintLayout_cl_radius, 0);
        float radiusTopLeft = tp.getDimensionPixelOffset(R.styleable.WPTShapeConstraintLayout_cl_radius_top_left, 0);
        float radiusTopRight = tp.getDimensionPixelOffset(R.styleable.WPTShapeConstraintLayout_cl_radius_top_right, 0);
        float radiusBottomRight = tp.getDimensionPixelOffset(R.styleable.WPTShapeConstraintLayout_cl_radius_bottom_right, 0);
        float radiusBottomLeft = tp.getDimensionPixelOffset(R.styleable.WPTShapeConstraintLayout_cl_radius_bottom_left, 0);
        solidColor = tp.getColor(R.styleable.WPTShapeConstraintLayout_cl_solidColor, 0);
        int strokeWidth = tp.getDimensionPixelOffset(R.styleable.WPTShapeConstraintLayout_cl_strokeWidth, 0);
        strokeColor = tp.getColor(R.styleable.WPTShapeConstraintLayout_cl_strokeColor, 0);
        int pressSolidColor = tp.getColor(R.styleable.WPTShapeConstraintLayout_cl_pressSolidColor, 0);
        int selectSolidColor = tp.getColor(R.styleable.WPTShapeConstraintLayout_cl_selectedSolidColor, 0);
        int selectStrokeColor = tp.getColor(R.styleable.WPTShapeConstraintLayout_cl_selectedStrokeColor, 0);
        tp.recycle();
        ShapeBackgroundHelper helper = new ShapeBackgroundHelper(this);
        // The array holds eight entries, two per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. For example, a cl_radius_top_left of 8px fills the first two
        // slots with 8. Both these per-corner radii and the single radius are passed, and how they
        // combine is up to the helper.
        helper.setCornerRadii(
                new float[]{radiusTopLeft, radiusTopLeft,
                        radiusTopRight, radiusTopRight,
                        radiusBottomRight, radiusBottomRight,
                        radiusBottomLeft, radiusBottomLeft});
        helper.setCornerRadius(radius);
        helper.setStrokeWidth(strokeWidth);
        // The pressed set gets 0 as its stroke colour, and the result of the whole chain is what
        // ends up stored in shapeHelper.
        this.shapeHelper = helper
                .setNormalColors(strokeColor, solidColor)
                .setPressedColors(0, pressSolidColor)
                .setSelectedColors(selectStrokeColor, selectSolidColor)
        ;
        // Applies the normal look once, so the view shows its shape before any state change.
        shapeHelper.applyNormal();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first, so isSelected already reports the new value for any later check.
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
            // On release the view returns to the selected look if it is still selected, rather
            // than always going back to the normal one.
            if (isSelected()) {
                shapeHelper.applySelected();
            } else {
                shapeHelper.applyNormal();
            }
        }
    }

    public void setSolidColor(int solidColor) {
        // Only the normal colour set is updated; the pressed and selected sets read at
        // construction stay as they were.
        this.solidColor = solidColor;
        this.shapeHelper.setNormalColors(strokeColor, solidColor);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        this.shapeHelper.setNormalColors(strokeColor, solidColor);
    }
}
