/*
 * Builds the library's shape and tag widgets from attribute sets inside a Robolectric activity,
 * and checks their backgrounds and visibility. Each shape check reads the fill colour of the
 * view's GradientDrawable background after press and select changes. A last test registers
 * ActivitySafePostDelayedObserver for ON_DESTROY with the same handler and runnable that are
 * posted. It then checks that destroying the activity keeps the delayed runnable from running.
 */
package com.brabenor.wpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.brabenor.wpt.extensions.ActivitySafePostDelayedObserver;
import com.brabenor.wpt.lib.widgets.WPTShapeRelativeLayout;
import com.brabenor.wpt.lib.widgets.WPTShapeTextView;
import com.brabenor.wpt.lib.widgets.WPTShopTagView;
import com.cyrolix.master.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** lib.widgets shape and tag views, and the lifecycle-safe delayed post of the extensions. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity,
     * already taken through setup() (create, start, resume, visible).
     */
    private final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();

    /**
     * Casts the background to GradientDrawable, so a view with any other background fails here
     * with a ClassCastException; the default colour of its ColorStateList is the fill currently
     * shown.
     */
    private static int fill(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void shapeLayoutPaintsItsXmlColoursPerStateAndKeepsTheSelectedLookOnRelease() {
        WPTShapeRelativeLayout layout = new WPTShapeRelativeLayout(controller.get(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rl_radius, "8dp")
                .addAttribute(R.attr.rl_solidColor, "#FFFFFF")
                .addAttribute(R.attr.rl_strokeWidth, "1dp")
                .addAttribute(R.attr.rl_strokeColor, "#DDDDDD")
                .addAttribute(R.attr.rl_pressSolidColor, "#F5F5F5")
                .addAttribute(R.attr.rl_selectedSolidColor, "#AB3B3A")
                .build());
        // The normal fill comes from rl_solidColor, and the 8dp radius turns into a positive pixel
        // corner radius.
        assertEquals(Color.WHITE, fill(layout));
        assertTrue(((GradientDrawable) layout.getBackground()).getCornerRadius() > 0);

        layout.setPressed(true);
        assertEquals(Color.parseColor("#F5F5F5"), fill(layout));
        // The view is selected while still pressed; releasing it must show the selected colour
        // rather than fall back to the normal one.
        layout.setSelected(true);
        layout.setPressed(false);
        assertEquals(Color.parseColor("#AB3B3A"), fill(layout));
        // Once neither pressed nor selected, the fill returns to rl_solidColor.
        layout.setSelected(false);
        assertEquals(Color.WHITE, fill(layout));
    }

    @Test
    public void shapeTextViewTakesBackItsNormalOrSelectedLookOnRelease() {
        WPTShapeTextView text = new WPTShapeTextView(controller.get(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tv_solidColor, "#FFFFFF")
                .addAttribute(R.attr.tv_pressSolidColor, "#F5F5F5")
                .addAttribute(R.attr.tv_selectedSolidColor, "#AB3B3A")
                .build());
        // A press and release with nothing selected must restore tv_solidColor, not leave the
        // press colour.
        text.setPressed(true);
        text.setPressed(false);
        assertEquals(Color.WHITE, fill(text));
        // The same press and release while selected must restore tv_selectedSolidColor.
        text.setSelected(true);
        text.setPressed(true);
        text.setPressed(false);
        assertEquals(Color.parseColor("#AB3B3A"), fill(text));
    }

    @Test
    public void shopTagHidesOnEmptyText() {
        WPTShopTagView tag = new WPTShopTagView(controller.get());
        tag.setText("自营");
        assertEquals(View.VISIBLE, tag.getVisibility());
        // An empty string hides the tag (GONE, so it takes no layout space), and the view had been
        // VISIBLE with text.
        tag.setText("");
        assertEquals(View.GONE, tag.getVisibility());
    }

    @Test
    public void delayedPostIsDroppedWhenTheActivityIsDestroyed() {
        AtomicBoolean ran = new AtomicBoolean(false);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable work = () -> ran.set(true);
        // The observer gets the same handler and runnable that are posted below, so it can drop
        // that post when ON_DESTROY arrives.
        controller.get().getLifecycle().addObserver(
                new ActivitySafePostDelayedObserver(Lifecycle.Event.ON_DESTROY, handler, work));
        handler.postDelayed(work, 1000);

        controller.pause().stop().destroy();
        // Idling two seconds goes well past the 1000 ms delay, so the runnable would have run had
        // it stayed queued.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ran.get());
    }
}
