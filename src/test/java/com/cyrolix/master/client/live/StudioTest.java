/*
 * Drives the appraiser's side of a studio call under Robolectric against a local Backend that
 * BackendLogin starts and logs into before each test. ConnectLooper polling puts an
 * IncomingCallDialog on SettingActivity, whose buttons answer or refuse. Other tests open
 * LiveJDSActivity directly with the seed's call, then inject studio events as TIM group system
 * messages or C2C messages. Timed behaviour is reached by moving the main looper's clock, and
 * asynchronous calls are awaited by counting the requests the backend recorded per path.
 * ConnectLooper is a shared singleton, so it is stopped both before and after each test.
 */
package com.cyrolix.master.client.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.cyrolix.master.client.api.JZGApiService;
import com.cyrolix.master.client.bean.AssessmentBean;
import com.cyrolix.master.client.bean.body.ScreenShotAndMsgBody;
import com.cyrolix.master.client.live.helper.MLVBLiveRoom;
import com.cyrolix.master.client.ui.dialog.EvaluateDetailsDialog;
import com.cyrolix.master.client.ui.dialog.ScreenShotAndRecordDialog;
import com.cyrolix.master.client.utils.ScreenCaptureHelper;

import com.tencent.rtmp.TXLivePlayer;

import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.cyrolix.master.client.ui.activity.FinishAppraisalActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import com.cyrolix.master.client.R;
import com.cyrolix.master.client.BackendLogin;
import com.cyrolix.master.client.TestViews;
import com.cyrolix.master.client.bean.ConnectPollingBean;
import com.cyrolix.master.client.ui.activity.LiveJDSActivity;
import com.cyrolix.master.client.ui.activity.SettingActivity;
import com.cyrolix.master.client.ui.dialog.IncomingCallDialog;
import com.cyrolix.master.client.utils.ConnectLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/** A studio calls the appraiser (connect polling, incoming call) and the appraiser joins its live room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceNotesTest.Microphone.class)
public class StudioTest {

    private static final String PHONE = "13800138000";
    /**
     * Request paths are compared with equals in count and in the filters below, so each must match
     * the recorded path exactly.
     */
    private static final String POLL = "/ident-app/v1.0/identer/connect-polling-l";
    private static final String CALL = "/ident-app/v1.0/identer/call-connect-l";
    /**
     * Item the 1704 message in startAppraisal announces; appraised and the resultForm tests save
     * data under the same URI, so the app's loads find it.
     */
    private static final String IDENT_URI = "2406011000v1001";
    private static final String DETAIL = "/ident-app/v1.0/identer/save-assessment-detail-l";
    private Backend backend;
    /**
     * Set only by openRoom; kept so tests can drive the room's lifecycle and the teardown can
     * close it.
     */
    private ActivityController<LiveJDSActivity> room;

    @Before
    public void startBackendAndLogIn() throws Exception {
        // The singleton may still be running from an earlier test in the same JVM, and its polls
        // would skew the POLL counts.
        ConnectLooper.INSTANCE.stop();
        backend = BackendLogin.startAndLogin();
    }

    @After
    public void stopBackend() {
        // Some tests destroy the room themselves, so it is torn down here only while still alive.
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
        // Closing the room restarts polling, so the looper is stopped again before the backend
        // goes away.
        ConnectLooper.INSTANCE.stop();
        backend.stop();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        BackendLogin.await(what, condition);
    }

    /**
     * Counts every recorded request with exactly this path; awaited with an expected value because
     * the answers arrive on other threads.
     */
    private long count(String path) {
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Returns null once the dialog is removed from the fragment manager, which the tests treat as
     * the prompt being closed.
     */
    private static IncomingCallDialog ringing(FragmentActivity activity) {
        return (IncomingCallDialog) activity.getSupportFragmentManager().findFragmentByTag("coming_call");
    }

    /**
     * Reads the application's shadow vibrator; ringing starts it, and answering or a hang-up must
     * stop it.
     */
    private static boolean vibrating() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /** Polling finds the studio's call: it rings and 接听 opens its live room. */
    @Test
    public void incomingCallRingsAndAnsweringOpensTheLiveRoom() throws Exception {
        SettingActivity center = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ConnectLooper.INSTANCE.start(); // as MasterUserCenterActivity.onCreate does (its fragments do not inflate yet)
        // The poll's answer arrives asynchronously, so the test waits for the dialog rather than
        // idling the looper once.
        await("incoming call", () -> ringing(center) != null && ringing(center).isShowing());
        IncomingCallDialog dialog = ringing(center);
        // The name shown comes from the call in the polled answer.
        assertEquals("古玩直播间", ((TextView) dialog.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(vibrating());

        dialog.requireView().findViewById(R.id.iv_accept).performClick();
        await("answer", () -> count(CALL) == 1 && ringing(center) == null);
        // Answering sends call-connect with type 1; refusal sends type 2, as the next test checks.
        assertEquals("1", backend.requests().stream().filter(r -> r.path.equals(CALL)).findFirst().get().param("type"));
        assertFalse(vibrating());
        // Answering hands the polled call to LiveJDSActivity under "startLive"; its caller URI is
        // the one studioSays later sends as userinfoUri.
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(LiveJDSActivity.class.getName(), next.getComponent().getClassName());
        ConnectPollingBean bean = (ConnectPollingBean) next.getSerializableExtra("startLive");
        assertEquals("2405010900st0001", bean.jzgerInfo.userinfoUri);

        // Poll count is taken after answering. The looper then runs 10 s, 200 ms of wall time lets
        // any request already in flight land, and a final idle runs its callback. An unchanged
        // count shows polling stopped.
        long polls = count(POLL);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("answering stops polling", polls, count(POLL));
    }

    /** 拒绝 answers type 2 and polling goes on after the server's interval (3 s), not the one held before. */
    @Test
    public void refusingKeepsPollingAtTheServersInterval() throws Exception {
        // Holds an interval of 10 that differs from the server's 3 s, so a poll arriving after 3 s
        // shows the server's value replaced it.
        ConnectLooper.INSTANCE.setInterval(10);
        SettingActivity center = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ConnectLooper.INSTANCE.start(); // as MasterUserCenterActivity.onCreate does (its fragments do not inflate yet)
        await("incoming call", () -> ringing(center) != null && ringing(center).isShowing());
        ringing(center).requireView().findViewById(R.id.iv_refuse).performClick();
        await("refusal", () -> count(CALL) == 1 && ringing(center) == null);
        assertEquals("2", backend.requests().stream().filter(r -> r.path.equals(CALL)).findFirst().get().param("type"));
        // Refusing starts no activity.
        assertNull(shadowOf(center).getNextStartedActivity());

        long polls = count(POLL);
        // Moving 3 s and then awaiting exactly one more poll ties the next poll to the server's
        // interval.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await("poll after 3 s", () -> count(POLL) == polls + 1);
    }

    /** The studio hanging up (8000) closes the prompt and polling goes on; an expired session (900) ends it. */
    @Test
    public void hangUpClosesThePromptAndExpiredSessionStopsPolling() throws Exception {
        SettingActivity center = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ConnectLooper.INSTANCE.start(); // as MasterUserCenterActivity.onCreate does (its fragments do not inflate yet)
        await("incoming call", () -> ringing(center) != null && ringing(center).isShowing());
        // The hang-up reaches the app through a poll, so the clock is moved 3 s to let one run
        // before waiting for the prompt to close.
        backend.hangUp();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await("prompt closed", () -> ringing(center) == null);
        assertFalse(vibrating());

        long polls = count(POLL);
        await("poll after the hang-up", () -> pollsAfterASecond() == polls + 1); // a poll's answer arrives on its own time
        // After the sessions expire, the next poll is refused and should be the last one: polls +
        // 2. Thirty more seconds of looper time, a wall-clock pause and a final idle must add
        // none.
        backend.expireSessions();
        await("refused poll", () -> pollsAfterASecond() == polls + 2);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(polls + 2, count(POLL));
    }

    /**
     * Advances the looper one second on each await check, so a scheduled poll can fire between
     * checks; then counts polls.
     */
    private long pollsAfterASecond() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return count(POLL);
    }

    /**
     * Builds {type, userinfoUri, data} as a custom group system message from the seed's caller.
     * data is pasted in raw, so callers pass JSON text.
     */
    private static void studioSays(int type, String data) {
        TIMManager.postGroupSystemMessage(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO,
                "{\"type\":" + type + ",\"userinfoUri\":\"2405010900st0001\",\"data\":" + data + "}");
    }

    /** Opens the studio's live room with the seed's call, as answering does, and waits until it has entered the room. */
    private LiveJDSActivity openRoom() throws Exception {
        // Permissions must be granted before the activity is built, since the room asks for the
        // microphone and camera as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8");
        // Parses the seed's "incomingCall" object into the same bean that answering passes under
        // "startLive".
        ConnectPollingBean bean = new Gson().fromJson(JsonParser.parseString(seed).getAsJsonObject().get("incomingCall"), ConnectPollingBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveJDSActivity.class).putExtra("startLive", bean);
        // Window focus is given because the room's setup is driven through the full visible
        // lifecycle.
        room = Robolectric.buildActivity(LiveJDSActivity.class, intent).setup().visible().windowFocusChanged(true);
        // Waits in the order the room works: room-service login, IM login, then get_pushers once
        // the room is entered.
        await("room service login", () -> count("/room-service/login") == 1);
        await("IM login", () -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED);
        await("room entered", () -> count("/room-service/get_pushers") == 1);
        // the room service's login answer (its token) arrives on OkHttp's thread; the IM stand-in answers at once
        await("room service token", () -> ShadowLog.getLogsForTag("MLVBLiveRoomImpl").stream().anyMatch(log -> "RoomService登录成功".equals(log.msg)));
        return room.get();
    }

    private void startAppraisal() throws Exception {
        // Loads are counted first, so the wait below expects exactly one new get-assessment
        // request whatever earlier steps loaded.
        long loads = count("/ident-app/v1.0/identer/get-assessment-l");
        // The liveUniqTag lu8801 becomes the session's tag; later 1706 and 1708 messages are
        // judged against it, and taskUri task-1 is checked when the session ends.
        studioSays(1704, "{\"identId\":\"V1001\",\"identUri\":\"" + IDENT_URI + "\",\"taskUri\":\"task-1\",\"liveUniqTag\":\"lu8801\"}");
        await("assessment", () -> count("/ident-app/v1.0/identer/get-assessment-l") == loads + 1);
        // Runs the UI updates posted after the load answer before the caller asserts on them.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks 确定 on the quit alert and checks that the session ended into the finish-appraisal page. */
    private static void confirmQuit(LiveJDSActivity activity, String message) {
        // The quit alert is taken as the latest shown dialog and located by its message text.
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(TestViews.findText(alert, message));
        TestViews.findText(alert, "确定").performClick();
        // Confirming finishes the room and starts FinishAppraisalActivity, carrying the taskUri
        // from the 1704 message.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishAppraisalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("task-1", next.getStringExtra("taskUri"));
    }

    /** Holds press-to-talk for 2 s; the device's microphone (VoiceNotesTest.Microphone) writes the recording. */
    private static File speak(View press) throws Exception {
        // Down at event time 0 and up at 2000 bracket the 2 s of looper time moved between them.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        // Microphone.start sets this field, so it is read after the down event has been processed
        // and before the up event.
        File note = VoiceNotesTest.Microphone.recorded;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        press.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        return note;
    }

    /**
     * 详评 asks for the screen capture; the projection, its virtual display and the ImageReader's planes
     * are native, so the test hands the helper the frame the device would capture. Then one voice note
     * is recorded and 提交 is clicked.
     */
    @SuppressWarnings("unchecked")
    private static ScreenShotAndRecordDialog detail(LiveJDSActivity activity) throws Exception {
        // 详评 starts the screen-capture request with request code 10000.
        activity.findViewById(R.id.ll_detail_evalute).performClick();
        assertEquals(10000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Reads LiveJDSActivity.shareHelper and its private callback field by reflection, then
        // invokes the callback with a blank 540×960 ARGB bitmap as the captured frame.
        Field helper = LiveJDSActivity.class.getDeclaredField("shareHelper");
        helper.setAccessible(true);
        Field callback = ScreenCaptureHelper.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((Function1<Bitmap, Unit>) callback.get(helper.get(activity))).invoke(Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888));
        ShadowLooper.idleMainLooper();
        // After the frame is delivered, the dialog is added under the tag "screen_shot".
        ScreenShotAndRecordDialog dialog = (ScreenShotAndRecordDialog) activity.getSupportFragmentManager().findFragmentByTag("screen_shot");
        speak(dialog.requireView().findViewById(R.id.tv_record_view));
        dialog.requireView().findViewById(R.id.tv_commit).performClick();
        return dialog;
    }

    /** Saves one detail page for the item through the app's own client, as an earlier 详评 would have. */
    private static void savedDetail(String identUri) throws Exception {
        // Posts synchronously through JZGApiService and asserts result code 0, so the page exists
        // before the test continues.
        ScreenShotAndMsgBody body = new ScreenShotAndMsgBody();
        body.setIdentUri(identUri);
        body.setTaskUri("task-1");
        body.setScreenshot("https://api.market.example/cdn/detail.png");
        body.setVoiceList(java.util.Collections.singletonList("audio/jzg/note.mp3"));
        assertEquals(0, JZGApiService.Companion.getService().saveAssessmentDetail(body).execute().body().getCode());
    }

    /** Saves the item's result through the app's own client, as an earlier 结果 would have. */
    private static void appraised() throws Exception {
        // Lowest and highest price 1 and 2, with truth 1.
        AssessmentBean result = new AssessmentBean();
        result.identUri = IDENT_URI;
        result.author = "佚名";
        result.dynasty = "清";
        result.texture = "瓷";
        result.lowPrice = 1;
        result.highPrice = 2;
        result.truth = 1;
        // Once this save succeeds, the item counts as appraised, so later detail saves or edits
        // are refused.
        assertEquals(0, JZGApiService.Companion.getService().saveAssessment(result).execute().body().getCode());
    }

    /** The live room logs in, 1704 starts an appraisal (开始鉴定 / 鉴定编号, assessment loaded), the studio leaving ends it. */
    @Test
    public void liveRoomStartsAnAppraisalAndEndsWhenTheStudioLeaves() throws Exception {
        LiveJDSActivity activity = openRoom();
        startAppraisal();
        // The 1704 data shows as the item code, and 详评 appears while 结果 stays hidden until a
        // detail is saved.
        assertEquals("鉴定编号: V1001", ((TextView) activity.findViewById(R.id.tv_live_code)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_detail_evalute).getVisibility());
        assertEquals("no result yet", View.GONE, activity.findViewById(R.id.ll_result_evalute).getVisibility());

        // 1708 carrying the session's own tag means the studio left.
        studioSays(1708, "{\"liveUniqTag\":\"lu8801\"}");
        ShadowLooper.idleMainLooper();
        confirmQuit(activity, "鉴真阁已断开连接");

        // Destroying the room is what restarts polling, so the count taken before destroy must
        // grow.
        long polls = count(POLL);
        room.pause().stop().destroy();
        await("polling restarts", () -> count(POLL) > polls);
    }

    /** The room plays the studio's stream and joins as co-anchor once the studio accepts; 30 s without network ends it. */
    @Test
    public void liveRoomPlaysTheStudioJoinsAsCoAnchorAndEndsAfter30sOffline() throws Exception {
        LiveJDSActivity activity = openRoom();
        // The offline placeholder is hidden when the studio's stream is playing.
        assertEquals("studio's stream plays", View.GONE, activity.findViewById(R.id.ivLiveOffLine).getVisibility());
        // The studio's reply to the co-anchor request, sent as a C2C message from the caller's
        // URI; accepting makes the room add itself as a pusher.
        TIMManager.postC2CMessage("2405010900st0001", "{\"cmd\":\"linkmic\",\"data\":{\"type\":\"response\",\"roomID\":\"@TGS#8801\",\"result\":\"accept\"}}");
        await("co-anchor pushing", () -> count("/room-service/add_pusher") == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_layout_push).getVisibility());
        startAppraisal();

        // The online NetworkInfo is saved so it can be restored. Each change is announced with a
        // CONNECTIVITY_ACTION broadcast, which the room listens for.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Twenty seconds offline and twenty seconds back online stay under the 30 s limit, so the
        // room must not finish.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        network.setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse("back online within 30 s", activity.isFinishing());
        network.setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A further 30 s offline runs out the limit and brings the network-failure quit alert.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        confirmQuit(activity, "连接失败,本次鉴定结束");
    }

    /** The network drops and the studio's leaving ends the session; 30 s later the closed room shows no second alert. */
    @Test
    public void sessionEndedWhileOfflineShowsNoLaterNetworkAlert() throws Exception {
        LiveJDSActivity activity = openRoom();
        startAppraisal();
        // The network drops before the 1708, so the room's offline timer is running when the
        // session ends.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        studioSays(1708, "{\"liveUniqTag\":\"lu8801\"}");
        ShadowLooper.idleMainLooper();
        confirmQuit(activity, "鉴真阁已断开连接");
        room.pause().stop().destroy();
        // The 30 s elapse after the room is destroyed, and no shown dialog may carry the
        // network-failure message.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse("no alert on the closed room", ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> TestViews.findText(d.getWindow().getDecorView(), "连接失败,本次鉴定结束") != null));
    }

    /** 1706 with the session's own tag changes nothing; another tag is a kick-out and ends the session. */
    @Test
    public void kickOutEndsTheSession() throws Exception {
        LiveJDSActivity activity = openRoom();
        startAppraisal();
        // Comparing the latest dialog before and after shows that a 1706 with the session's own
        // tag opened no alert.
        Dialog before = ShadowDialog.getLatestDialog();
        studioSays(1706, "{\"liveUniqTag\":\"lu8801\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(before, ShadowDialog.getLatestDialog());
        studioSays(1706, "{\"liveUniqTag\":\"lu8802\"}");
        ShadowLooper.idleMainLooper();
        confirmQuit(activity, "鉴真阁已断开连接");
    }

    /** 详评 uploads the screenshot (COS) and the voice note (Qiniu), saves the detail and shows 结果; once the item is appraised it is refused (8001). */
    @Test
    public void detailUploadsScreenshotAndNoteAndIsRefusedOnceAppraised() throws Exception {
        LiveJDSActivity activity = openRoom();
        startAppraisal();
        ScreenShotAndRecordDialog dialog = detail(activity);
        // Detail saving finishes when the request is recorded and the dialog is removed.
        await("detail saved", () -> count(DETAIL) == 1 && !dialog.isAdded());
        Backend.Recorded saved = backend.requests().stream().filter(r -> r.path.equals(DETAIL)).findFirst().get();
        assertEquals("task-1", saved.param("taskUri"));
        // The screenshot param is the storage key; the backend must hold an object at that key on
        // the bucket host.
        assertNotNull(backend.stored("jzg-1300000000.cos.ap-shanghai.myqcloud.com/" + saved.param("screenshot")));
        String note = JsonParser.parseString(saved.param("voiceList")).getAsJsonArray().get(0).getAsString();
        assertTrue(note, note.startsWith("audio/jzg/"));
        await("结果 shown", () -> activity.findViewById(R.id.ll_result_evalute).getVisibility() == View.VISIBLE);

        // After the item is saved as appraised, a second 详评 is still posted (count 2) but refused,
        // and the app shows the completed-order toast.
        appraised();
        ScreenShotAndRecordDialog again = detail(activity);
        await("refused", () -> count(DETAIL) == 2 && !again.isAdded());
        ShadowLooper.idleMainLooper();
        assertNotNull(TestViews.findText(ShadowToast.getLatestToast().getView(), "当前订单已鉴定完成"));
    }

    /**
     * 结果 appears only after a detail exists, so it is awaited before clicking; the form is the
     * fragment tagged "evaluate".
     */
    private static EvaluateDetailsDialog openResult(LiveJDSActivity activity) throws InterruptedException {
        await("结果 offered", () -> activity.findViewById(R.id.ll_result_evalute).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ll_result_evalute).performClick();
        ShadowLooper.idleMainLooper();
        return (EvaluateDetailsDialog) activity.getSupportFragmentManager().findFragmentByTag("evaluate");
    }

    /**
     * Clicks submit, idles so the toast is posted, and checks the toast text.
     */
    private static void refused(View commit, String toast) {
        commit.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(TestViews.findText(ShadowToast.getLatestToast().getView(), toast));
    }

    /** 结果 refuses a missing author and a low price not below the high one, then saves the result with its summary note. */
    @Test
    public void resultFormRefusesMissingFieldsThenSaves() throws Exception {
        LiveJDSActivity activity = openRoom();
        // A detail page is saved first so the 结果 form has something to load into its pager.
        savedDetail(IDENT_URI);
        startAppraisal();
        EvaluateDetailsDialog dialog = openResult(activity);
        await("pickers loaded", () -> dialog.requireView().findViewById(R.id.vp_views).getVisibility() == View.VISIBLE);
        View form = dialog.requireView();
        View commit = form.findViewById(R.id.tv_commit);
        // With nothing filled in, the missing author is the first refusal.
        refused(commit, "请输入作者名称");

        ((EditText) form.findViewById(R.id.et_name)).setText("佚名");
        // Each picker opens as a child fragment of the form; rows are picked by their text.
        form.findViewById(R.id.arrow_gen).performClick();
        ShadowLooper.idleMainLooper();
        TestViews.findRow(((DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("gen_pick")).requireView(), "清").performClick();
        form.findViewById(R.id.et_material).performClick();
        ShadowLooper.idleMainLooper();
        TestViews.findRow(((DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("materia_pick")).requireView(), "瓷").performClick();
        ((EditText) form.findViewById(R.id.et_price_l)).setText("800");
        ((EditText) form.findViewById(R.id.et_price_h)).setText("800");
        form.findViewById(R.id.tv_real).performClick();
        refused(commit, "最低价不能高于最高价");

        ((EditText) form.findViewById(R.id.et_price_h)).setText("1500");
        // The summary note must be uploaded before submitting, since the saved assessmentVoice is
        // the uploaded key.
        File summary = speak(form.findViewById(R.id.tv_record_view));
        await("summary uploaded", () -> !summary.exists()); // the uploader deletes the file once it is stored
        commit.performClick();
        await("result saved", () -> count("/ident-app/v1.0/identer/save-assessment-l") == 1 && !dialog.isAdded());
        Backend.Recorded saved = backend.requests().stream().filter(r -> r.path.endsWith("/save-assessment-l")).findFirst().get();
        // The saved fields are joined with "/" so one assert checks them all, along with truth 1
        // and the task from the 1704 message.
        assertEquals("佚名/清/瓷/800/1500/1/task-1", String.join("/", saved.param("author"), saved.param("dynasty"),
                saved.param("texture"), saved.param("lowPrice"), saved.param("highPrice"), saved.param("truth"), saved.param("taskUri")));
        assertTrue(saved.param("assessmentVoice").startsWith("audio/jzg/"));
    }

    /** Deleting a detail page posts the remaining pages; once the item is appraised the change is refused (8001) and the form closes. */
    @Test
    public void deletingADetailPagePostsTheRestAndIsRefusedOnceAppraised() throws Exception {
        LiveJDSActivity activity = openRoom();
        // Two pages are saved, so deleting one posts identDetail with one page left.
        savedDetail(IDENT_URI);
        savedDetail(IDENT_URI);
        startAppraisal();
        EvaluateDetailsDialog dialog = openResult(activity);
        await("details loaded", () -> dialog.requireView().findViewById(R.id.vp_views).getVisibility() == View.VISIBLE);
        View delete = dialog.requireView().findViewById(R.id.iv_del);
        delete.performClick();
        // Deletion goes through a confirmation dialog.
        TestViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        String modify = "/ident-app/v1.0/identer/modify-assessment-detail-l";
        await("detail deleted", () -> count(modify) == 1);
        Backend.Recorded posted = backend.requests().stream().filter(r -> r.path.equals(modify)).findFirst().get();
        assertEquals(1, JsonParser.parseString(posted.param("identDetail")).getAsJsonArray().size());

        // After the item is appraised, a second deletion is still posted (count 2), refused, and
        // the form closes.
        appraised();
        delete.performClick();
        TestViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        await("refused", () -> count(modify) == 2 && !dialog.isAdded());
    }

    /** 结果 is closed and the studio moves on to the next item (1704); opening 结果 again loads the next item. */
    @Test
    public void resultFormOpenedAgainLoadsTheNextItem() throws Exception {
        LiveJDSActivity activity = openRoom();
        String next = "2406011000v1002";
        // Detail pages are saved for both items, so loading the form for either returns data.
        savedDetail(IDENT_URI);
        savedDetail(next);
        startAppraisal();
        String load = "/ident-app/v1.0/identer/get-assessment-l";
        openResult(activity).requireView().findViewById(R.id.iv_close).performClick();
        studioSays(1704, "{\"identId\":\"V1002\",\"identUri\":\"" + next + "\",\"taskUri\":\"task-2\",\"liveUniqTag\":\"lu8801\"}");
        // Three loads: one for the 1704 in startAppraisal, one from the form opened and closed,
        // one for the new 1704.
        await("next item", () -> count(load) == 3);
        ShadowLooper.idleMainLooper();
        assertEquals("鉴定编号: V1002", ((TextView) activity.findViewById(R.id.tv_live_code)).getText().toString());

        // Reopening makes a fourth load, and the last request names the new item rather than the
        // one the form first held.
        openResult(activity);
        await("form loads", () -> count(load) == 4);
        assertEquals(next, backend.last(load).param("identUri"));
    }

    /** The summary note reaches its 180 s limit while the app is in the background: the recording stops and is kept. */
    @Test
    public void noteReachingItsLimitInTheBackgroundIsKept() throws Exception {
        LiveJDSActivity activity = openRoom();
        savedDetail(IDENT_URI);
        startAppraisal();
        View form = openResult(activity).requireView();
        // Recording starts on the down event alone; no up event is sent.
        form.findViewById(R.id.tv_record_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        // The room is paused and stopped while recording, to put the app in the background.
        room.pause().stop();
        // 181 one-second steps take the count past the 180 s limit; the label then shows the kept
        // note's length.
        for (int second = 0; second < 181; second++) { // the dialog counts one tick a second
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("180''", ((TextView) form.findViewById(R.id.tv_vol_play)).getText().toString());
    }

    /** The summary note fails while playing (unreadable file): the studio's sound, muted for the note, comes back. */
    @Test
    public void noteFailingWhilePlayingUnmutesTheStudio() throws Exception {
        LiveJDSActivity activity = openRoom();
        savedDetail(IDENT_URI);
        startAppraisal();
        View form = openResult(activity).requireView();
        File note = speak(form.findViewById(R.id.tv_record_view));
        // Playback lasts 3000 ms with no preparation delay, and an I/O error is scheduled at 1000
        // ms. Registering it for the note's path replaces the info Microphone.start registered.
        ShadowMediaPlayer.MediaInfo unreadable = new ShadowMediaPlayer.MediaInfo(3000, 0);
        unreadable.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getPath()), unreadable);

        form.findViewById(R.id.tv_vol_play).performClick();
        ShadowLooper.idleMainLooper();
        // The room's TXLivePlayer is reached through MLVBLiveRoom.sharedInstance; its private mute
        // flag is read by reflection.
        TXLivePlayer studio = MLVBLiveRoom.sharedInstance(activity).getTxLivePlayer();
        Field mute = TXLivePlayer.class.getDeclaredField("mute"); // the SDK has no getter for it
        mute.setAccessible(true);
        assertTrue("muted while the note plays", mute.getBoolean(studio));
        // Two seconds pass the 1 s error, after which the studio must be unmuted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse("sound back after the error", mute.getBoolean(studio));
    }
}
