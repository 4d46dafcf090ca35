/*
 * Tests voice notes in two places: RecordView on its own, and the result form of LiveJZGActivity
 * from recording through submission and disconnecting. The nested Microphone shadow replaces
 * MediaRecorder, and StudioTest uses it too. Its static fields hold the latest recorder, the file
 * being written and whether the microphone is taken, so that flag is reset after each test.
 * Recording lengths follow the main looper's clock, while the record button's tap debounce follows
 * wall time, hence the Thread.sleep calls.
 */
package com.cyrolix.master.client.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.master.client.BackendLogin;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.TestViews;
import com.cyrolix.master.client.record.FileDescription;
import com.cyrolix.master.client.record.RecordManager;
import com.cyrolix.master.client.ui.activity.FinishAppraisalActivity;
import com.cyrolix.master.client.ui.activity.LiveJZGActivity;
import com.cyrolix.master.client.widgets.RecordView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.session.SessionManager;
import kotlin.Unit;
import standin.backend.Backend;

/** Voice notes in the video call's result form: record, too short, too long, play back, delete, upload with the result; then 断开. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceNotesTest.Microphone.class)
public class VoiceNotesTest {

    /**
     * Item URI passed to LiveJZGActivity as identUri.
     */
    private static final String ORDER = "2406011000v1001";
    private Backend backend;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = BackendLogin.startAndLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Clears the taken flag so the next test's recordings can start.
        Microphone.taken = false;
    }

    /**
     * Prefixes the API version path and returns the backend's latest request there, or null before
     * one is recorded, which the waits rely on.
     */
    private Backend.Recorded last(String path) {
        return backend.last("/ident-app/v1.0" + path);
    }

    /**
     * Climbs from the given view to the nearest ancestor with a click listener, since text lookups
     * return the label inside a clickable row.
     */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Idles first so a posted toast is shown, then reads its custom text view.
     */
    private static String toast() {
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv)).getText().toString();
    }

    /** Lays the list out tall enough for every row (the dialog's window is not). */
    private static void layOut(RecyclerView list) {
        // Measures and lays the list out at an exact 1080×4000, so the RecyclerView binds views
        // for all its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * The device's microphone: prepare opens the recorder's output file, a started recording writes sound into it.
     * Start fails while another app has the microphone; stop fails before any sound is recorded.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Output file of the latest started recording, read by StudioTest.speak and startNote.
         */
        static File recorded;
        static Microphone last;
        static boolean taken;
        /**
         * Uptime at start; stop compares against it to detect a recording with no time elapsed.
         */
        private long startedAt;

        @Implementation
        @Override
        protected void prepare() {
            super.prepare();
            last = this;
            try {
                // Preparing creates the empty output file, as a device recorder would open it.
                new FileOutputStream(getOutputPath()).close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected void stop() {
            // Stop fails unless the recorder is recording and the looper clock has moved since
            // start; a stop at once therefore counts as no sound recorded.
            if (getState() != STATE_RECORDING || SystemClock.uptimeMillis() == startedAt) {
                throw new RuntimeException("stop failed.");
            }
            super.stop();
        }

        @Implementation
        @Override
        protected void start() {
            if (taken) {
                throw new IllegalStateException("start failed.");
            }
            startedAt = SystemClock.uptimeMillis();
            super.start();
            recorded = new File(getOutputPath());
            try {
                // A short fixed byte sequence is written, so the file has content and can be
                // uploaded or deleted like a real note.
                Files.write(recorded.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Registers a 3000 ms media info for the file's path, so ShadowMediaPlayer can play
            // the recording back.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    /** Taps the record button; a tap within 800 ms (wall clock) of the last is ignored by the view. */
    private static void tapRecord(RecordView recordView) throws InterruptedException {
        // 850 ms of wall time keeps each tap past the view's 800 ms window.
        Thread.sleep(850);
        recordView.performClick();
    }

    private static File startNote(RecordView recordView) throws Exception {
        tapRecord(recordView);
        return Microphone.recorded;
    }

    /**
     * The recorder's error paths: a note stopped at once (no sound yet, so the device's stop fails), and a note the
     * microphone refuses (another app has it). Neither is kept, and the recorder is released either way.
     */
    @Test
    public void notesTheRecorderFailsOnAreNotKeptAndTheRecorderIsReleased() {
        RecordView recordView = new RecordView(Robolectric.buildActivity(Activity.class).setup().get());
        List<FileDescription> kept = new ArrayList<>();
        recordView.setRecordSaveCallback(note -> {
            kept.add(note);
            return Unit.INSTANCE;
        });

        // Two toggles with no looper time between them make stop throw; the recorder must still
        // end released.
        recordView.toggleRecording();
        recordView.toggleRecording();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Microphone.last.getState());

        // With the microphone taken, start throws; toggling again after 2 s must keep nothing and
        // leave the recorder released.
        Microphone.taken = true;
        recordView.toggleRecording();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        recordView.toggleRecording();
        assertTrue(kept.isEmpty());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Microphone.last.getState());
    }

    @Test
    public void notesAreRecordedPlayedDeletedAndUploadedWithTheResultThenDisconnecting() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveJZGActivity.class)
                .putExtra("identUri", ORDER).putExtra("littleAnchorUid", "601");
        LiveJZGActivity live = Robolectric.buildActivity(LiveJZGActivity.class, intent).setup().get();
        BackendLogin.await("room created", () -> last("/live/init-live-cache-l") != null);
        // A 1702 system message addressed to the logged-in user's URI; 结果 is tapped right after
        // it.
        TIMManager.postGroupSystemMessage(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO,
                "{\"userinfoUri\":\"" + SessionManager.getInstance().getUserUri() + "\",\"type\":1702,\"data\":{}}");
        ShadowLooper.idleMainLooper();

        tap(TestViews.findText(live.getWindow().getDecorView(), "结果"));
        ShadowLooper.idleMainLooper();
        DialogFragment form = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("submit");
        // The form is ready once its field list has 4 items.
        BackendLogin.await("form fields", () -> form.getView() != null
                && ((RecyclerView) form.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
        View root = form.getView();
        layOut(root.findViewById(R.id.recyclerView));
        RecordView recordView = root.findViewById(R.id.recordView);
        // The notes list is the RecyclerView beside recordView in its parent, not the form's field
        // list of the same id.
        RecyclerView notes = ((View) recordView.getParent()).findViewById(R.id.recyclerView);

        // under a second: dropped
        File tooShort = startNote(recordView);
        assertNotNull(TestViews.findText(recordView, "点击停止录音"));
        // 900 ms is under the one-second minimum, so stopping shows the too-short toast, deletes
        // the file and keeps no note.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        tapRecord(recordView);
        assertEquals("录音时间太短", toast());
        assertFalse(tooShort.exists());
        assertEquals(0, notes.getAdapter().getItemCount());

        // 3 s, kept and played back
        startNote(recordView);
        // 3.5 s of looper time yields a 3'' note.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS); // the view's one-second ticks run a little late
        tapRecord(recordView);
        assertEquals(1, notes.getAdapter().getItemCount());
        layOut(notes);
        View row = notes.getChildAt(0);
        assertNotNull(TestViews.findText(row, "3''"));
        row.findViewById(R.id.layoutAudioView).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(RecordManager.INSTANCE.getInstance().isPlaying());

        // at 300 s the recorder stops by itself; then that note is deleted
        startNote(recordView);
        // 310 s passes the 300 s limit, so the recorder stops itself, keeps a 300'' note and
        // resets the button label.
        ShadowLooper.idleMainLooper(310, TimeUnit.SECONDS);
        assertEquals(2, notes.getAdapter().getItemCount());
        assertNotNull(TestViews.findText(recordView, "点击开始录音"));
        layOut(notes);
        assertNotNull(TestViews.findText(notes.getChildAt(1), "300''"));
        // A long click opens a popup whose content view deletes the note, leaving only the 3 s
        // one.
        notes.getChildAt(1).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals(1, notes.getAdapter().getItemCount());

        // the form: text, single choice, icon choice; the note is uploaded as audio and posted with them
        ((EditText) root.findViewById(R.id.etInput)).setText("2000");
        tap(TestViews.findText(root, "真"));
        // The icon choice is a nested list inside the form's third row (adapter position 2); its
        // first icon gives level "1".
        RecyclerView icons = ((RecyclerView) root.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.recyclerView);
        tap(icons.getChildAt(0));
        root.findViewById(R.id.tvSubmit).performClick();
        tap(TestViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        BackendLogin.await("result saved", () -> last("/identer/input-result-l") != null);
        Backend.Recorded saved = last("/identer/input-result-l");
        assertEquals("2000", saved.param("price"));
        assertEquals("真", saved.param("result"));
        assertEquals("1", saved.param("level"));
        // Only the 3 s note remains, so the voice list has one entry with duration "3" and a key
        // stored on the upload host.
        JsonArray voices = JsonParser.parseString(saved.param("voice")).getAsJsonArray();
        assertEquals(1, voices.size());
        JsonObject voice = voices.get(0).getAsJsonObject();
        assertEquals("3", voice.get("duration").getAsString());
        assertTrue(voice.get("voiceUrl").getAsString().startsWith("audio/jzg/"));
        assertNotNull(backend.stored("http://upload.qiniup.com/" + voice.get("voiceUrl").getAsString()));
        // The upload token is requested with sceneName "yinpin".
        assertEquals("yinpin", backend.requests().stream().filter(r -> r.path.equals("/api/v1/upload-video-token"))
                .findFirst().get().param("sceneName"));
        BackendLogin.await("form closed", () -> live.findViewById(R.id.layoutResult).getVisibility() == View.GONE);

        // 断开 after the result: offline-l, then the end summary
        tap(TestViews.findText(live.getWindow().getDecorView(), "断开"));
        tap(TestViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Confirming 断开 posts offline-l with userType 2, finishes the activity and starts
        // FinishAppraisalActivity.
        BackendLogin.await("offline", live::isFinishing);
        assertEquals("2", last("/live/offline-l").param("userType"));
        assertEquals(FinishAppraisalActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }
}
