/*
 * Runs lib.uikit widgets in an activity built by Robolectric. A FancyNavigationBar made from
 * attributes must show its title and dark colours once attached, then light colours after
 * setLightStyle and refreshStyle. A LoadingDialog must show its text, stay open on a tap outside
 * its content and close on dismiss. Colours are compared as ints resolved from the app's colour
 * resources.
 */
package com.brabenor.wpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.brabenor.wpt.lib.uikit.UikitResourceIds;
import com.brabenor.wpt.lib.uikit.bar.FancyNavigationBar;
import com.brabenor.wpt.lib.uikit.dialog.LoadingDialog;
import com.cyrolix.master.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Fancy widgets of lib.uikit: a bar's light/dark theme and a dialog controller's show/dismiss. */
@RunWith(RobolectricTestRunner.class)
public class UikitTest {

    /**
     * JUnit creates a new instance per test, so each test gets a freshly set-up activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    @Test
    public void navigationBarTakesItsXmlDarkStyleOnAttachAndSwitchesToLight() {
        FancyNavigationBar bar = new FancyNavigationBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fancyStyle, "dark")
                .addAttribute(R.attr.fancyTitleText, "鉴定订单")
                .build());
        // The test name ties the XML style to attaching, so colours are read only after
        // setContentView.
        activity.setContentView(bar);
        TextView title = bar.findViewById(UikitResourceIds.tvTitle);
        ColorDrawable background = (ColorDrawable) bar.findViewById(UikitResourceIds.ivBackground).getBackground();

        assertEquals("鉴定订单", title.getText().toString());
        assertEquals(color(R.color.fancy_navigation_bar_text_dark), title.getCurrentTextColor());
        assertEquals(color(R.color.fancy_navigation_bar_background_dark), background.getColor());

        bar.setLightStyle(true);
        bar.refreshStyle();
        assertEquals(color(R.color.fancy_navigation_bar_text_light), title.getCurrentTextColor());
        // The background is fetched again rather than reusing the earlier drawable, which may be
        // replaced when the style changes.
        background = (ColorDrawable) bar.findViewById(UikitResourceIds.ivBackground).getBackground();
        assertEquals(color(R.color.fancy_navigation_bar_background_light), background.getColor());
    }

    @Test
    public void loadingDialogShowsItsTextIgnoresOutsideTapsAndDismisses() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("上传中");
        dialog.show();
        // Idling the main looper runs anything show posted before the dialog is inspected.
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        // The ids live in the shown dialog's view tree, so it is taken from ShadowDialog, the
        // latest dialog Robolectric saw.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        TextView text = shown.findViewById(UikitResourceIds.fancyDialogLoadingTextView);
        assertEquals("上传中", text.getText().toString());

        // A loading dialog is not cancelable: a tap around the content leaves it open.
        shown.findViewById(UikitResourceIds.fancyDialogDecorView).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
