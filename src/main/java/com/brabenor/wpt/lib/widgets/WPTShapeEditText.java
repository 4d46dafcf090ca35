/*
 * Gives an AppCompatEditText a shape background built from an XML radius, stroke width, fill
 * colour and stroke colour. These are handed to a ShapeBackgroundHelper and applied once at
 * construction.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.brabenor.wpt.lib.widgets.background.ShapeBackgroundHelper;

public class WPTShapeEditText extends AppCompatEditText {
    public WPTShapeEditText(Context context) {
        this(context, null);
    }

    public WPTShapeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Assigned in initShape. This class has no state overrides, so only the normal colour set is
     * ever configured or applied.
     */
    private ShapeBackgroundHelper shapeHelper;

    public WPTShapeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShape(context, attrs, defStyleAttr);
    }

    private void initShape(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray tp = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WPTShapeEditText, defStyleAttr, 0);
        // Missing attributes default to 0, meaning square corners, no stroke and a transparent
        // colour. getDimensionPixelOffset rounds down to whole pixels.
        float radius = tp.getDimensionPixelOffset(R.styleable.WPTShapeEditText_et_radius, 0);
        int solidColor = tp.getColor(R.styleable.WPTShapeEditText_et_solidColor, 0);
        int strokeWidth = tp.getDimensionPixelOffset(R.styleable.WPTShapeEditText_et_strokeWidth, 0);
        int strokeColor = tp.getColor(R.styleable.WPTShapeEditText_et_strokeColor, 0);
        tp.recycle();
        ShapeBackgroundHelper helper = new ShapeBackgroundHelper(this);
        helper.setCornerRadius(radius);
        helper.setStrokeWidth(strokeWidth);
        this.shapeHelper = helper
                .setNormalColors(strokeColor, solidColor);
        shapeHelper.applyNormal();
    }

}
