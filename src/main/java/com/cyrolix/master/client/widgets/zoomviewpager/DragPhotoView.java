package com.cyrolix.master.client.widgets.zoomviewpager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragPhotoView extends PhotoView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VelocityTracker velocityTracker;
    private float translateX;
    private float translateY;
    private float scale = 1.0f;
    private float minScale = 0.5f;
    private float downX;
    private float downY;
    private long downTime = 0;
    private int viewHeight;
    private boolean animating;
    private boolean moved;
    private TouchChangeListener touchChangeListener = null;
    private int alpha = 255;
    private boolean dragging = false;

    private Paint backgroundPaint = new Paint();
    private int touchSlop;
    private OnTapListener tapListener;
    private OnDragLongClickListener longClickListener;
    private static final float dragRange = ScreenUtils.getAppScreenHeight() * 0.7f;

    public void setOnExitListener(OnExitListener exitListener) {
    }

    public interface OnExitListener {
    }


    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }


    public DragPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 当控件被 长按时 回调
             *
             * @param v 被长按的控件
             * @return true:该回调消耗掉该事件 不再向下传递
             */
            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2115, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (!DragPhotoView.this.moved && DragPhotoView.this.longClickListener != null)
                    longClickListener.onDragLongClick(DragPhotoView.this);
                return false;
            }
        });


    }

    private ValueAnimator getAlphaAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2109, new Class[0], ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        ValueAnimator alphaAnimation = ValueAnimator.ofInt(alpha, 255);
        alphaAnimation.setDuration(300);
        alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 动画值改变时回调
             *
             * @param animation 当前执行的动画
             */
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2119, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                alpha = (int) animation.getAnimatedValue();
            }
        });
        return alphaAnimation;
    }

    private ValueAnimator getScaleAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2112, new Class[0], ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        ValueAnimator scaleAnimation = ValueAnimator.ofFloat(scale, 1.0f);
        scaleAnimation.setDuration(300);
        scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 动画值改变时回调
             *
             * @param animation 当前执行的动画
             */
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2122, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scaleAnimation.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2123, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2124, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                animating = false;
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return scaleAnimation;
    }

    private ValueAnimator getTranslateXAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2111, new Class[0], ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        ValueAnimator translateXAnimation = ValueAnimator.ofFloat(translateX, 0);
        translateXAnimation.setDuration(300);
        translateXAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 动画值改变时回调
             *
             * @param animation 当前执行的动画
             */
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2121, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                translateX = (float) animation.getAnimatedValue();
            }
        });
        return translateXAnimation;
    }

    private ValueAnimator getTranslateYAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2110, new Class[0], ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        ValueAnimator translateYAnimation = ValueAnimator.ofFloat(translateY, 0);
        translateYAnimation.setDuration(300);
        translateYAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 动画值改变时回调
             *
             * @param animation 当前执行的动画
             */
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2120, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                translateY = (float) animation.getAnimatedValue();
            }
        });
        return translateYAnimation;

    }

    private void recordDownPosition(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2113, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        downX = event.getX();
        downY = event.getY();
    }

    private void handleDragMove(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2107, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        final float curY = event.getY();
        translateX = event.getX() - downX;
        translateY = curY - downY;
        if (Math.abs(translateX) > touchSlop || Math.abs(translateY) > touchSlop)
            moved = true;
        if (translateY < 0) {
            translateY = 0;
        }
        float percent = translateY / dragRange;

        if (scale >= minScale && scale <= 1) {
            scale = 1 - percent;
            alpha = (int) (scale * 255);
            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }
        }
        if (scale < minScale) {
            scale = minScale;
        } else if (scale > 1) {
            scale = 1;
        }
        invalidate();

    }

    private void handleDragRelease(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2106, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        velocityTracker.computeCurrentVelocity(1000);
        float yvelocity = velocityTracker.getYVelocity();
        // a long drag or a fast downward fling closes the page
        if (translateY > 600 || (yvelocity > 5000 && translateY > 200)) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, viewHeight - translateY);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                /**
                 * 动画值改变时回调
                 *
                 * @param animation 当前执行的动画
                 */
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2117, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    float animatedValue = (float) animation.getAnimatedValue();
                    translateY += animatedValue;
                    float percent = translateY / dragRange;
                    alpha = (int) ((1 - percent) * 255);
                    if (alpha > 255) {
                        alpha = 255;
                    } else if (alpha < 0) {
                        alpha = 0;
                    }
                    Log.i("drag", "alpha:" + alpha);
                    invalidate();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2118, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    animation.removeAllListeners();
                    Activity activity = ActivityUtils.getTopActivity();
                    if (activity == null)
                        return;
                    activity.finish();
                    // no any anim
                    activity.overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } else {
            resetDrag();
            if (touchChangeListener != null)
                touchChangeListener.onTouchChanged(false);
        }

    }

    private void resetDrag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ValueAnimator scaleAnimation = getScaleAnimation();
        scaleAnimation.start();
        ValueAnimator translateXAnimation = getTranslateXAnimation();
        translateXAnimation.start();
        ValueAnimator translateYAnimation = getTranslateYAnimation();
        translateYAnimation.start();
        ValueAnimator alphaAnimation = getAlphaAnimation();
        alphaAnimation.start();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2105, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        velocityTracker.addMovement(event);
        if (getScale() == 1.0f) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordDownPosition(event);
                    moved = false;
                    if (touchChangeListener != null)
                        touchChangeListener.onTouchChanged(true);
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (translateY == 0 && translateX != 0 && !dragging) {
                        scale = 1;
                        return super.dispatchTouchEvent(event);
                    } else if (translateY >= 0 && event.getPointerCount() == 1) {
                        handleDragMove(event);
                        if (translateY != 0)
                            dragging = true;
                        return true;
                    } else if (translateY >= 0 && scale < 0.95) {
                        return true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    moved = false;
                    if (event.getPointerCount() == 1) {
                        handleDragRelease(event);
                        dragging = false;
                        if (System.currentTimeMillis() - downTime < 500) {
                            postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2116, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (translateX == 0 && translateY == 0 && tapListener != null) {
                                        tapListener.onTap(DragPhotoView.this);
                                    }
                                }
                            }, 100);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (touchChangeListener != null)
                        touchChangeListener.onTouchChanged(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public float getMinScale() {
        return minScale;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        velocityTracker = VelocityTracker.obtain();

    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        velocityTracker.clear();
        velocityTracker.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2103, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        backgroundPaint.setAlpha(alpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        canvas.translate(0, translateY);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2104, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;

    }

    public void setMinScale(float alphaScaleRatio) {
        this.minScale = alphaScaleRatio;
    }


    public void setOnDragLongClickListener(OnDragLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    public void setTouchChangeListener(TouchChangeListener touchChangeListener) {
        this.touchChangeListener = touchChangeListener;
    }

    public interface TouchChangeListener {
        void onTouchChanged(boolean changed);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView v);
    }

    public interface OnDragLongClickListener {
        void onDragLongClick(DragPhotoView v);
    }
}
