/*
 * Draws a translucent overlay across the whole layout and cuts a transparent hole over a target
 * view, shaped by MaskParam.state, with a clickable ImageView over the hole and a custom view
 * placed above it. Callers set the MaskParam and callback, call attachTo to add the layout
 * full-size to a parent, then call show. show waits until the target has a nonzero measured size,
 * then computes the hole rectangle from the target's window location and invalidates. Until then
 * maskRect is null and onDraw paints no mask. MaskCallback reports when the target is ready,
 * clicks on the hole and dismissal.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.brabenor.wpt.util.CommonUtils

/**
 * Taps on the hole reach onClick through maskImage; taps anywhere else hit the empty listener set
 * in init, so they are consumed and never reach views underneath.
 */
class RecordMaskLayout(context: Context) : RelativeLayout(context), View.OnClickListener {
    private var parentGroup: ViewGroup? = null;
    private var maskParam: MaskParam? = null
    /**
     * Null until startMask runs; drawMask draws nothing while either this or maskParam is null.
     */
    private var maskRect: Rect? = null
    /**
     * The same paint fills the overlay and, with a CLEAR xfermode, punches the hole, so each clear
     * method resets the xfermode afterwards or the next overlay fill would erase everything.
     */
    private val maskPaint = Paint()
    private var callback: MaskCallback? = null
    private val maskImage = ImageView(context)

    init {
        maskPaint.isAntiAlias = true
        maskPaint.color = Color.parseColor("#80000000")
        // 拦截遮罩区域外的点击
        setOnClickListener { }
        maskImage.setOnClickListener(this)
        addView(maskImage)
        // ViewGroups skip onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false)
    }

    /**
     * Set only by attachTo with a non-null group and cleared by dismiss, so a second dismiss call
     * does nothing and does not repeat the callback.
     */
    private var attached: Boolean = false


    private fun drawMask(canvas: Canvas) {
        val maskParam = maskParam
        val maskRect = maskRect
        if (maskParam == null || maskRect == null) {
            return;
        }

        val w = canvas.getWidth()
        val h = canvas.getHeight()
        // The offscreen layer makes CLEAR erase only the overlay just drawn rather than content
        // beneath; restoreToCount composites the layer back.
        val sc = canvas.saveLayer(0f, 0f, w.toFloat(), h.toFloat(), null)

        // 绘制灰色背景
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), maskPaint)

        // 按形状在目标区域挖出透明区域
        when (maskParam.state) {
            MaskParam.State.ROUND_RECT -> clearRoundRectHole(canvas, maskRect)
            MaskParam.State.OVAL -> clearOvalHole(canvas, maskRect);
            MaskParam.State.RECT -> clearRectHole(canvas, maskRect)
        }

        // 还原画布
        canvas.restoreToCount(sc);
    }

    private fun clearOvalHole(canvas: Canvas, maskRect: Rect) {
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        val rect = RectF(
            maskRect.left.toFloat(),
            maskRect.top.toFloat(),
            maskRect.right.toFloat(),
            maskRect.bottom.toFloat()
        )
        // The corner radius is half the height, so a 200×80 target gets radius 40 and a hole with
        // fully rounded ends.
        canvas.drawRoundRect(
            rect,
            (rect.bottom - rect.top) / 2,
            (rect.bottom - rect.top) / 2,
            maskPaint
        )
        maskPaint.xfermode = null;
    }

    private fun clearRectHole(canvas: Canvas, maskRect: Rect) {
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        canvas.drawRect(maskRect, maskPaint)
        maskPaint.xfermode = null;
    }

    private fun clearRoundRectHole(canvas: Canvas, maskRect: Rect) {
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        val rect = RectF(
            maskRect.left.toFloat(),
            maskRect.top.toFloat(),
            maskRect.right.toFloat(),
            maskRect.bottom.toFloat()
        )
        // The radius is a tenth of the height, so an 80-pixel-tall target gets 8-pixel corners.
        canvas.drawRoundRect(
            rect,
            (rect.bottom - rect.top) / 10,
            (rect.bottom - rect.top) / 10,
            maskPaint
        )
        maskPaint.xfermode = null;
    }

    private fun waitForTarget() {
        // Taps on maskImage are ignored until startMask restores the listener.
        this.maskImage.setOnClickListener(null)
        val target = maskParam?.targetView
        if (target != null) {
            // An already measured target is masked at once, with no layout pass to wait for.
            if (target.measuredWidth > 0 && target.measuredHeight > 0) {
                startMask(maskParam, target)
                return;
            }

            val treeObserver = target.viewTreeObserver
            // A dead observer cannot deliver layout events, so the mask is removed instead of
            // waiting forever.
            if (!treeObserver.isAlive) {
                dismiss()
                return;
            }

            // The listener removes itself on the first layout with a nonzero size, so startMask
            // runs only once per show.
            treeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (target.measuredWidth > 0 && target.measuredHeight > 0) {
                        val treeObserver = target.viewTreeObserver
                        if (treeObserver.isAlive) {
                            treeObserver.removeOnGlobalLayoutListener(this)
                        }
                        startMask(maskParam, target)
                    }
                }
            })
        }
    }

    private fun startMask(param: MaskParam?, t: View) {
        // onTargetReady fires even when param is null, but no hole is set up in that case.
        callback?.onTargetReady(t.id)
        if (param != null) {
            this.maskImage.setOnClickListener(this)
            val arr = IntArray(2)
            // The window coordinates are used directly as the hole rectangle and as maskImage
            // margins. For a target at (40, 300) sized 200×80, the hole is (40, 300, 240, 380).
            t.getLocationInWindow(arr)
            val l = arr[0]
            val top = arr[1]
            val r = arr[0] + t.measuredWidth
            val b = arr[1] + t.measuredHeight
            this.maskRect = Rect(l, top, r, b)
            Log.e("MASK", "startMask: ${this.maskRect}",)
            val w = r - l
            val h = b - top
            var layoutParams = RelativeLayout.LayoutParams(w, h)
            layoutParams.topMargin = top
            layoutParams.leftMargin = l
            this.maskImage.layoutParams = layoutParams

            // The cast throws unless customView already carries RelativeLayout.LayoutParams.
            layoutParams = param.customView.layoutParams as RelativeLayout.LayoutParams
            // Centres customView horizontally and puts its bottom edge on the target's top: a 1080
            // screen and width 600 give left 240, and top 300 with height 150 gives top margin
            // 150. Width and height stay 0 unless setSize was called.
            val leftMargin = (CommonUtils.getScreenWidth(context) - param.getWidth()) / 2
            layoutParams.setMargins(leftMargin, top - param.getHeight(), 0, 0)
            this.addView(param.customView, layoutParams);
            invalidate()
        }
    }

    fun show(): RecordMaskLayout {
        waitForTarget()
        return this;
    }

    fun dismiss() {
        if (!attached) {
            return;
        }
        callback?.onMaskDismissed(maskParam)
        attached = false;
        // Removes maskImage and customView as well, so this instance cannot show a mask again.
        removeAllViews()
        parentGroup?.removeView(this)
    }

    fun setMaskParam(param: MaskParam?): RecordMaskLayout {
        maskParam = param;
        return this
    }

    fun setCallback(cb: MaskCallback?): RecordMaskLayout {
        this.callback = cb;
        return this;
    }

    /**
     * A null group is ignored and attached stays false, so a later dismiss is also a no-op.
     */
    fun attachTo(group: ViewGroup?) {
        if (group != null) {
            attached = true;
            this.parentGroup = group
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            group.addView(this)
        }
    }

    override fun onClick(v: View) {
        if (callback != null) {
            // Reports 0 when no MaskParam is set.
            callback?.onMaskClick(maskParam?.targetView?.id ?: 0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMask(canvas)
    }

    class MaskParam(
        val targetView: View,
        val customView: View,
        state: State,
    ) {
        private val density: Float
        private var width: Int = 0
        private var height: Int = 0
        var state: State
            private set

        /**
         * Takes dp values and converts them to pixels by truncation: 300 at density 2.75 gives
         * 825.
         */
        fun setSize(width: Int, height: Int) {
            this.width = (width * density).toInt()
            this.height = (height * density).toInt();
        }

        fun getWidth(): Int {
            return width;
        }

        fun getHeight(): Int {
            return height;
        }

        enum class State {
            ROUND_RECT, OVAL, RECT
        }

        init {
            val context = targetView.context
            // Density comes from the target's context and is fixed at construction.
            this.density = context.resources.displayMetrics.density
            this.state = state
        }
    }

    interface MaskCallback {
        fun onTargetReady(id: Int)

        fun onMaskDismissed(param: MaskParam?)

        fun onMaskClick(viewId: Int)
    }
}
