package com.cyrolix.master.client.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/** J11: a studio calls the appraiser (connect polling, incoming call) and the appraiser joins its live room. */
@RunWith(RobolectricTestRunner.class)
public class StudioTest {

    private static final String PHONE = "13800138000";
    private static final String POLL = "/ident-app/v1.0/identer/connect-polling-l";
    private static final String CALL = "/ident-app/v1.0/identer/call-connect-l";
    private Backend backend;

    @Before
    public void startBackendAndLogIn() throws Exception {
        ConnectLooper.INSTANCE.stop();
        backend = BackendLogin.startAndLogin();
    }

    @After
    public void stopBackend() {
        ConnectLooper.INSTANCE.stop();
        backend.stop();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        BackendLogin.await(what, condition);
    }

    private long count(String path) {
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static IncomingCallDialog ringing(FragmentActivity activity) {
        return (IncomingCallDialog) activity.getSupportFragmentManager().findFragmentByTag("coming_call");
    }

    private static boolean vibrating() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /** Polling finds the studio's call: it rings and 接听 opens its live room. */
    @Test
    public void incomingCallRingsAndAnsweringOpensTheLiveRoom() throws Exception {
        SettingActivity center = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ConnectLooper.INSTANCE.start(); // as MasterUserCenterActivity.onCreate does (its fragments do not inflate yet)
        await("incoming call", () -> ringing(center) != null && ringing(center).isShowing());
        IncomingCallDialog dialog = ringing(center);
        assertEquals("古玩直播间", ((TextView) dialog.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(vibrating());

        dialog.requireView().findViewById(R.id.iv_accept).performClick();
        await("answer", () -> count(CALL) == 1 && ringing(center) == null);
        assertEquals("1", backend.requests().stream().filter(r -> r.path.equals(CALL)).findFirst().get().param("type"));
        assertFalse(vibrating());
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(LiveJDSActivity.class.getName(), next.getComponent().getClassName());
        ConnectPollingBean bean = (ConnectPollingBean) next.getSerializableExtra("startLive");
        assertEquals("2405010900st0001", bean.jzgerInfo.userinfoUri);

        long polls = count(POLL);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("answering stops polling", polls, count(POLL));
    }

    /** 拒绝 answers type 2 and polling goes on after the server's interval (3 s), not the one held before. */
    @Test
    public void refusingKeepsPollingAtTheServersInterval() throws Exception {
        ConnectLooper.INSTANCE.setInterval(10);
        SettingActivity center = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ConnectLooper.INSTANCE.start(); // as MasterUserCenterActivity.onCreate does (its fragments do not inflate yet)
        await("incoming call", () -> ringing(center) != null && ringing(center).isShowing());
        ringing(center).requireView().findViewById(R.id.iv_refuse).performClick();
        await("refusal", () -> count(CALL) == 1 && ringing(center) == null);
        assertEquals("2", backend.requests().stream().filter(r -> r.path.equals(CALL)).findFirst().get().param("type"));
        assertNull(shadowOf(center).getNextStartedActivity());

        long polls = count(POLL);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await("poll after 3 s", () -> count(POLL) == polls + 1);
    }

    /** The studio hanging up (8000) closes the prompt and polling goes on; an expired session (900) ends it. */
    @Test
    public void hangUpClosesThePromptAndExpiredSessionStopsPolling() throws Exception {
        SettingActivity center = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ConnectLooper.INSTANCE.start(); // as MasterUserCenterActivity.onCreate does (its fragments do not inflate yet)
        await("incoming call", () -> ringing(center) != null && ringing(center).isShowing());
        backend.hangUp();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await("prompt closed", () -> ringing(center) == null);
        assertFalse(vibrating());

        long polls = count(POLL);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await("poll after the hang-up", () -> count(POLL) == polls + 1);
        backend.expireSessions();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await("refused poll", () -> count(POLL) == polls + 2);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(polls + 2, count(POLL));
    }

    private static void studioSays(int type, String data) {
        TIMManager.postGroupSystemMessage("@TGS#8801", TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO,
                "{\"type\":" + type + ",\"userinfoUri\":\"2405010900st0001\",\"data\":" + data + "}");
    }

    /** The live room logs in, 1704 starts an appraisal (开始鉴定 / 鉴定编号, assessment loaded), the studio leaving ends it. */
    @Test
    public void liveRoomStartsAnAppraisalAndEndsWhenTheStudioLeaves() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8");
        ConnectPollingBean bean = new Gson().fromJson(JsonParser.parseString(seed).getAsJsonObject().get("incomingCall"), ConnectPollingBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveJDSActivity.class).putExtra("startLive", bean);
        ActivityController<LiveJDSActivity> room = Robolectric.buildActivity(LiveJDSActivity.class, intent).setup().visible();
        LiveJDSActivity activity = room.get();
        await("room service login", () -> backend.requests().stream().anyMatch(r -> r.path.equals("/room-service/login")));
        await("IM login", () -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED);

        studioSays(1704, "{\"identId\":\"V1001\",\"identUri\":\"2406011000v1001\",\"taskUri\":\"task-1\",\"liveUniqTag\":\"lu8801\"}");
        await("assessment", () -> count("/ident-app/v1.0/identer/get-assessment-l") == 1);
        ShadowLooper.idleMainLooper();
        assertEquals("鉴定编号: V1001", ((TextView) activity.findViewById(R.id.tv_live_code)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_detail_evalute).getVisibility());
        assertEquals("no result yet", View.GONE, activity.findViewById(R.id.ll_result_evalute).getVisibility());

        studioSays(1708, "{\"liveUniqTag\":\"lu8801\"}");
        ShadowLooper.idleMainLooper();
        Dialog quit = ShadowDialog.getLatestDialog();
        TestViews.findText(quit.getWindow().getDecorView(), "确定").performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishAppraisalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("task-1", next.getStringExtra("taskUri"));

        long polls = count(POLL);
        room.pause().stop().destroy();
        await("polling restarts", () -> count(POLL) > polls);
    }
}
