/*
 * On release, works out which neighbouring page the drag points to and stores that as target
 * before ViewPager sees the event. After ViewPager has handled the release, it switches to target
 * unless ViewPager already landed there. Only ACTION_UP is inspected, and every event still goes
 * to ViewPager unchanged.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that turns the page once a drag passes a set fraction of the page width
 * (setMinPageOffset), where the plain ViewPager needs about half a page unless the drag is flung.
 */
public class SensitiveViewPager extends ViewPager {

    /**
     * The same value is compared in both directions, so it acts as a symmetric threshold; no range
     * check is applied.
     */
    private float minPageOffset = 0.5f;

    public SensitiveViewPager(Context context) {
        super(context);
    }

    public SensitiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fraction of the page width, e.g. 0.1f: releasing after dragging a tenth of a page turns it.
     */
    public void setMinPageOffset(float minPageOffset) {
        this.minPageOffset = minPageOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The drag distance is read before ViewPager settles on release; the current item is still
        // the page the drag started on.
        int target = -1;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && getAdapter() != null) {
            // Each page takes this many pixels of scroll. For example, width 1080 with no padding
            // or margin gives 1080, and on page 2 a scrollX of 2300 gives an offset of 2300/1080 -
            // 2 ≈ 0.13. That passes a threshold of 0.1, so target is 3.
            int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
            if (pageWidth > 0) {
                float offset = (float) getScrollX() / pageWidth - getCurrentItem();
                if (offset > minPageOffset) {
                    target = getCurrentItem() + 1;
                } else if (offset < -minPageOffset) {
                    target = getCurrentItem() - 1;
                }
            }
        }
        boolean handled = super.onTouchEvent(ev);
        // getAdapter() is called only when target >= 0, and that needs a non-null adapter at the
        // check above. The bounds test stops the first and last pages from stepping past the ends.
        if (target >= 0 && target < getAdapter().getCount() && target != getCurrentItem()) {
            setCurrentItem(target, true);
        }
        return handled;
    }
}
