/*
 * Frame layout that draws a stroked rectangle outline over its children and can fade that outline
 * out as an Animatable. start records a start time and posts animateRunnable. On each tick the
 * runnable computes outlineAlpha from the elapsed time through the cubic interpolator, invalidates
 * the view and reposts itself every 16 ms until 500 ms have passed. dispatchDraw then paints the
 * outline with that alpha. The colour is read from the static JazzyViewPager.outlineColor on every
 * draw, so every instance follows that one shared value.
 */
package com.evrenor.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evrenor.im.R;

public class OutlineContainer extends FrameLayout implements Animatable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private long startTime;
    /**
     * Guards start so that only one animateRunnable chain is posted at a time; stop clears it.
     */
    private boolean running = false;
    private float outlineAlpha = 1.0f;

    private final Interpolator interpolator = new Interpolator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public float getInterpolation(float t) {
            // Cubic ease-out, (t-1)^3 + 1, which maps 1 to 1 and 0 to 0 and is flat near 1. For
            // input 0.5, t becomes -0.5, so the result is -0.125 + 1 = 0.875.
            t -= 1.0f;
            return t * t * t + 1.0f;
        }
    };

    private final Runnable animateRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // When a ChangeQuickRedirect handles the call, isSupported is true and the local body
            // is skipped; most methods in these classes open with the same guard.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4951, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            long mCurrentTime = AnimationUtils.currentAnimationTimeMillis();
            long mTotalTime = 500;
            long elapsed = (mCurrentTime - startTime);
            // The final tick sets alpha to exactly 0 rather than an interpolated value near it,
            // then clears running.
            if (elapsed >= mTotalTime) {
                outlineAlpha = 0.0f;
                invalidate();
                stop();
            } else {
                // The input runs from 1 down to 0 as time passes, so the outline fades slowly at
                // first and then fast. At 250 ms alpha is 0.875; at 450 ms the input is 0.1 and
                // alpha is about 0.271.
                outlineAlpha = interpolator.getInterpolation(1f - (float) elapsed / mTotalTime);
                invalidate();

                // Reposts about every 16 ms, roughly one frame at 60 fps, so a 500 ms fade takes
                // about 31 ticks.
                postDelayed(animateRunnable, 16);
            }
        }
    };

    public OutlineContainer(Context context) {
        super(context);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth((int) ConvertUtils.dp2px(2));
        paint.setColor(this.getResources().getColor(R.color.holo_blue));
        paint.setStyle(Paint.Style.STROKE);
        // Children are inset by 10 dp while the outline is drawn 5 dp in, so the 2 dp stroke sits
        // in the gap rather than over the content.
        int p = (int) ConvertUtils.dp2px(10);
        setPadding(p, p, p, p);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4949, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);

        final int padding = (int) ConvertUtils.dp2px(5);
        // setColor also resets the paint's alpha, so the colour has to be applied before the
        // setAlpha call below.
        if (paint.getColor() != JazzyViewPager.outlineColor) {
            paint.setColor(JazzyViewPager.outlineColor);
        }

        // Example: an outlineAlpha of 0.875 gives (int) 223.125 = 223.
        paint.setAlpha((int) (255 * outlineAlpha));
        // Drawn after super.dispatchDraw so the outline lies on top of the children. It uses the
        // measured size, inset by 5 dp on every side.
        canvas.drawRect(new Rect(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding), paint);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Only stores the value; it shows on the next draw, because nothing is invalidated here.
     */
    public void setOutlineAlpha(float outlineAlpha) {
        this.outlineAlpha = outlineAlpha;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (running) {
            return;
        }
        running = true;
        // Uses the same animation clock as animateRunnable, so the elapsed-time values are
        // consistent.
        startTime = AnimationUtils.currentAnimationTimeMillis();
        post(animateRunnable);
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
    }
}
