/*
 * Opens VideoPlayIdentifyActivity through the router with an ident id and a live id, against a
 * logged-in Backend. It checks that the screen requests the playback, plays the returned
 * recording, pauses and resumes on tap, and seeks when a cut is chosen. A live id that the backend
 * does not know leaves the player without a URL and hides the cut entry. Each test logs in a fresh
 * Backend and stops it afterwards.
 */
package com.cyrolix.master.client.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.brabenor.wpt.videoplayer.WPTVideoManager;
import com.brabenor.wpt.videoplayer.WPTVideoView;
import com.cyrolix.master.client.BackendLogin;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.TestViews;
import com.cyrolix.master.client.viewmodel.VideoPlayViewModel;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.router.Router;
import standin.backend.Backend;

/** The replay of a recorded appraisal, its player and its cut strip. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = BackendLogin.startAndLogin();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the replay the way H5's playIdentVideo does. */
    private VideoPlayIdentifyActivity open(String identUri, String liveUniqUri) {
        // A plain activity acts as the caller; the screen is then built from the intent the router
        // started, so its extras arrive exactly as the router put them.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).withString("identUri", identUri).withString("liveUniqUri", liveUniqUri).open("jzg://app/master/video/identify");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoPlayIdentifyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayIdentifyActivity.class, intent).setup().get();
    }

    private Backend.Recorded playbackRequest() {
        // Reads the recorded playback request, to check which liveUniqUri the screen sent.
        return backend.last("/ident-app/v1.0/live/get-live-playback-l");
    }

    @Test
    public void replayPlaysTheRecordingPausesOnTapAndSeeksToEachCut() throws Exception {
        VideoPlayIdentifyActivity replay = open("2405201000v0901", "lu0901");
        WPTVideoManager player = WPTVideoManager.ins();
        // Playback starts asynchronously after the request returns, so await polls until the
        // shared WPTVideoManager reports that it is playing.
        BackendLogin.await("playing", player::isPlaying);
        assertEquals("lu0901", playbackRequest().param("liveUniqUri"));
        assertEquals("https://api.market.example/cdn/v0901.mp4", player.curPlayUrl);
        WPTVideoView video = replay.findViewById(R.id.videoView);
        // Each tap on the video toggles between pause and play.
        video.performClick();
        assertFalse(player.isPlaying());
        video.performClick();
        assertTrue(player.isPlaying());

        View detail = replay.findViewById(R.id.layoutOpenDetail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.performClick();
        // Opening the detail schedules delayed work, so 300 ms of looper time is run before the
        // cut list is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View cuts = replay.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, cuts.getVisibility());
        TestViews.findRow(cuts, "包浆自然").performClick();
        ShadowLooper.idleMainLooper();
        // Choosing a cut seeks to its time: the play time shows 06:50 against a total of 12:34,
        // and the next cut moves back to 01:05, so seeking works in both directions.
        assertEquals("06:50", ((TextView) video.findViewById(R.id.tvPlayTime)).getText().toString());
        assertEquals("12:34", ((TextView) video.findViewById(R.id.tvTotalTime)).getText().toString());
        TestViews.findRow(cuts, "钱文字口清晰").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("01:05", ((TextView) video.findViewById(R.id.tvPlayTime)).getText().toString());
    }

    @Test
    public void aReplayTheServerLacksPlaysNothing() throws Exception {
        VideoPlayIdentifyActivity replay = open("2405201000v0901", "lu-none");
        // The provider is keyed to the activity, so it yields the model held in the activity's own
        // store, whose playback LiveData is set once the refusal arrives.
        VideoPlayViewModel model = new ViewModelProvider(replay).get(VideoPlayViewModel.class);
        BackendLogin.await("refused", () -> model.getPlaybackLiveData().getValue() != null);
        assertEquals("lu-none", playbackRequest().param("liveUniqUri"));
        assertEquals("", ((WPTVideoView) replay.findViewById(R.id.videoView)).getUrl());
        assertEquals(View.GONE, replay.findViewById(R.id.layoutOpenDetail).getVisibility());
    }
}
