/*
 * Checks two screens. In the personal centre, each of three entries starts its own order-list
 * activity. In the media pager, a playlist that ends at once leads to the play button being shown
 * once playback finishes.
 */
package com.cyrolix.master.client.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyrolix.master.client.BackendLogin;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.widgets.zoomviewpager.MediaData;
import com.cyrolix.master.client.widgets.zoomviewpager.MediaPagerActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's screens: the personal centre's entries open the order lists by their routes; the media pager plays a video. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    @Test
    public void personalCentreEntriesOpenTheOrderListsByRoute() {
        JZGPersonalCenterActivity centre = Robolectric.buildActivity(JZGPersonalCenterActivity.class).setup().get();
        // The two arrays are matched by index, so each entry and its expected screen must stay at
        // the same position.
        int[] entries = {R.id.llEnter, R.id.llIdentify, R.id.llReview};
        Class<?>[] screens = {EnterListActivity.class, IdentifyListActivity.class, ReviewListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            centre.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the screen that
            // its own click started.
            Intent next = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /** A video of no length is opened in the media pager: its player ends at once and offers play again. */
    @Test
    public void aVideoOfNoLengthPlaysToItsEndInTheMediaPager() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File playlist = new File(from.getCacheDir(), "empty.m3u8");
        // A minimal HLS playlist with one segment of zero duration and an end tag, so the player
        // reaches its end right away.
        Files.write(playlist.toPath(), "#EXTM3U\n#EXTINF:0,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        MediaPagerActivity.Companion.start(from, 0, new ArrayList<>(List.of(new MediaData(2, null, playlist.getPath(), null, null))));
        // The pager is built from the intent that start produced, so it receives the media list
        // exactly as it was passed.
        MediaPagerActivity pager = Robolectric.buildActivity(MediaPagerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Playback runs asynchronously, so await polls until btnPlay exists and is visible.
        BackendLogin.await("play end", () -> pager.findViewById(R.id.btnPlay) != null
                && pager.findViewById(R.id.btnPlay).getVisibility() == View.VISIBLE);
    }
}
