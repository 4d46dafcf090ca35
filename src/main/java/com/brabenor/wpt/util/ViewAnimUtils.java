/*
 * Fades a view with an alpha animation and, once the duration has passed, hides or shows it to
 * match the final alpha.
 */
package com.brabenor.wpt.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewAnimUtils {
    public static void fadeView(final View view, float fromAlpha, final float toAlpha, long duration, boolean fillAfter) {
        try {
            AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
            animation.setDuration(duration);
            animation.setFillAfter(fillAfter);
            animation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(animation);
            // Runs after the duration on the view's handler: a toAlpha of 0 sets GONE, and any
            // other value sets VISIBLE (0). If the view has no handler, the exception is caught
            // and printed.
            view.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(toAlpha == 0 ? View.GONE : 0);
                }
            }, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
