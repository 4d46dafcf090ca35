/*
 * Tests receiving settings, the my-orders lists, video and teletext order details, and order
 * entry, after BackendLogin.startAndLogin logs into a fresh Backend. Screens load data
 * asynchronously, so tests await visible text or started activities, then check the requests the
 * backend recorded by path and parameter. pickHoursLater drives the time picker dialog with
 * synthetic touch events, and enterWithPhoto fills in the entry screen and delivers a picked
 * photo. After each test, DistributeLooper polling is stopped, open dialogs are dismissed and the
 * backend is stopped, because DistributeLooper is a singleton that outlives the test.
 */
package com.cyrolix.master.client;

import static com.cyrolix.master.client.BackendLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenor.wpt.messenger.Messenger;
import com.brabenor.wpt.videoplayer.LocalVideoNewActivity;
import com.cyrolix.master.client.bean.OrderBean;
import com.cyrolix.master.client.ui.activity.EnterDetailActivity;
import com.cyrolix.master.client.ui.activity.IdentifyOrderActivity;
import com.cyrolix.master.client.ui.activity.LiveJZGActivity;
import com.cyrolix.master.client.ui.activity.OrderDetailActivity;
import com.cyrolix.master.client.ui.activity.ReceivingSettingActivity;
import com.cyrolix.master.client.ui.activity.TeletextOrderDetailActivity;
import com.cyrolix.master.client.utils.DistributeLooper;
import com.cyrolix.master.client.webview.CommonWebViewActivity;
import com.cyrolix.master.client.widgets.zoomviewpager.VpZoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import standin.backend.Backend;

/** Receiving settings, my orders, a video order's detail and a teletext order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * A fresh backend for each test, so recorded requests start with the login ones.
     */
    private Backend backend;

    @Before
    public void login() throws Exception {
        backend = BackendLogin.startAndLogin();
    }

    @After
    public void stopBackend() {
        // DistributeLooper.INSTANCE outlives the test, so its polling has to be stopped before the
        // next one.
        DistributeLooper.INSTANCE.stopPolling();
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss); // a dispatch offer left open would hold back the next test's

        backend.stop();
    }

    /**
     * Returns recorded requests to the exact prefixed path, in the order the backend received
     * them.
     */
    private List<Backend.Recorded> sent(String path) {
        return backend.requests().stream().filter(r -> r.path.equals("/ident-app/v1.0" + path)).collect(Collectors.toList());
    }

    /**
     * Every detail screen reads its order number from the identUri extra; setup() takes the
     * activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, String identUri) {
        return Robolectric.buildActivity(type, new Intent().putExtra("identUri", identUri)).setup().get();
    }

    /**
     * Consumes the intent, so a second call returns the next started activity, or null.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search in child order for the first visible view whose class is named Wheel. It
     * returns null if none is found, so pickHoursLater relies on the hour wheel being the first
     * visible one.
     */
    private static View hourWheel(View view) {
        if (view.getClass().getSimpleName().equals("Wheel") && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = hourWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags the shown time picker's hour wheel on by this many hours, as a finger would, and confirms. */
    private static void pickHoursLater(int hours) {
        // The latest dialog must be the time picker opened by the click just before the call.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View wheel = hourWheel(root);
        // Exact width, unspecified height: the wheel reports the full height of its rows.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // For example, 14 hours on a wheel measured 500 px high gives 14 × 500 / 5 = 1400 px of
        // drag; the float divisor keeps the fraction.
        float dy = hours * wheel.getMeasuredHeight() / 5f; // the picker shows five rows
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 2000, moves up by dy after 500 ms, and lifts at 1000 ms at the
        // same point. These are one continuous gesture sharing a down time.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 2000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 2000 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 2000 - dy, 0));
        TestViews.findText(root, "确定").performClick();
    }

    /** Opens the entry screen of an order, types the work's name and size, and picks a photo that is uploaded. */
    private static EnterDetailActivity enterWithPhoto(String height, String width) throws InterruptedException {
        // The entry screen takes a whole OrderBean through the orderBean extra, not an identUri.
        OrderBean order = new OrderBean();
        order.uri = "2406011000v1001";
        order.identId = "2406011000v1001";
        EnterDetailActivity enter = Robolectric.buildActivity(EnterDetailActivity.class, new Intent().putExtra("orderBean", order)).setup().get();
        ((EditText) enter.findViewById(R.id.etName)).setText("青花梅瓶");
        ((EditText) enter.findViewById(R.id.etSizeHeight)).setText(height);
        ((EditText) enter.findViewById(R.id.etSizeWidth)).setText(width);
        enter.findViewById(R.id.ivImage).performClick();
        // Tapping the image starts a picker for result; the test answers it with the intent it
        // consumed here.
        Intent picker = shadowOf(enter).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://gallery.example/photos/7");
        // Registering a stream for the URI lets the screen read the photo's bytes through its
        // ContentResolver.
        shadowOf(enter.getContentResolver()).registerInputStreamSupplier(photo,
                () -> new ByteArrayInputStream("picked photo bytes".getBytes(StandardCharsets.UTF_8)));
        shadowOf(enter).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        View delete = enter.findViewById(R.id.ivDeleteIcon);
        // The delete icon becomes visible once the upload has finished, so it stands for the photo
        // being uploaded.
        await("photo uploaded", () -> delete.getVisibility() == View.VISIBLE);
        return enter;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker's wheel rows have a height only with real font metrics
    public void receivingSettingsAreStoredAndShownOnTheNextVisit() throws Exception {
        ReceivingSettingActivity first = Robolectric.buildActivity(ReceivingSettingActivity.class).setup().get();
        TextView start = first.findViewById(R.id.tvStartTime);
        Switch auto = first.findViewById(R.id.switchOnline);
        // The receiving time shows 9 hours 0 minutes, from the 09:00 to 18:00 settings loaded from
        // the backend.
        await("settings", () -> "9 小时 0 分".contentEquals(((TextView) first.findViewById(R.id.tvReceivingTime)).getText()));
        assertFalse(auto.isChecked());

        start.performClick(); // 09:00 on to 23:00, after the 18:00 end: refused, nothing sent
        pickHoursLater(14);
        // Lets the refusal toast be posted before it is checked; the start label stays at 09:00.
        ShadowLooper.idleMainLooper();
        assertNotNull(TestViews.findText(ShadowToast.getLatestToast().getView(), "开始时间应小于结束时间"));
        assertEquals("09:00", start.getText().toString());
        TextView end = first.findViewById(R.id.tvEndTime);
        end.performClick(); // 18:00 on to 20:00: stored
        pickHoursLater(2);
        await("end stored", () -> "20:00".contentEquals(end.getText()));
        // With the end moved to 20:00 the span becomes 11 hours (09:00 to 20:00).
        assertEquals("11 小时 0 分", ((TextView) first.findViewById(R.id.tvReceivingTime)).getText().toString());
        // Only one time request was sent, for the end time, so the refused start time sent
        // nothing.
        assertEquals(1, sent("/user/set-auto-accept-time-l").size());
        assertEquals("end", sent("/user/set-auto-accept-time-l").get(0).param("timeType"));

        // The cover view over the switch takes the tap; auto-accept turns on and sends status "1".
        first.findViewById(R.id.switchOnlineCover).performClick();
        await("auto-accept on", auto::isChecked);
        assertEquals("1", sent("/user/set-auto-accept-status-l").get(0).param("status"));

        View root = first.getWindow().getDecorView();
        // Tapping one row sends a single type-list request with the identTypeList[] values ["2"].
        TestViews.findRow(root, "视频连线").performClick();
        await("types stored", () -> sent("/user/set-ident-type-l").size() == 1);
        assertEquals(List.of("2"), sent("/user/set-ident-type-l").get(0).params.get("identTypeList[]"));
        // A second row tapped afterwards sends no further type-list request within a second.
        TestViews.findRow(root, "图文鉴定").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, sent("/user/set-ident-type-l").size());

        // A new activity reloads the settings from the backend and shows what the first one
        // stored.
        ReceivingSettingActivity next = Robolectric.buildActivity(ReceivingSettingActivity.class).setup().get();
        Switch nextAuto = next.findViewById(R.id.switchOnline);
        await("next visit", nextAuto::isChecked);
        assertEquals("20:00", ((TextView) next.findViewById(R.id.tvEndTime)).getText().toString());
    }

    @Test
    public void myOrdersArePagedByTabAndRefreshedByMessage() throws Exception {
        // Index 1 opens the list whose requests carry stage "2" and orderType "1", as filtered
        // below.
        IdentifyOrderActivity videoFinished = Robolectric.buildActivity(IdentifyOrderActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        View root = videoFinished.getWindow().getDecorView();
        await("first page", () -> TestViews.findText(root, "鉴定单号：2405231000v0904") != null);
        // A row's parent is the RecyclerView; scrolling to its last item makes the screen load the
        // next page.
        RecyclerView list = (RecyclerView) TestViews.findRow(root, "鉴定单号：2405231000v0904").getParent();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("second page", () -> TestViews.findText(root, "鉴定单号：2405201000v0901") != null);
        List<Backend.Recorded> pages = sent("/identer/get-list-l").stream()
                .filter(r -> "2".equals(r.param("stage")) && "1".equals(r.param("orderType"))).collect(Collectors.toList());
        // Pages were requested in order: page 1, then page 2.
        assertEquals(List.of("1", "2"), pages.stream().map(r -> r.param("page")).collect(Collectors.toList()));

        // Message 10001 makes the list reload from page 1, so the page-1 count for this tab
        // reaches two.
        Messenger.Companion.getInstance().sendMessage(10001, new Bundle());
        await("reload", () -> sent("/identer/get-list-l").stream()
                .filter(r -> "2".equals(r.param("stage")) && "1".equals(r.param("orderType")) && "1".equals(r.param("page"))).count() == 2);

        await("reloaded rows", () -> TestViews.findRow(root, "鉴定单号：2405201000v0901") != null);
        // Tapping this order opens a web page whose originalUrl ends with the remote detail path
        // for that order number.
        TestViews.findRow(root, "鉴定单号：2405201000v0901").performClick();
        Intent web = nextStarted(videoFinished);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("originalUrl").endsWith("/ident/remoteDetail/2405201000v0901"));

        // Without an index extra, the screen opens on the list holding the teletext order, whose
        // row opens TeletextOrderDetailActivity.
        IdentifyOrderActivity teletext = Robolectric.buildActivity(IdentifyOrderActivity.class).setup().get();
        View teletextRoot = teletext.getWindow().getDecorView();
        await("teletext in progress", () -> TestViews.findText(teletextRoot, "鉴定单号：2406031000t2001") != null);
        TestViews.findRow(teletextRoot, "鉴定单号：2406031000t2001").performClick();
        Intent detail = nextStarted(teletext);
        assertEquals(TeletextOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2406031000t2001", detail.getStringExtra("identUri"));
    }

    @Test
    public void videoOrderDetailShowsUnreadAndImagesStartsTheCallAndClosesOnMessage() throws Exception {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "2406011000v1001");
        TextView name = detail.findViewById(R.id.tvName);
        await("detail", () -> "藏家小林".contentEquals(name.getText()));
        assertEquals("2024-06-01 12:00", ((TextView) detail.findViewById(R.id.tvIdentTime)).getText().toString());
        TextView message = detail.findViewById(R.id.tvMessage);
        await("unread", () -> "消息（2条未读）".contentEquals(message.getText()));
        // The unread-count request carries the order's two uids as anchorUid and littleAnchorUid.
        Backend.Recorded unread = sent("/user/get-unread-num-l").get(0);
        assertEquals("501", unread.param("anchorUid"));
        assertEquals("601", unread.param("littleAnchorUid"));

        ViewGroup images = detail.findViewById(R.id.recyclerView);
        assertEquals(2, images.getChildCount());
        // Tapping the second image opens the zoom screen for result at image_index 1.
        images.getChildAt(1).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(VpZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(1, zoom.getIntExtra("image_index", -1));

        // Granting both permissions up front lets the call start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        detail.findViewById(R.id.tvOnline).performClick();
        // Peeks without consuming, and waits until the pending for-result intent is the call
        // screen.
        await("call screen", () -> shadowOf(detail).peekNextStartedActivityForResult() != null
                && LiveJZGActivity.class.getName().equals(shadowOf(detail).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult call = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LiveJZGActivity.class.getName(), call.intent.getComponent().getClassName());
        assertEquals("601", call.intent.getStringExtra("littleAnchorUid"));
        // The call returns with a reason; the screen shows it in a dialog, and confirming opens
        // the seller chat page.
        shadowOf(detail).receiveResult(call.intent, Activity.RESULT_OK, new Intent().putExtra("reason", "卖家未接听"));
        Dialog reason = ShadowDialog.getLatestDialog();
        assertNotNull(TestViews.findText(reason.getWindow().getDecorView(), "卖家未接听"));
        TestViews.findText(reason.getWindow().getDecorView(), "确定").performClick();
        assertTrue(nextStarted(detail).getStringExtra("originalUrl").contains("/webApp/im/sellerChat?uid=2405010900la0501"));

        // Message 30001 finishes the detail screen.
        Messenger.Companion.getInstance().sendMessage(30001, new Bundle());
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());

        // This order number's detail screen finishes at once and hands over to the web remote
        // detail page.
        OrderDetailActivity finished = open(OrderDetailActivity.class, "2405201000v0901");
        await("handed to H5", finished::isFinishing);
        assertTrue(nextStarted(finished).getStringExtra("originalUrl").endsWith("/ident/remoteDetail/2405201000v0901"));
    }

    @Test
    public void teletextOrderDetailShowsTheOrder() throws Exception {
        TeletextOrderDetailActivity detail = open(TeletextOrderDetailActivity.class, "2406031000t2001");
        TextView name = detail.findViewById(R.id.tvName);
        // The teletext detail shows its user name, category and remark, and stays open.
        await("teletext detail", () -> "串友".contentEquals(name.getText()));
        assertEquals("手串", ((TextView) detail.findViewById(R.id.tvCategory)).getText().toString());
        assertEquals("请看包浆", ((TextView) detail.findViewById(R.id.tvRemark)).getText().toString());
        assertFalse(detail.isFinishing());
        RecyclerView media = detail.findViewById(R.id.recyclerView);
        // The order has one media item, and tapping it opens the video player with its URL.
        await("media", () -> media.getChildCount() == 1);
        media.getChildAt(0).performClick(); // the order's video plays
        Intent player = nextStarted(detail);
        assertEquals(LocalVideoNewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://vod.market.example/t2001.mp4", player.getStringExtra("videoUrl"));
    }

    /** A size of only "." is typed and a photo uploaded: tapping submit leaves the user on the screen, no crash. */
    @Test
    public void orderEntryWithADotForASizeIsNotSubmitted() throws Exception {
        // Height "30" and width "." with a photo uploaded: submit is enabled, but tapping it
        // leaves the screen open after a second of idle time.
        EnterDetailActivity enter = enterWithPhoto("30", ".");
        TextView submit = enter.findViewById(R.id.tvSubmit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(enter.isFinishing());
    }

    /** All fields are filled and the uploaded photo is deleted again: submit is off until another photo is uploaded. */
    @Test
    public void deletingTheUploadedPhotoTurnsOrderSubmitOff() throws Exception {
        // With all fields valid and a photo uploaded, submit is on; deleting the photo hides the
        // delete icon, and submit must then turn off.
        EnterDetailActivity enter = enterWithPhoto("30", "20.5");
        TextView submit = enter.findViewById(R.id.tvSubmit);
        assertTrue(submit.isEnabled());
        enter.findViewById(R.id.ivDeleteIcon).performClick();
        assertEquals(View.GONE, enter.findViewById(R.id.ivDeleteIcon).getVisibility());
        assertFalse("submit stays on without a photo", submit.isEnabled());
    }
}
