/*
 * Tests the wpt util, extensions and messenger libraries on Robolectric, where ShadowLooper
 * advances the main looper's clock, so timed behaviour runs without waiting. runs collects labels
 * from callbacks in call order, so one list comparison checks both which callbacks fired and their
 * sequence. TimeOffsetHolder and Messenger are reached through getInstance.
 */
package com.brabenor.wpt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.brabenor.wpt.extensions.ActivityDoOnLifecycleEventObserver;
import com.brabenor.wpt.extensions.ActivityDoOnceOnLifecycleEventObserver;
import com.brabenor.wpt.extensions.ActivityExtensionsViewModel;
import com.brabenor.wpt.extensions.DateUtils;
import com.brabenor.wpt.extensions.WptDuration;
import com.brabenor.wpt.messenger.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** The wpt util, extensions and messenger libraries: server clock, durations, days, throttled clicks, lifecycle observers, messages. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final List<String> runs = new ArrayList<>();

    @Test
    public void serverClockTakesSecondsOrMillisecondsAndTicksEachSecond() {
        TimeOffsetHolder clock = TimeOffsetHolder.getInstance();
        // A 13-digit value is read as milliseconds and divided down to seconds, dropping the 123.
        clock.setOffset(1717200000123L);
        assertEquals(1717200000L, clock.getOffset());
        // Three seconds of looper time add three to the held seconds, so the clock ticks on the
        // main looper.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1717200003L, clock.getOffset());

        clock.setOffset(1717300000L);
        assertEquals(1717300000L, clock.getOffset());
        clock.setOffset(12345L); // neither seconds nor milliseconds: the device clock
        assertEquals(System.currentTimeMillis() / 1000, clock.getOffset());
    }

    @Test
    public void durationsKeepHoursPastADayAndDaysAreCalendarDaysInShanghai() {
        // 90061 seconds is 25 h 1 min 1 s: 90061 / 3600 = 25 whole hours, and the remaining 61 s
        // is 1 min 1 s. Hours past a day are not folded into days.
        assertEquals(new Duration(25, 1, 1), ExtensionsKtKt.secondsToDuration(90061));
        assertEquals(new WptDuration(25, 1, 1), DateUtils.toDuration(90061));

        long now = System.currentTimeMillis() / 1000;
        ZoneId shanghai = ZoneId.of("Asia/Shanghai");
        // Start of the next calendar day in Shanghai, as epoch seconds, computed with an explicit
        // zone, so it does not depend on the machine's zone.
        long midnight = LocalDate.ofInstant(Instant.ofEpochSecond(now), shanghai).plusDays(1).atStartOfDay(shanghai).toEpochSecond();
        // midnight - 1 is the last second of today. Tomorrow runs from midnight through midnight +
        // 86399, one day of 86400 seconds.
        assertTrue(DateUtils.isToday(midnight - 1));
        assertFalse(DateUtils.isToday(midnight));
        assertTrue(DateUtils.isTomorrow(midnight));
        assertTrue(DateUtils.isTomorrow(midnight + 86399));
        assertFalse(DateUtils.isTomorrow(midnight + 86400));
    }

    @Test
    public void throttledClickDisablesTheViewForItsInterval() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // A Java lambda passed to a Kotlin function type must return Unit.INSTANCE.
        ExtensionsKtKt.clickThrottle(view, 500, v -> {
            runs.add("click");
            return Unit.INSTANCE;
        });
        view.performClick();
        assertEquals(List.of("click"), runs);
        assertFalse(view.isEnabled());
        // At 499 ms the 500 ms interval has not elapsed, so the view stays disabled; one more
        // millisecond re-enables it.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertFalse(view.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(view.isEnabled());
    }

    @Test
    public void lifecycleObserversRunOnTheirEventsAndTheOnceObserverOnlyOnce() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        Lifecycle lifecycle = controller.get().getLifecycle();
        lifecycle.addObserver(new ActivityDoOnLifecycleEventObserver(new Lifecycle.Event[]{Lifecycle.Event.ON_RESUME}, () -> {
            runs.add("resume");
            return Unit.INSTANCE;
        }));
        // Listing ON_START beside ON_ANY does not make it fire twice; the expected list has one
        // "any" per event.
        lifecycle.addObserver(new ActivityDoOnLifecycleEventObserver(
                new Lifecycle.Event[]{Lifecycle.Event.ON_ANY, Lifecycle.Event.ON_START}, () -> {
            runs.add("any");
            return Unit.INSTANCE;
        }));
        // Both once-observers share this model, so after the ON_START one fires, the ON_RESUME one
        // never runs.
        ActivityExtensionsViewModel shared = new ActivityExtensionsViewModel();
        for (Lifecycle.Event event : new Lifecycle.Event[]{Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME}) {
            lifecycle.addObserver(new ActivityDoOnceOnLifecycleEventObserver(new Lifecycle.Event[]{event}, shared, () -> {
                runs.add("once " + event);
                return Unit.INSTANCE;
            }));
        }

        controller.start().resume().pause().resume();
        // Adding observers to a created lifecycle replays ON_CREATE, giving the first "any". Start
        // gives "any" and "once ON_START". Resume gives "resume" and "any", pause gives "any", and
        // the second resume gives "resume" and "any".
        assertEquals(Arrays.asList("any", "any", "once ON_START", "resume", "any", "any", "resume", "any"), runs);
    }

    private static Bundle message(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        return bundle;
    }

    @Test
    public void messagesWaitForTheObserversEventComeOnceAndStopAtDestroy() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Messenger messenger = Messenger.Companion.getInstance();
        // An ON_ANY observer is handed each message as it arrives, even while the activity is
        // paused.
        messenger.observe(controller.get(), Lifecycle.Event.ON_ANY, 7001, bundle -> {
            runs.add("now " + bundle.getString("text"));
            return Unit.INSTANCE;
        });
        messenger.observe(controller.get(), Lifecycle.Event.ON_RESUME, 7001, bundle -> {
            runs.add("on resume " + bundle.getString("text"));
            return Unit.INSTANCE;
        });
        controller.pause();
        messenger.sendMessage(7001, message("a"));
        ShadowLooper.idleMainLooper();
        messenger.sendMessage(7001, message("b")); // the paused observer keeps only the latest
        ShadowLooper.idleMainLooper();
        // Resuming delivers the one kept message, b, to the ON_RESUME observer.
        controller.resume();
        ShadowLooper.idleMainLooper();
        // A second resume delivers nothing: each message reaches an observer once.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("now a", "now b", "on resume b"), runs);

        controller.pause().stop().destroy();
        // After destroy neither observer receives c, so the list stays at three.
        messenger.sendMessage(7001, message("c"));
        ShadowLooper.idleMainLooper();
        assertEquals(3, runs.size());
    }
}
