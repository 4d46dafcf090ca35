/*
 * A press-and-hold button that keeps the whole touch stream for itself, since onTouchEvent returns
 * true for every non-null event. On down, it stops the parent from intercepting, records the start
 * Y and calls onPressStart. While moving, it reports crossing a 100-pixel slide-up threshold
 * through onSlideChanged. On up or cancel, it calls onPressEnd. Down, up and cancel each also post
 * an EventBusModel to the default EventBus.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import com.brabenor.wpt.eventbus.config.EventBusModel
import com.brabenor.wpt.lib.widgets.WPTShapeTextView
import org.greenrobot.eventbus.EventBus

class RecordPressView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? =null, defStyle: Int=0) :
    WPTShapeTextView(context, attributeSet, defStyle) {
    /**
     * Set only on down, so every move is measured from the press point, not from the previous
     * move.
     */
    private var lastTouchY: Float = 0f;
    private var slidUp: Boolean = false;
    private var onPressStart : (() -> Unit)? = null
    private var onSlideChanged : ((Int) -> Unit)? = null
    private var onPressEnd : (() -> Unit)? = null
    fun setCallbacks(onStart : (() -> Unit)?, onSlide : ((Int) -> Unit)?, onEnd : (() -> Unit)?){
        this.onPressStart = onStart
        this.onSlideChanged = onSlide;
        this.onPressEnd = onEnd;
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("@@XX", "down");
                EventBus.getDefault().post(EventBusModel(88));
                // Keeps a scrolling parent from taking over the gesture partway through a slide.
                parent.requestDisallowInterceptTouchEvent(true)
                lastTouchY = event.y;
                slidUp = false;
                onPressStart?.invoke();
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaY = lastTouchY - event.y;
                // The two thresholds form a dead band: with down at y 500, moving to 390 (delta
                // 110) reports 1, and moving back to 450 (delta 50) reports nothing. Only a move
                // past 600 (delta below -100) reports 0, and each state change is reported once.
                if (deltaY > 100 && !slidUp) {
                    slidUp = true
                    Log.d("@@XX", "move up Y");
                    onSlideChanged?.invoke(1)
                }
                if (deltaY < -100 && slidUp) {
                    slidUp = false;
                    onSlideChanged?.invoke(0)
                }
            }
            MotionEvent.ACTION_UP -> {
                EventBus.getDefault().post(EventBusModel(89));
                // Cleared so the next press starts in the not-slid state.
                slidUp = false;
                Log.d("@@XX", "up")
                onPressEnd?.invoke();
            }
            MotionEvent.ACTION_CANCEL-> {
                EventBus.getDefault().post(EventBusModel(89));
                slidUp = false;
                Log.d("@@XX", "cancel")
                onPressEnd?.invoke();
            }
        }
        return true
    }
}
