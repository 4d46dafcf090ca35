/*
 * Lays out content below the status bar and paints one colour band over the status-bar strip and
 * another over the area beneath it. The layout only looks up the system `status_bar_height`
 * dimension, enables drawing and adds top padding when fitsSystemWindows is true at construction.
 * The colour setters and the visibility sync act only when that height is positive. Otherwise the
 * content colour falls back to the ordinary view background, and the status-bar colour is ignored.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat

/**
* 顶部留出状态栏高度的布局, 状态栏区域和内容区域可分别设置背景色
* */
class SafeAreaLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val mStatusBarDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    private val mContentDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    private var mStatusBarHeight: Int = 0

    init {
        // Read once in `init`, so the flag has to come from the XML attributes; setting it later
        // does not enable the bands.
        if (ViewCompat.getFitsSystemWindows(this)) {
            mStatusBarHeight = getStatusBarHeight(context)
            // A ViewGroup skips `onDraw` by default, so without this call neither band would be
            // painted.
            setWillNotDraw(false)
            // With the callback set, a drawable's own invalidation reaches this view.
            mStatusBarDrawable.setCallback(this)
            mContentDrawable.setCallback(this)
            if (mStatusBarHeight > 0) {
                // This replaces all padding, leaving only the top inset; any padding from XML is
                // lost.
                setPadding(0, mStatusBarHeight, 0, 0)
            }
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        try {
            val api = context.applicationContext
            val resId = api.resources.getIdentifier("status_bar_height", "dimen", "android")
            // When the dimension is not found, the height stays 0 and every band feature stays
            // off.
            if (resId > 0) {
                result = api.resources.getDimensionPixelSize(resId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (this.mStatusBarHeight > 0 && canvas != null) {
            mStatusBarDrawable.setBounds(0, 0, this.width, this.mStatusBarHeight)
            mStatusBarDrawable.draw(canvas)
            // The content band starts at the status-bar height and extends down to `bottom`.
            mContentDrawable.setBounds(0, this.mStatusBarHeight, this.width, this.bottom)
            mContentDrawable.draw(canvas)
        }
    }

    fun setContentBackgroundColor(color: Int) {
        // Below API 21, or with a zero height, the plain background is used instead of the
        // drawable band.
        if (Build.VERSION.SDK_INT >= 21 && this.mStatusBarHeight > 0) {
            mContentDrawable.setColor(color)
            this.invalidate()
        } else {
            this.setBackgroundColor(color)
        }
    }

    fun setStatusBarBackgroundColor(color: Int) {
        if (Build.VERSION.SDK_INT >= 21 && this.mStatusBarHeight > 0) {
            mStatusBarDrawable.setColor(color)
            this.invalidate()
        }
    }

    public override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (this.mStatusBarHeight > 0) {
            val visible = visibility == View.VISIBLE
            // Each drawable is updated only when its visibility actually changes; `false` means
            // animations are not restarted.
            if (mStatusBarDrawable.isVisible != visible) {
                mStatusBarDrawable.setVisible(visible, false)
            }

            if (mContentDrawable.isVisible != visible) {
                mContentDrawable.setVisible(visible, false)
            }
        }
    }
}
