/*
 * Clips a FrameLayout's children to a rounded rectangle: each child draw pass builds a path
 * matching the measured bounds with the corner radius, clips the canvas to it, then draws the
 * children inside it.
 */
package com.cyrolix.master.client.live.roomutil.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.util.CommonUtils;

/**
 *
 * @description 带圆角的frameLayout
 */
public class RoundedCornerFragmentLayout extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Corner radius in pixels, 6dp by default; field initializers run after the super constructor,
	 * so getContext() is already set here.
	 */
	private int mRadius = CommonUtils.dpToPx(getContext(), 6.0F);

	public RoundedCornerFragmentLayout(Context context) {
		super(context);
	}

	public RoundedCornerFragmentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedCornerFragmentLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 554,
				new Class[] { Canvas.class }, Void.TYPE).isSupported) {
			return;
		}
		Path path =new Path();
		path.addRoundRect(new RectF(0,0,getMeasuredWidth(),getMeasuredHeight()), mRadius, mRadius, Path.Direction.CW);
		// The clip must come before super.dispatchDraw so every child is drawn inside the rounded
		// shape.
		canvas.clipPath(path, Region.Op.REPLACE);
		super.dispatchDraw(canvas);
	}

	/**
	 * The new radius applies on the next draw pass; this setter does not request a redraw.
	 */
	public void setRadius(int mRadius) {
		this.mRadius = mRadius;
	}
}
