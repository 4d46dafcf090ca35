/*
 * Draws a percentage ring: setProgress clamps the value and calls invalidate, and onDraw paints a
 * full grey circle, then the red arc over it. The ring fits the view's padded bounds, inset by
 * half the stroke so the stroke stays inside the view.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring that shows a percentage: a grey track with a red arc drawn clockwise from the top, for
 * example 50f fills half the ring. Used as the playback progress of a voice record.
 */
class CirclePercentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var progress = 0f
    /**
     * Two density-independent pixels, shared by both paints.
     */
    private val strokeWidth = resources.displayMetrics.density * 2
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CirclePercentView.strokeWidth
        color = 0xFFD8D8D8.toInt()
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CirclePercentView.strokeWidth
        // Round caps make the arc's ends rounded, so even a small value shows as a short dot.
        strokeCap = Paint.Cap.ROUND
        color = 0xFFAB3B3A.toInt()
    }
    private val oval = RectF()

    /**
     * Takes a percent between 0 and 100; values outside are clamped.
     */
    fun setProgress(progress: Float) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so the oval is inset by half its width to keep the
        // outer edge from being clipped.
        val half = strokeWidth / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Start angle -90 is twelve o'clock, and the sweep is a share of 360 degrees; progress 25
        // gives 90, ending at three o'clock.
        canvas.drawArc(oval, -90f, progress * 360f / 100f, false, progressPaint)
    }
}
