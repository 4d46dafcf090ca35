/*
 * A FrameLayout that pads its top by the status bar height and can paint the status bar strip and
 * the area below it in separate colors. The height comes from the latest window insets captured by
 * the listener set up in init. Before any insets arrive, it falls back to the platform
 * status_bar_height dimension. Every requestLayout call rewrites the top padding according to
 * statusBarPadding, so both setStatusBarPadding and new insets take effect through it.
 */
package com.brabenor.wpt.lib.uikit.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class SafeAreaLayout : FrameLayout {
    /**
     * Both drawables start transparent and are painted in onDraw: the strip from y 0 to the status
     * bar height, and the content from there down.
     */
    private val statusBarDrawable: Drawable = ColorDrawable(Color.TRANSPARENT)
    private val contentDrawable: Drawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * Null until the first insets dispatch. getStatusBarHeight uses the resource value while it is
     * null.
     */
    private var windowInsets: WindowInsetsCompat? = null

    private var statusBarPadding = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // FrameLayout skips onDraw by default. Enabling it lets the two drawables paint.
        setWillNotDraw(false)
        // The callbacks let the drawables request redraws of this view.
        statusBarDrawable.callback = this
        contentDrawable.callback = this

        // Keep the latest insets and re-apply the status bar padding
        ViewCompat.setOnApplyWindowInsetsListener(this, object : androidx.core.view.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                windowInsets = insets
                // Re-laying out makes the requestLayout override reapply the top padding from the
                // new inset.
                requestLayout()
                // The layout-stable and layout-fullscreen flags let content extend under the
                // status bar, which the top padding then offsets.
                setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                return insets
            }
        })
    }

    /**
     * 状态栏高度
     *
     * @return height
     */
    private fun getStatusBarHeight(): Int {
        val windowInsetsCompat = windowInsets
        // Once insets are known, their top value wins over the dimension resource.
        val height = if (windowInsetsCompat != null) {
            windowInsetsCompat.systemWindowInsetTop
        } else {
            getStatusBarHeightCompat()
        }
        Log.e("getStatusBarHeight", height.toString())

        return height
    }

    private fun getStatusBarHeightCompat(): Int {
        return try {
            val resources: Resources = context.applicationContext.resources
            // Looks up the platform dimension by name. A missing id (0) or any exception gives 0,
            // which disables the drawing and color paths.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun setStatusBarPadding(statusBarPadding: Boolean) {
        this.statusBarPadding = statusBarPadding
        requestLayout()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Asks for insets only when none have been received yet.
        if (windowInsets == null) {
            ViewCompat.requestApplyInsets(this)
        }
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn when the height is 0.
        if (canvas != null && getStatusBarHeight() > 0) {
            statusBarDrawable.setBounds(0, 0, width, getStatusBarHeight())
            statusBarDrawable.draw(canvas)
            // The content drawable spans from the strip's lower edge down to the bottom value.
            contentDrawable.setBounds(0, getStatusBarHeight(), width, bottom)
            contentDrawable.draw(canvas)
        }
    }

    override fun requestLayout() {
        // For example, a 72 px status bar with padding on gives a top padding of 72, and with
        // padding off gives 0; the other sides are kept.
        if (statusBarPadding) {
            setPadding(paddingStart, getStatusBarHeight(), paddingEnd, paddingBottom)
        } else {
            setPadding(paddingStart, 0, paddingEnd, paddingBottom)
        }
        super.requestLayout()
    }

    /**
     * 设置内容的背景颜色
     *
     * @param color
     */
    fun setContentBackgroundColor(color: Int) {
        // When a strip exists, only the content drawable changes, so the strip keeps its own
        // color. Otherwise the whole view background takes the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getStatusBarHeight() > 0) {
            (contentDrawable as ColorDrawable).color = color
            invalidate()
        } else {
            setBackgroundColor(color)
        }
    }

    /**
     * 设置状态栏的背景颜色
     *
     * @param color
     */
    fun setStatusBarBackgroundColor(color: Int) {
        // Has no effect when the height is 0 or below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getStatusBarHeight() > 0) {
            (statusBarDrawable as ColorDrawable).color = color
            invalidate()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Keeps the drawables' visibility in step with the view, and touches only those whose
        // state differs.
        if (getStatusBarHeight() > 0) {
            val visible = visibility == View.VISIBLE
            if (statusBarDrawable.isVisible != visible) {
                statusBarDrawable.setVisible(visible, false)
            }
            if (contentDrawable.isVisible != visible) {
                contentDrawable.setVisible(visible, false)
            }
        }
    }
}
