/*
 * Scales all of its content with a two-finger pinch. dispatchTouchEvent sees each event before the
 * children do and records the finger spacing when a second pointer lands. On each move it adds the
 * change in spacing to scaleDelta, clamps it, and sets scaleX and scaleY from it. Lifting a finger
 * resets lastDistance to 0, so the next move only re-measures the spacing.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 手势缩放布局
 */
class ZoomFrameLayout(context: Context,attributeSet: AttributeSet?) : FrameLayout(context,attributeSet) {
  /**
   * 缩放系数
   */
  private var zoomFactor = 30f
  /**
   * 缩放相关
   */
  private var lastDistance = 0.0
  private var scaleDelta = 0.0f
  /**
   * Gives the straight-line distance between pointer indices 0 and 1, so the caller must ensure
   * that at least two pointers are down.
   */
  private fun getSpacing(event: MotionEvent?): Double {
    val x = Math.abs(event!!.getX(0) - event.getX(1))
    val y = Math.abs(event.getY(0) - event.getY(1)).toDouble()
    return Math.sqrt(x * x + y * y)
  }

  /**
   * 限制在0到900之间
   */
  private fun clampScaleDelta() {
    if (scaleDelta >= 900) scaleDelta =
      900.0f else if (scaleDelta <= 0) scaleDelta = 0.0f
  }

  /**
   * Returning true claims the gesture even when no child does, so later moves in the same gesture
   * keep reaching dispatchTouchEvent.
   */
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    return true
  }


  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

    when(event?.actionMasked){
      MotionEvent.ACTION_POINTER_DOWN->{
        //双手触摸屏幕时计算两手指间距
        lastDistance = getSpacing(event)
      }
      MotionEvent.ACTION_POINTER_UP,MotionEvent.ACTION_UP->{
        //手指离开屏幕时不做缩放
        lastDistance = 0.0
      }
      MotionEvent.ACTION_MOVE->{
        //处理滑动时的缩放事件
        if(event!!.pointerCount>=2){
          //双手触摸屏幕并滑动时开始处理//让按下的两手指间距等于0时跳过缩放算法
          val distance = getSpacing(event)
          if(lastDistance!=0.0){
            //累加间距变化，除以缩放系数得到缩放比例
            scaleDelta+= ((distance-lastDistance)).toFloat()
            clampScaleDelta()
            // The scale works out to 1 + scaleDelta / 300, so the clamp to 0..900 keeps it between
            // 1 and 4. For example, a scaleDelta of 300 gives tempScale 10 and a scale of 2.
            // scaleDelta is never reset, so each pinch continues from the previous zoom.
            val tempScale: Float = scaleDelta/zoomFactor
            val scale=1+tempScale/10.0f
            Log.e("=====zoom=====","==>$tempScale,==>$scale")
            scaleX=scale
            scaleY=scale
          }
          lastDistance=distance
        }
      }
    }
    return super.dispatchTouchEvent(event)
  }
}
