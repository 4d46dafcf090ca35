/*
 * Drives the appraiser's end-of-appraisal summary and live video call screens under Robolectric,
 * against a backend that records every request it serves, and checks both the parameters sent and
 * what the screens then show. Before each test, startBackend clears the shared session ticket,
 * starts a fresh backend and logs in. Screens are opened through the app's Router from a bare
 * activity, and customer events are fed in as IM group system messages. Replies arrive off the
 * main thread, so await keeps idling the main looper until a condition holds. last looks up the
 * newest request to an endpoint under the common API prefix.
 */
package com.cyrolix.master.client.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.brabenor.wpt.messenger.Messenger;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.TestViews;
import com.cyrolix.master.client.ui.activity.FinishAppraisalActivity;
import com.cyrolix.master.client.webview.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Dialog;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.master.client.ui.activity.LiveJZGActivity;
import com.cyrolix.master.client.live.roomutil.http.HttpRequests;
import com.evrenor.im.ImConfig;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.cyrolix.master.client.BackendLogin;

import app.config.UrlConfig;
import app.router.Router;
import app.session.SessionManager;
import standin.backend.Backend;

/** The end summary, the video call and its result form, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /**
     * A fresh instance is created for every test and stopped afterwards. Its recorded requests are
     * what the assertions read.
     */
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The session is a singleton and logInToHome writes into this token, so clearing it stops
        // one test's value leaking into the next.
        SessionManager.getInstance().getTicket().token = null;
        backend = BackendLogin.startAndLogin();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Polls at most 500 rounds. Each round idles 10 ms of looper time, checks the condition, then
     * sleeps 20 ms of wall time so background replies can land. That gives roughly ten seconds
     * before giving up.
     */
    void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Idling first lets callbacks posted by finished requests run before the condition is
            // read, since the views they update change only on the main looper.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // On timeout the error lists every path the backend served, which shows which call never
        // went out or came too late.
        List<String> paths = new ArrayList<>();
        backend.requests().forEach(r -> paths.add(r.path));
        throw new AssertionError("timed out waiting for " + what + "; served " + paths);
    }

    /**
     * Callers pass only the endpoint, so "/live/start-l" becomes "/ident-app/v1.0/live/start-l".
     * The result is null until such a request has been served, which the await conditions rely on.
     */
    private Backend.Recorded last(String path) {
        return backend.last("/ident-app/v1.0" + path);
    }

    /**
     * A screen to navigate from, the appraiser logged in (startBackend). The help number is put
     * into the ticket as the home screen caches it from identer-center-l (MasterUserCenterActivity
     * cannot be built here yet: BaseFragment inflates the missing base_status_layout).
     */
    private Activity logInToHome() {
        // The token field carries the help number here. The summary shows it at the end of its
        // help text and dials it as "tel:4008001234".
        SessionManager.getInstance().getTicket().token = "4008001234";
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Subscribes to each given type on the shared Messenger and appends the type each time one
     * arrives, so order and repeats are both visible. The owner's registry is set to RESUMED at
     * construction, so the observers are active at once. createUnsafe skips the main-thread check.
     */
    private static List<Integer> listen(int... types) {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }
            @Override public Lifecycle getLifecycle() { return registry; }
        };
        List<Integer> heard = new ArrayList<>();
        for (int type : types) {
            // Each lambda captures its own loop value, so the list records which type fired and
            // ignores the payload.
            Messenger.Companion.getInstance().observe(owner, Lifecycle.Event.ON_ANY, type, b -> { heard.add(type); return null; });
        }
        return heard;
    }

    @Test
    public void endSummaryShowsTheAppraisalDialsHelpAndBackOpensTheRemoteDetail() throws Exception {
        Activity home = logInToHome();
        List<Integer> heard = listen(10001, 30001);

        // Routing only queues a start intent on the home activity; the summary is then built by
        // hand from that intent.
        Router.with(home).withString("identUri", "2405201000v0901").open("jzg://app/master/finishappraisal");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FinishAppraisalActivity.class.getName(), intent.getComponent().getClassName());
        FinishAppraisalActivity end = Robolectric.buildActivity(FinishAppraisalActivity.class, intent).setup().get();
        TextView time = end.findViewById(R.id.tv_appr_time);
        // The time field is filled only after get-end-info-l answers, so once it has text the
        // whole end info has been bound.
        await("end info", () -> time.getText().length() > 0);

        assertEquals("2405201000v0901", last("/identer/get-end-info-l").param("identUri"));
        assertEquals("3件", ((TextView) end.findViewById(R.id.tv_appr_count)).getText().toString());
        assertEquals("45.50元", ((TextView) end.findViewById(R.id.tv_appr_earnings)).getText().toString());
        assertEquals("00:12:34", time.getText().toString());
        TextView help = end.findViewById(R.id.tv_help);
        assertTrue(help.getText().toString().endsWith("4008001234"));
        // By the time the end info shows, 10001 and then 30001 must each have been sent exactly
        // once.
        assertEquals(List.of(10001, 30001), heard);

        help.performClick();
        Intent dial = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // Back does more than close: it opens the web detail page for the same identUri and
        // finishes the summary.
        end.onBackPressed();
        Intent detail = shadowOf(end).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(UrlConfig.baseUrl + "/ident/remoteDetail/2405201000v0901", detail.getStringExtra("originalUrl"));
        assertTrue(end.isFinishing());
    }

    /**
     * The order used by the call tests. The room id and the live unique uri seen in requests are
     * built from it as "room_" + ORDER and "lu" + ORDER.
     */
    private static final String ORDER = "2406011000v1001";

    /** Opens the call screen the way the order detail's 连线 does. */
    private LiveJZGActivity call(Activity from) {
        // The screen forwards littleAnchorUid into start-l and init-live-cache-l, as the first
        // call test checks.
        Router.with(from).withString("identUri", ORDER).withString("littleAnchorUid", "601")
                .withString("nickName", "藏家小林").open("jzg://app/jzg/liveAuthenticat");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LiveJZGActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LiveJZGActivity.class, intent).setup().get();
    }

    /** The customer's side, as the anchor's server sends it into the room's IM group. */
    private static void customerSays(int type, String data) {
        // Uses the logged-in user's uri as userinfoUri. data is spliced in raw, so it must already
        // be valid JSON, for example "{}". One idle then lets the screen handle the message before
        // the caller asserts.
        String me = SessionManager.getInstance().getUserUri();
        TIMManager.postGroupSystemMessage(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO,
                "{\"userinfoUri\":\"" + me + "\",\"type\":" + type + ",\"data\":" + data + "}");
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View view) {
        // findText returns the label, which is often a child of the clickable row or button, so
        // this climbs parents until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void callSetsUpTheRoomStartsOnAnswerTakesTheResultAndEndsOnRefusal() throws Exception {
        LiveJZGActivity live = call(logInToHome());
        await("room created", () -> last("/live/init-live-cache-l") != null);
        assertEquals("601", last("/live/start-l").param("littleAnchorUid"));
        assertEquals(SessionManager.getInstance().getUserUri(), last("/live/user-sig-l").param("userinfoUri"));
        assertEquals("601", last("/live/init-live-cache-l").param("littleAnchorUid"));
        // Back is swallowed during a call and the screen must stay open.
        live.onBackPressed();
        assertTrue(!live.isFinishing());

        View callView = live.findViewById(R.id.layoutCallView);
        assertEquals(View.VISIBLE, callView.getVisibility());
        // A 1702 message from the customer hides the calling overlay.
        customerSays(1702, "{}");
        assertEquals(View.GONE, callView.getVisibility());

        // 结果: the form from get-input-params-l; submit waits for every required field
        tap(TestViews.findText(live.getWindow().getDecorView(), "结果"));
        ShadowLooper.idleMainLooper();
        // The form is a dialog fragment added under the tag "submit". Its fields come from a
        // request, so the wait holds until the list has four rows.
        DialogFragment form = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("submit");
        await("form fields", () -> form.getView() != null
                && ((RecyclerView) form.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
        View root = form.getView();
        TextView submit = root.findViewById(R.id.tvSubmit);
        // Submit stays disabled until every required field is filled. The price alone is not
        // enough; choosing 假 completes the form.
        assertTrue(!submit.isEnabled());
        ((EditText) root.findViewById(R.id.etInput)).setText("2000");
        assertTrue("the required single choice is still empty", !submit.isEnabled());
        tap(TestViews.findText(root, "假"));
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Submit first opens a confirmation dialog, and only 确定 there posts input-result-l.
        tap(TestViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The result panel hides only after the save succeeds, so waiting for GONE waits for the
        // response.
        await("result saved", () -> live.findViewById(R.id.layoutResult).getVisibility() == View.GONE);
        Backend.Recorded saved = last("/identer/input-result-l");
        assertEquals(ORDER, saved.param("identUri"));
        assertEquals("2000", saved.param("price"));
        assertEquals("假", saved.param("result"));

        // A 1703 message carries a reason. The screen finishes with RESULT_OK and hands that
        // reason back in the result intent.
        customerSays(1703, "{\"reason\":\"用户已挂断\"}");
        assertTrue(live.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        assertEquals("用户已挂断", shadowOf(live).getResultIntent().getStringExtra("reason"));
    }

    /** The customer's app joins the room as a pusher (room service) and tells the room's IM group. */
    private static void customerJoinsTheRoom() throws Exception {
        // Logs into the room service as the customer. Only inside the login callback are the user
        // id and token set and the pusher added, since the add needs them. The latch waits for
        // that reply before the notice goes out.
        String customer = "2405010900la0501";
        HttpRequests room = new HttpRequests("https://api.market.example/room-service");
        CountDownLatch added = new CountDownLatch(1);
        room.login(ImConfig.SDK_APP_ID, customer, "sig-" + customer, "Android", (code, msg, login) -> {
            room.setUserID(customer);
            room.setToken(login.token);
            room.addPusher("room_" + ORDER, customer, "藏家小林", "", "rtmp://push.market.example/live/" + customer,
                    (c, m, d) -> added.countDown());
        });
        // Fails the test if the pusher is not added within five seconds, so the notice never goes
        // out before the pusher exists.
        assertTrue(added.await(5, TimeUnit.SECONDS));
        TIMCustomElem notice = new TIMCustomElem();
        // The notifyPusherChange command names the room, which the call screen answers by starting
        // the remote stream that the test then awaits.
        notice.setData(("{\"cmd\":\"notifyPusherChange\",\"data\":{\"roomID\":\"room_" + ORDER + "\"}}").getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(notice);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "room_" + ORDER).sendMessage(message, null);
    }

    /** 详评 fails after ~5 s while no remote stream plays; once the customer's video begins, accept-call-back-l, and 详评 uploads a snapshot for add-live-node-l. */
    @Test
    public void remoteVideoAcceptsTheCallAndDetailUploadsItsSnapshot() throws Exception {
        LiveJZGActivity live = call(logInToHome());
        await("room created", () -> last("/live/init-live-cache-l") != null);
        customerSays(1702, "{}");
        View detail = live.findViewById(R.id.layoutDetail);

        // The tap disables 详评 while a snapshot is tried. With no remote stream it gives up after
        // about five seconds of looper time, so six seconds is enough to see the failure toast,
        // the button enabled again and no add-live-node-l.
        detail.performClick();
        assertTrue(!detail.isEnabled());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNotNull(TestViews.findText(ShadowToast.getLatestToast().getView(), "插入详评失败"));
        assertTrue(detail.isEnabled());
        assertEquals(null, last("/identer/add-live-node-l"));

        customerJoinsTheRoom();
        await("remote view begins", () -> last("/live/accept-call-back-l") != null);
        assertEquals(ORDER, last("/live/accept-call-back-l").param("identUri"));
        // accept-call-back-l is sent and the pull frame becomes visible once the customer's stream
        // starts.
        assertEquals(View.VISIBLE, live.findViewById(R.id.frame_layout_pull).getVisibility());

        detail.performClick();
        await("detail added", () -> last("/identer/add-live-node-l") != null && detail.isEnabled());
        Backend.Recorded node = last("/identer/add-live-node-l");
        // The screenshot parameter is the key under which the snapshot was stored on the upload
        // host, which the next assertion reads back.
        assertEquals("2", node.param("status"));
        assertEquals("lu" + ORDER, node.param("liveUniqUri"));
        assertNotNull(backend.stored("https://jzg-1300000000.cos.ap-shanghai.myqcloud.com/" + node.param("screenshot")));
        assertNotNull(TestViews.findText(ShadowToast.getLatestToast().getView(), "添加详评成功"));
    }

    @Test
    public void unansweredCallHangsUpAfterAMinuteAndABusyCustomerIsRefused() throws Exception {
        Activity home = logInToHome();
        LiveJZGActivity live = call(home);
        await("call started", () -> last("/live/start-l") != null);

        // A second call while the first is still ringing meets a busy dialog, and its 确定 finishes
        // that second screen.
        LiveJZGActivity again = call(home);
        await("busy", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog busy = ShadowDialog.getLatestDialog();
        assertNotNull(TestViews.findText(busy.getWindow().getDecorView(), "当前用户正忙，请稍后发起"));
        tap(TestViews.findText(busy.getWindow().getDecorView(), "确定"));
        assertTrue(again.isFinishing());

        // Advances 59 seconds one at a time so each per-second tick runs. The call must still be
        // open then; the sixtieth second brings the no-answer toast, hangup-l and the finish.
        for (int second = 1; second < 60; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(!live.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(TestViews.findText(ShadowToast.getLatestToast().getView(), "暂无人接听，请稍后重试"));
        await("hang up", live::isFinishing);
        assertNotNull(last("/identer/hangup-l"));
    }
}
