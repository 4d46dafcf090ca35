/*
 * Turns pinch gestures over a RelativeLayout into zoom levels while still passing every touch to
 * its children. dispatchTouchEvent adds the change in distance between the first two pointers to
 * zoomOffset, which is clamped to 0..900 and reported to the listener as zoomOffset divided by
 * zoomUnit. Two self-reposting runnables step the same offset up or down. The left and right image
 * views fade to show which limit has been reached.
 */
package com.cyrolix.master.client.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ZoomObserverView extends RelativeLayout {

    public interface ZoomListener {
         /**
          * Receives the zoom level, from 0 to 30 with the default zoomUnit.
          */
         void onZoomChanged(int scale);
    }

    private ZoomListener zoomListener;

    private ImageView leftImageView;

    private ImageView rightImageView;

    /**
     * Pixels of pinch spread per zoom level; with the 900 cap this gives levels 0 to 30.
     */
    private float zoomUnit = 30;

    private float zoomOffset;

    /**
     * Zero means no baseline yet, so the next two-finger move only records a distance and leaves
     * the offset unchanged.
     */
    private double lastPointerDistance;

    public ZoomObserverView(Context context) {
        super(context);
    }

    public ZoomObserverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomObserverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // keeps the offset within 0..900 and dims the control at the reached limit
    private void clampZoomAndUpdateControls() {
        if (zoomOffset >= 900.0f ) {
            zoomOffset = 900.0f;
            setControllerViewAlpha(1);
        } else if (zoomOffset <= 0.0f) {
            zoomOffset = 0.0f;
            setControllerViewAlpha(-1);
        } else {
            setControllerViewAlpha(0);
        }
    }

    /**
     * Euclidean distance between pointer indexes 0 and 1; callers must ensure at least two
     * pointers are down.
     */
    private double pointerDistance(MotionEvent event) {
        float minusX = Math.abs(event.getX(0) - event.getX(1));
        float minusY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(minusX * minusX + minusY * minusY);
    }

    /**
     * 1 means the upper limit is reached and dims the left view; -1 means the lower limit and dims
     * the right view; any other value shows both fully. Nothing changes until both image views are
     * set.
     */
    private void setControllerViewAlpha(int max) {
        if (rightImageView != null && leftImageView != null) {
            if (max == 1) {
                leftImageView.setAlpha(0.3f);
                rightImageView.setAlpha(1.0f);
            } else if (max == -1) {
                leftImageView.setAlpha(1.0f);
                rightImageView.setAlpha(0.3f);
            } else {
                leftImageView.setAlpha(1.0f);
                rightImageView.setAlpha(1.0f);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking here rather than in onTouchEvent lets the pinch be seen even when a child
        // consumes the events, and super is still called so children receive them.
        Log.d("zoom", "event:" + ev.getAction());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastPointerDistance =  pointerDistance(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any pointer leaving drops the baseline, so a later pinch starts fresh and does
                // not jump.
                lastPointerDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                lastPointerDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() >= 2) {
                    double distance = pointerDistance(ev);
                    if (lastPointerDistance != 0) {
                        // Example: a baseline of 200 px and a current distance of 260 px add 60 to
                        // the offset; starting from 0 that reports level 60 / 30 = 2.
                        zoomOffset += (distance - lastPointerDistance);
                        clampZoomAndUpdateControls();
                        if (zoomListener != null) {
                            zoomListener.onZoomChanged((int)(zoomOffset / zoomUnit));
                        }
                    }
                    // The baseline moves on every step, so each move adds only the change since
                    // the previous one.
                    lastPointerDistance = distance;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public Handler handler = new Handler(Looper.myLooper());

    private Runnable zoomInRunnable = () -> zoomIn();

    private Runnable zoomOutRunnable = () -> zoomOut();

    /**
     * Steps 9 units every 20 ms until the cap, so a full sweep from 0 to 900 takes 100 steps,
     * about 2 seconds. After the offset is clamped to 900 the next posted run returns without
     * reposting.
     */
    private void zoomIn() {
        if (zoomOffset >= 900.0f) {
            return;
        }
        zoomOffset += 9;
        clampZoomAndUpdateControls();
        if (zoomListener != null) {
            zoomListener.onZoomChanged((int)(zoomOffset / zoomUnit));
        }
        handler.postDelayed(zoomInRunnable, 20);
    }

    /**
     * Mirror of zoomIn, stepping down to 0 the same way.
     */
    private void zoomOut() {
        if (zoomOffset <= 0.0f) {
            return;
        }
        zoomOffset -= 9;
        clampZoomAndUpdateControls();
        if (zoomListener != null) {
            zoomListener.onZoomChanged((int)(zoomOffset / zoomUnit));
        }
        handler.postDelayed(zoomOutRunnable, 20);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN keeps the following move and pointer events arriving at this view
        // when no child took the down event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }
}
