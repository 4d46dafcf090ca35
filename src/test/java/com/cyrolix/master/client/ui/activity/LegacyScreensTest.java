package com.cyrolix.master.client.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrolix.master.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's personal centre: its three entries open the order lists by their routes. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    @Test
    public void personalCentreEntriesOpenTheOrderListsByRoute() {
        JZGPersonalCenterActivity centre = Robolectric.buildActivity(JZGPersonalCenterActivity.class).setup().get();
        int[] entries = {R.id.llEnter, R.id.llIdentify, R.id.llReview};
        Class<?>[] screens = {EnterListActivity.class, IdentifyListActivity.class, ReviewListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            centre.findViewById(entries[i]).performClick();
            Intent next = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
