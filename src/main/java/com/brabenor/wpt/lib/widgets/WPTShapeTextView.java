/*
 * Gives a text view a rounded, stroked background drawn through a shape helper that holds separate
 * normal, pressed and selected color sets, all read from XML attributes at construction. Press and
 * select changes choose which set the helper applies. Selection also swaps the text color between
 * the color in effect at construction and a configured selected color. The two public setters
 * replace only the normal stroke and fill pair.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brabenor.wpt.lib.widgets.background.ShapeBackgroundHelper;

public class WPTShapeTextView extends AppCompatTextView {
    /**
     * normalTextColor is read after the superclass constructor has run, so it reflects
     * android:textColor or the theme; selectedTextColor falls back to it.
     */
    private int normalTextColor, selectedTextColor;
    private ShapeBackgroundHelper shape;
    /**
     * Kept so that each color setter can resend the unchanged half of the normal stroke and fill
     * pair.
     */
    private int strokeColor;
    private int solidColor;

    public WPTShapeTextView(Context context) {
        this(context, null);
    }

    public WPTShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WPTShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray tintTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WPTShapeTextView,
                defStyleAttr, 0);
        // getDimensionPixelOffset truncates to whole pixels, so a 4.6px radius becomes 4, and a
        // missing attribute gives 0.
        float radius = tintTypedArray.getDimensionPixelOffset(R.styleable.WPTShapeTextView_tv_radius, 0);
        float topLeftRadius = tintTypedArray.getDimensionPixelOffset(R.styleable.WPTShapeTextView_tv_radius_top_left, 0);
        float topRightRadius = tintTypedArray.getDimensionPixelOffset(R.styleable.WPTShapeTextView_tv_radius_top_right, 0);
        float bottomRightRadius =
                tintTypedArray.getDimensionPixelOffset(R.styleable.WPTShapeTextView_tv_radius_bottom_right, 0);
        float bottomLeftRadius =
                tintTypedArray.getDimensionPixelOffset(R.styleable.WPTShapeTextView_tv_radius_bottom_left, 0);
        solidColor = tintTypedArray.getColor(R.styleable.WPTShapeTextView_tv_solidColor, 0);
        int strokeWidth = tintTypedArray.getDimensionPixelOffset(R.styleable.WPTShapeTextView_tv_strokeWidth, 0);
        strokeColor = tintTypedArray.getColor(R.styleable.WPTShapeTextView_tv_strokeColor, 0);
        int pressSolidColor = tintTypedArray.getColor(R.styleable.WPTShapeTextView_tv_pressSolidColor, 0);
        int selectedSolidColor = tintTypedArray.getColor(R.styleable.WPTShapeTextView_tv_selectedSolidColor, 0);
        int selectedStrokeColor = tintTypedArray.getColor(R.styleable.WPTShapeTextView_tv_selectedStrokeColor, 0);
        normalTextColor = getCurrentTextColor();
        selectedTextColor = tintTypedArray.getColor(R.styleable.WPTShapeTextView_tv_selectedTextColor, 0);
        // Zero stands for an absent attribute, but a fully transparent color set on purpose is
        // also zero; in both cases selected text keeps the normal color.
        if(selectedTextColor == 0){
            selectedTextColor = normalTextColor;
        }
        tintTypedArray.recycle();

        ShapeBackgroundHelper shape = new ShapeBackgroundHelper(this);
        // Eight values form an x/y pair per corner in the order top-left, top-right, bottom-right,
        // bottom-left, and each corner uses the same radius on both axes.
        shape.setCornerRadii(
                new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        shape.setCornerRadius(radius);
        shape.setStrokeWidth(strokeWidth);
        // The pressed set has a transparent stroke and only the press fill color; the object
        // returned by this chain is what the field keeps and what every later apply call uses.
        this.shape = shape.setNormalColors(strokeColor, solidColor)
                .setPressedColors(Color.TRANSPARENT, pressSolidColor)
                .setSelectedColors(selectedStrokeColor, selectedSolidColor);
        this.shape.applyNormal();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // On release the background returns to the selected look if the view is still selected,
        // otherwise to the normal one; pressing never changes the text color.
        if(pressed){
            shape.applyPressed();
        }else if(isSelected()){
            shape.applySelected();
        }else{
            shape.applyNormal();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Unlike setPressed, this also switches the text color, so a deselected view returns to
        // the color captured at construction.
        if(selected){
            shape.applySelected();
            setTextColor(selectedTextColor);
        }else{
            shape.applyNormal();
            setTextColor(normalTextColor);
        }
    }

    public void setSolidColor(int solidColor) {
        // Only the normal pair is replaced; pressed and selected colors keep their attribute
        // values, and no apply call is made here.
        this.solidColor = solidColor;
        this.shape.setNormalColors(strokeColor, solidColor);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        this.shape.setNormalColors(strokeColor, solidColor);
    }

}
