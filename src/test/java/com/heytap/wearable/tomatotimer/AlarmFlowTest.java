/*
 * Follows a focus session through the alarm path. Leaving the clock screen schedules a wakeup
 * alarm that carries the task; coming back cancels it and recomputes the countdown. The alarm
 * broadcast wakes the device and opens the alarm screen with the next phase, and that screen's
 * buttons either schedule the next phase or end everything. The tests share the static AppManager
 * and AlarmState singletons, so each test resets them first. They also drive time by advancing the
 * main looper's clock.
 */
package com.heytap.wearable.tomatotimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.SystemClock;

import app.alarm.AlarmScheduler;
import app.alarm.AlarmState;
import app.databinding.layouts.AlarmHandBindingImpl;
import app.databinding.layouts.ClockBindingImpl;
import common.wear.kit.mvvm.base.AppManager;

import com.heytap.wearable.tomatotimer.alarmhand.AlarmHandActivity;
import com.heytap.wearable.tomatotimer.alarmhand.AlarmReceiver;
import com.heytap.wearable.tomatotimer.clock.TomatoClockActivity;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;
import com.heytap.wearable.tomatotimer.service.TomatoService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The singletons outlive a single test. Without clearing them, screens or a task left by
        // an earlier test would change the outcome.
        AppManager.getInstance().activityStack.clear();
        AlarmState.INSTANCE.clear();
    }

    /**
     * idleFor advances the clock and runs the tasks due by then. The following idle runs whatever
     * those tasks posted for the new current time.
     */
    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a task from minutes and a cycle count only. Other fields keep whatever Task sets by
     * default.
     */
    private Task focusTask(int workMinutes, int restMinutes, int cycles) {
        Task task = new Task();
        task.workMinutes = workMinutes;
        task.restMinutes = restMinutes;
        task.cycleCount = cycles;
        return task;
    }

    /**
     * The task goes in the "data" extra, and the screen is taken through create, start and resume
     * before it is returned.
     */
    private AlarmHandActivity alarmScreen(Task task) {
        Intent intent = new Intent(app, AlarmHandActivity.class).putExtra("data", task);
        return Robolectric.buildActivity(AlarmHandActivity.class, intent).setup().get();
    }

    private String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void leavingTheClockSchedulesTheRestAndComingBackRefreshes() {
        Intent intent = new Intent(app, TomatoClockActivity.class).putExtra("data", focusTask(25, 5, 3));
        ActivityController<TomatoClockActivity> controller =
                Robolectric.buildActivity(TomatoClockActivity.class, intent).setup();
        // Ten seconds of running before leaving. The test then reads the remaining seconds from
        // AlarmState instead of assuming a number.
        idle(Duration.ofSeconds(10));
        controller.pause().stop();

        // Stopping the screen schedules an ELAPSED_REALTIME_WAKEUP alarm, timed on the clock that
        // keeps counting during sleep.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        Task pending = AlarmState.INSTANCE.task;
        // left is what should remain after the 300 seconds (5 minutes) the test idles below.
        int left = pending.workRemainingSeconds - 300;
        // The trigger time is now plus the remaining work in milliseconds. For example, 1490
        // seconds left puts it 1,490,000 ms ahead.
        assertEquals(SystemClock.elapsedRealtime() + pending.workRemainingSeconds * 1000L, alarm.getTriggerAtMs());
        // The task travels in the alarm intent as marshalled Parcel bytes, not as a Parcelable
        // extra. So it is rebuilt through Task.CREATOR after rewinding the parcel to position 0.
        byte[] bytes = shadowOf(alarm.operation).getSavedIntent().getByteArrayExtra("data");
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        assertEquals(pending.workRemainingSeconds, Task.CREATOR.createFromParcel(parcel).workRemainingSeconds);

        // Five minutes pass while stopped. Restarting and resuming then cancels the alarm, so none
        // is left scheduled.
        idle(Duration.ofMinutes(5));
        controller.restart().resume();
        idle(Duration.ZERO);
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        // The countdown is recomputed from elapsed time, not resumed from the old value. For
        // example, 1190 seconds left reads "19:50".
        assertEquals(String.format("%02d:%02d", left / 60, left % 60),
                text(((ClockBindingImpl) controller.get().mBinding).countdownText));

        controller.pause().stop().destroy();
        // Leaving the clock screen started the TomatoService that keeps the process alive. It is
        // checked last because started services are recorded in order.
        assertEquals(TomatoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void comingBackAfterTheAlarmTimeShowsNothingLeft() {
        // A one-minute focus left for two minutes is past its alarm time. The alarm is not
        // delivered here, because the test never sends its intent.
        Intent intent = new Intent(app, TomatoClockActivity.class).putExtra("data", focusTask(1, 5, 3));
        ActivityController<TomatoClockActivity> controller =
                Robolectric.buildActivity(TomatoClockActivity.class, intent).setup().pause().stop();
        idle(Duration.ofMinutes(2));
        controller.restart().resume();
        idle(Duration.ZERO);
        // Once the time has run out, the countdown shows zero.
        assertEquals("00:00", text(((ClockBindingImpl) controller.get().mBinding).countdownText));
    }

    @Test
    public void aPausedOrSpentTaskSchedulesNoAlarm() {
        Task task = focusTask(25, 5, 3);
        // The state combines phase and pause as bit flags.
        task.setState(Task.STATE_WORK_PHASE | Task.STATE_PAUSED);
        task.setWorkRemaining(60);
        // A paused task is not scheduled, even with 60 seconds of work left.
        assertNull(AlarmScheduler.scheduleAlarm(app, task));
        task.setPaused(false);
        task.setWorkRemaining(0);
        // An unpaused task with no work left is not scheduled either, so neither case leaves an
        // alarm behind.
        assertNull(AlarmScheduler.scheduleAlarm(app, task));
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void theAlarmOpensTheAlarmScreenWhoseButtonSchedulesTheNextPhase() {
        // The default ringtone URI is registered with a 1000 ms length and no prepare delay, so
        // the shadow media player can load it when the alarm path plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(app, TomatoClockActivity.class).putExtra("data", focusTask(1, 5, 3));
        Robolectric.buildActivity(TomatoClockActivity.class, intent).setup().pause().stop();
        ShadowAlarmManager.ScheduledAlarm scheduled =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // The clock is advanced exactly to the trigger time. The saved intent is then sent by
        // hand, because the shadow alarm manager does not deliver it on its own.
        idle(Duration.ofMillis(scheduled.getTriggerAtMs() - SystemClock.elapsedRealtime()));
        app.sendBroadcast(shadowOf(scheduled.operation).getSavedIntent());
        idle(Duration.ZERO);

        // Receiving the alarm takes a wake lock, which is still held when the alarm screen opens.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmHandActivity.class.getName(), opened.getComponent().getClassName());
        // The task handed to the alarm screen has already moved on: it is paused, in the rest
        // phase, with 5 × 60 = 300 rest seconds.
        Task ended = opened.getParcelableExtra("data");
        assertTrue(ended.isPaused());
        assertFalse(ended.isWorkPhase());
        assertEquals(300, ended.restRemainingSeconds);

        AlarmHandActivity screen = Robolectric.buildActivity(AlarmHandActivity.class, opened).setup().get();
        AlarmHandBindingImpl binding = (AlarmHandBindingImpl) screen.mBinding;
        // After a focus phase, the alarm screen names the finished cycle and offers the rest.
        assertEquals("Focus 1 finished", text(binding.contentView));
        assertEquals("Time for a rest.", text(binding.descView));
        assertEquals("Rest", text(binding.button));

        // Pressing the button schedules the rest alarm 300,000 ms ahead. The PendingIntent stored
        // in AlarmState is the very one scheduled, so it can be cancelled later, and the alarm
        // screen finishes.
        binding.button.performClick();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(SystemClock.elapsedRealtime() + 300_000L, alarm.getTriggerAtMs());
        assertSame(alarm.operation, AlarmState.INSTANCE.pendingIntent);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterTheLastCycleTheAlarmScreenShowsTotalsAndOpensTheMainScreen() {
        Task task = focusTask(25, 5, 4);
        // A finished task makes the alarm screen show totals over all cycles: 25 × 4 = 100 focus
        // minutes and 5 × 4 = 20 rest minutes.
        task.finished = true;
        AlarmHandActivity screen = alarmScreen(task);
        AlarmHandBindingImpl binding = (AlarmHandBindingImpl) screen.mBinding;
        assertEquals("All cycles finished", text(binding.contentView));
        assertEquals("focus 100 min, rest 20 min", text(binding.descView));

        binding.button.performClick();
        // After the last cycle, the button leads back to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOtherButtonStopsTheServiceClearsTheStateAndClosesEveryScreen() {
        // The main screen is opened first so the test can see whether screens other than the alarm
        // screen are closed too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Task task = focusTask(25, 5, 3);
        AlarmState.INSTANCE.task = task;
        AlarmHandActivity screen = alarmScreen(task);
        ((AlarmHandBindingImpl) screen.mBinding).startButton.performClick();

        // The second button stops the service, drops the task from AlarmState and finishes the
        // main screen as well as the alarm screen.
        assertEquals(TomatoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(AlarmState.INSTANCE.task);
        assertTrue(screen.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingTheAlarmScreenWithoutAPressClearsTheState() {
        Task task = focusTask(25, 5, 3);
        AlarmState.INSTANCE.task = task;
        Intent intent = new Intent(app, AlarmHandActivity.class).putExtra("data", task);
        // Leaving the alarm screen without pressing either button also clears the waiting task.
        Robolectric.buildActivity(AlarmHandActivity.class, intent).setup().pause().stop();
        assertNull(AlarmState.INSTANCE.task);
    }

    @Test
    public void theServiceRunsInTheForegroundWithAnOngoingNotification() {
        // startCommand(0, 1) calls onStartCommand with no flags and start id 1. The notification
        // it shows in the foreground is ongoing, so it cannot be swiped away.
        TomatoService service = Robolectric.buildService(TomatoService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
