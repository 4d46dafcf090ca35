/*
 * Builds and applies per-state backgrounds for one View. Each setXColors call turns a stroke and
 * fill color pair into a GradientDrawable kept for the normal, pressed or selected state, and each
 * applyX call puts that kept drawable on the view. Corner radius, corner radii and stroke width
 * are read only when a drawable is built, so they must be set before the color calls they should
 * shape. Colors given to setNormalColors are also kept as fallbacks that pressed or selected
 * colors of 0 pick up. Apart from the constructor and the plain setters, each method first asks
 * Robust's PatchProxy whether a patch handles the call, and returns the patch result instead when
 * isSupported is true.
 */
package com.brabenor.wpt.lib.widgets.background;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShapeBackgroundHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last drawable built or set for the normal state; stays null until setNormalColors builds one
     * or setNormalDrawable stores one, and the same holds for the two fields below with their own
     * states.
     */
    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private Drawable selectedDrawable;
    /**
     * Uniform corner radius; any value above 0 takes priority over cornerRadii when a drawable is
     * built.
     */
    private float cornerRadius;
    /**
     * Used only when cornerRadius is 0 or less and the array holds exactly 8 values.
     */
    private float[] cornerRadii;
    /**
     * Stroke and fill colors from the last setNormalColors call, which buildDrawable falls back to
     * when a state color is passed as 0.
     */
    private int strokeColor;
    private int fillColor;
    /**
     * Stroke width in pixels, read at build time only.
     */
    private int strokeWidth;
    private View view;

    public ShapeBackgroundHelper(View view) {
        this.view = view;
    }

    /**
     * A null drawable leaves the view's current background untouched, so applying a state that was
     * never built does nothing.
     */
    private void applyBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3538, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawable == null) {
            return;
        }
        view.setBackground(drawable);
    }

    /**
     * Returns the drawable to keep for one state, reusing the given one when it is already a
     * GradientDrawable. Example: after setNormalColors(A, B), a call with strokeColor 0 and
     * fillColor C gives stroke A and fill C. Because 0 means "fall back", a fully transparent
     * color cannot be requested through these arguments.
     */
    private Drawable buildDrawable(Drawable drawable, int strokeColor, int fillColor) {
        Object[] args = {drawable, new Integer(strokeColor), new Integer(fillColor)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[3];
        types[0] = Drawable.class;
        types[1] = Integer.TYPE;
        types[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 3539, types, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        } else if (fillColor == 0 && strokeColor == 0) {
            return drawable;
        } else {
            // A null or non-gradient drawable is replaced. An existing GradientDrawable is changed
            // in place, so any view already showing it holds the same object.
            if (!(drawable instanceof GradientDrawable)) {
                drawable = new GradientDrawable();
            }
            // When neither radius setting applies, the corners of a reused drawable keep whatever
            // they had before.
            if (this.cornerRadius > 0.0f) {
                ((GradientDrawable) drawable).setCornerRadius(this.cornerRadius);
            } else if (this.cornerRadii != null && this.cornerRadii.length == 8) {
                ((GradientDrawable) drawable).setCornerRadii(this.cornerRadii);
            }
            // A color of 0 falls back to the stored normal colors
            if (fillColor == 0) {
                fillColor = this.fillColor;
            }
            if (strokeColor == 0) {
                strokeColor = this.strokeColor;
            }
            ((GradientDrawable) drawable).setStroke(this.strokeWidth, strokeColor);
            ((GradientDrawable) drawable).setColor(fillColor);
            return drawable;
        }
    }

    public ShapeBackgroundHelper setNormalColors(int strokeColor, int fillColor) {
        Object[] args = {new Integer(strokeColor), new Integer(fillColor)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[2];
        types[0] = Integer.TYPE;
        types[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 3540, types, ShapeBackgroundHelper.class);
        if (proxy.isSupported) {
            return (ShapeBackgroundHelper) proxy.result;
        }
        // The fallback colors are stored before building, so this call and later pressed or
        // selected calls see the same values.
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.normalDrawable = buildDrawable(this.normalDrawable, strokeColor, fillColor);
        return this;
    }

    public void applyNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setNormalDrawable(this.normalDrawable);
    }

    /**
     * Null is ignored, so the previously kept drawable stays both stored and shown.
     */
    public void setNormalDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3543, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawable == null) {
            return;
        }
        this.normalDrawable = drawable;
        applyBackground(drawable);
    }

    /**
     * Call after setNormalColors if a 0 argument should fall back to the normal colors, since the
     * fallback is read now, not when the state is applied.
     */
    public ShapeBackgroundHelper setPressedColors(int strokeColor, int fillColor) {
        Object[] args = {new Integer(strokeColor), new Integer(fillColor)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[2];
        types[0] = Integer.TYPE;
        types[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 3541, types, ShapeBackgroundHelper.class);
        if (proxy.isSupported) {
            return (ShapeBackgroundHelper) proxy.result;
        }
        this.pressedDrawable = buildDrawable(this.pressedDrawable, strokeColor, fillColor);
        return this;
    }

    public void applyPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setPressedDrawable(this.pressedDrawable);
    }

    public void setPressedDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3544, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawable == null) {
            return;
        }
        this.pressedDrawable = drawable;
        applyBackground(drawable);
    }

    /**
     * Affects only drawables built after this call; drawables that already exist keep their
     * corners.
     */
    public ShapeBackgroundHelper setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * The array is kept by reference. GradientDrawable reads it as x and y radius pairs for
     * top-left, top-right, bottom-right and bottom-left.
     */
    public ShapeBackgroundHelper setCornerRadii(float[] radii) {
        this.cornerRadii = radii;
        return this;
    }

    public ShapeBackgroundHelper setSelectedColors(int strokeColor, int fillColor) {
        Object[] args = {new Integer(strokeColor), new Integer(fillColor)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[2];
        types[0] = Integer.TYPE;
        types[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 3542, types, ShapeBackgroundHelper.class);
        if (proxy.isSupported) {
            return (ShapeBackgroundHelper) proxy.result;
        }
        this.selectedDrawable = buildDrawable(this.selectedDrawable, strokeColor, fillColor);
        return this;
    }

    public void applySelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setSelectedDrawable(this.selectedDrawable);
    }

    public void setSelectedDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3545, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawable == null) {
            return;
        }
        this.selectedDrawable = drawable;
        applyBackground(drawable);
    }

    /**
     * Like the corner settings, this applies only to later setXColors calls.
     */
    public ShapeBackgroundHelper setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
