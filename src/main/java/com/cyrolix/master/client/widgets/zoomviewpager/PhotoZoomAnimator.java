/*
 * Zooms the photo pager from a source rectangle given in the intent up to the pager's own laid-out
 * bounds, and back again on exit. setupLayoutListener must be called first. On the first global
 * layout it computes the scale factors and center offsets, places the pager over the source
 * rectangle and starts the enter animation. playExitAnimation reuses those same fields to shrink
 * the pager back, then finishes the activity. ZoomPhotoAdapter reads getScaleXFactor as each
 * page's minimum zoom, so that value stays 0 until the layout pass has run.
 */
package com.cyrolix.master.client.widgets.zoomviewpager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyrolix.master.client.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.widgets.SensitiveViewPager;

/**
 * Zooms a photo between a source rectangle read from the launching intent ("left", "top", "width",
 * "height", screen pixels) and the full size of the pager, then finishes the activity on exit.
 */
public class PhotoZoomAnimator {
    /**
     * Robust hotfix hook: each method's PatchProxy.proxy guard hands the call to a loaded patch
     * and returns early when isSupported is true; with no patch the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Center of the source rectangle in screen pixels; kept as int because the intent values are
     * ints.
     */
    private int targetCenterY;
    private int targetCenterX;
    /**
     * Laid-out pager size, read once in the layout callback; stored as float so the factor
     * divisions below are floating point.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * Source size divided by pager size: the start scale of the enter animation and the end scale
     * of the exit. For example, a 200 px wide source in a 1080 px pager gives about 0.185.
     */
    private float scaleXFactor;
    private float scaleYFactor;
    /**
     * Distance from the pager's center to the source center. With the default center pivot,
     * translating by this and scaling by the factors lays the view exactly over the source
     * rectangle.
     */
    private float offsetX;
    private float offsetY;
    private int startHeight;
    private int startWidth;
    private int startLeft;
    private int startTop;
    private View photoView;
    private Activity activity;


    public PhotoZoomAnimator(Activity activity) {
        this.activity = activity;
        // Missing extras read as 0; with width and height 0 the factors become 0 and the view
        // collapses to a point at the source's left and top.
        startLeft = activity.getIntent().getIntExtra("left",0);
        startTop = activity.getIntent().getIntExtra("top",0);
        startHeight = activity.getIntent().getIntExtra("height",0);
        startWidth = activity.getIntent().getIntExtra("width",0);
        // Only used until setupLayoutListener assigns the pager; every animator writes to whatever
        // view this field holds at that time.
        photoView = (DragPhotoView) View.inflate(activity, R.layout.vpzoom_item, null);

    }

    /**
     * Four independent 300 ms ValueAnimators, started back to back with the same default
     * interpolator, so translation and scale move in step. It must run after the layout callback
     * has set the start pose, because it animates from the current X/Y and the stored factors.
     */
    private void playEnterAnimation() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2087, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // setX adjusts translation so the view's left edge reaches the given X in its parent; this
        // ends with that edge at 0.
        ValueAnimator animX = ValueAnimator.ofFloat(photoView.getX(), 0);
        animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2089, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                photoView.setX((float) animation.getAnimatedValue());
            }
        });
        animX.setDuration(300);
        animX.start();

        ValueAnimator animY = ValueAnimator.ofFloat(photoView.getY(), 0);
        animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2090, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                photoView.setY((float) animation.getAnimatedValue());
            }
        });
        animY.setDuration(300);
        animY.start();

        // Scaling is about the view's center, so growing from the factor to 1 does not move the
        // center; only the X/Y animators move it.
        ValueAnimator animSY = ValueAnimator.ofFloat(scaleYFactor, 1);
        animSY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2091, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                photoView.setScaleY((float) animation.getAnimatedValue());
            }
        });
        animSY.setDuration(300);
        animSY.start();

        ValueAnimator animSX = ValueAnimator.ofFloat(scaleXFactor, 1);
        animSX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2092, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                photoView.setScaleX((float) animation.getAnimatedValue());
            }
        });
        animSX.setDuration(300);
        animSX.start();
    }

    /**
     * Defers all measuring to the next global layout pass, so the pager's size and screen position
     * are known; the exit animation and getScaleXFactor depend on this callback having run.
     */
    public void setupLayoutListener(final SensitiveViewPager pager) {

        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 2084, new Class[]{SensitiveViewPager.class}, Void.TYPE).isSupported) {
            return;
        }

        // The pager on screen is the view that zooms: the inflated page alone is never laid out,
        // so its zero size would make the scale factors NaN.
        photoView = pager;
        pager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2088, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // Removed first so the callback runs once; later layout passes would
                        // otherwise reset the pose and restart the enter animation.
                        pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Example: a source at left 100, top 400, 200 x 150 gives a center of
                        // (200, 475); integer halving drops the .5 for odd sizes.
                        targetCenterX = startLeft + (startWidth / 2);
                        targetCenterY = startTop + (startHeight / 2);


                        int[] location = new int[2];
                        // Screen coordinates, the same space as the intent's rectangle, so the two
                        // centers can be subtracted directly.
                        photoView.getLocationOnScreen(location);
                        viewHeight = photoView.getHeight();
                        viewWidth = photoView.getWidth();

                        // An int divided by a float gives float division: 200/1080 ≈ 0.185 and
                        // 150/1920 ≈ 0.078. The two axes can differ, so the photo takes the
                        // source's aspect at the start of the zoom.
                        scaleXFactor = startWidth / viewWidth;
                        scaleYFactor = startHeight / viewHeight;

                        float viewCenterX = location[0] + viewWidth / 2;
                        float viewCenterY = location[1] + viewHeight / 2;


                        // With the pager at (0,0) and 1080 x 1920, its center is (540, 960), so
                        // the offsets for the example source are (-340, -485).
                        offsetX = targetCenterX - viewCenterX;
                        offsetY = targetCenterY - viewCenterY;


                        // Place the view over the source rectangle, then animate it to full size
                        photoView.setTranslationX(offsetX);
                        photoView.setTranslationY(offsetY);

                        photoView.setScaleX(scaleXFactor);
                        photoView.setScaleY(scaleYFactor);

                        // Started only after the start pose is applied, so the first frame already
                        // shows the view over the source.
                        playEnterAnimation();
                    }
                });

    }

    /**
     * Runs the enter motion in reverse, from identity to the stored offsets and factors; before
     * the layout callback those are all 0, so the view would shrink to nothing at X/Y 0.
     */
    void playExitAnimation() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2086, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The stored offset is used here as an X position in the parent, through setX.
        ValueAnimator animX = ValueAnimator.ofFloat(0, offsetX);
        animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2096, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                photoView.setX((float) animation.getAnimatedValue());
            }
        });
        animX.setDuration(300);
        animX.start();


        ValueAnimator animY = ValueAnimator.ofFloat(0, offsetY);
        animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2097, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                photoView.setY((float) animation.getAnimatedValue());
            }
        });
        animY.setDuration(300);
        animY.start();

        ValueAnimator animSY = ValueAnimator.ofFloat(1, scaleYFactor);
        animSY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2098, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                photoView.setScaleY((float) animation.getAnimatedValue());
            }
        });
        animSY.setDuration(300);
        animSY.start();

        ValueAnimator animSX = ValueAnimator.ofFloat(1, scaleXFactor);
        animSX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2099, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                photoView.setScaleX((float) animation.getAnimatedValue());
            }
        });
        // Only the X-scale animator finishes the activity; all four last 300 ms and start
        // together, so it ends with the others.
        animSX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2100, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                arg0.removeAllListeners();
                activity.finish();
                // Zero animations suppress the window transition, so the zoom-out is the last
                // motion shown.
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animSX.setDuration(300);
        animSX.start();

    }

    /**
     * Read by ZoomPhotoAdapter as each page's minimum zoom; it is 0 until the layout callback has
     * run.
     */
    public float getScaleXFactor() {
        return scaleXFactor;
    }
}
