/*
 * Drives the clock screen through a Task passed in its intent, stepping the paused main looper to
 * stand for elapsed seconds and checking the binding's texts, the alarm's vibration and ringtone,
 * the hand-off to the summary screen and the hide call to the system window provider. Timed RxJava
 * work is routed to a TestScheduler that moves only when a test advances it, apart from looper
 * time. Singletons touched by the screen (the activity stack, AlarmState, RingtoneUtil's statics,
 * SystemWindow.calls) outlive a single test, so they are cleared or read fresh where a test relies
 * on them.
 */
package com.heytap.wearable.tomatotimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;


import app.alarm.AlarmScheduler;
import app.alarm.AlarmState;
import app.databinding.layouts.ClockBindingImpl;
import c.b.a.k.ringtone.RingtoneUtil;
import common.wear.kit.mvvm.base.AppManager;

import com.heytap.wearable.tomatotimer.alarmhand.TipsActivity;
import com.heytap.wearable.tomatotimer.clock.TomatoClockActivity;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;
import com.heytap.wearable.tomatotimer.service.TomatoService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TomatoClockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Looper idling never advances this scheduler, so Rx delays such as the ringtone timeout fire
     * only on advanceTimeBy.
     */
    private final TestScheduler rxClock = new TestScheduler();
    private TomatoClockActivity clock;
    private ClockBindingImpl binding;

    @Before
    public void setUp() {
        // Both singletons persist across tests in the same process; clearing them keeps activities
        // and alarm state from an earlier test out of this one.
        AppManager.getInstance().activityStack.clear();
        AlarmState.INSTANCE.clear();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        // IO work runs inline on the calling thread, so its results are in place when the looper
        // is next idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default scheduler handlers so the overrides do not leak into other test
        // classes.
        RxJavaPlugins.reset();
    }

    private void start(int workMinutes, int restMinutes, int cycles) {
        Task task = new Task();
        task.workMinutes = workMinutes;
        task.restMinutes = restMinutes;
        task.cycleCount = cycles;
        Intent intent = new Intent(app, TomatoClockActivity.class).putExtra(TomatoClockActivity.DATA, task);
        // setup() moves the activity through create, start and resume before the binding is read.
        clock = Robolectric.buildActivity(TomatoClockActivity.class, intent).setup().get();
        binding = (ClockBindingImpl) clock.mBinding;
        // Runs whatever the launch posted without moving the clock, so the first assertions see
        // the starting countdown.
        idle(Duration.ZERO);
    }

    private void idle(Duration duration) {
        // idleFor moves the looper clock forward and runs tasks that fall due on the way; the
        // following idle runs anything they queued at the new time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String countdown() {
        return binding.countdownText.getText().toString();
    }

    @Test
    public void countsDownASecondAtATime() {
        start(25, 5, 3);
        assertEquals("Focusing", binding.statusText.getText().toString());
        assertEquals("25:00", countdown());
        assertEquals("1/3", binding.cycleText.getText().toString());
        idle(Duration.ofSeconds(1));
        assertEquals("24:59", countdown());
    }

    @Test
    public void countdownPastAnHourShowsHours() {
        start(65, 5, 3);
        // 65 minutes is 1 h 5 min, so the hour field appears, while 25 minutes above shows only
        // "25:00".
        assertEquals("1:05:00", countdown());
    }

    @Test
    public void pauseStopsAndContinueResumesFromTheSameSecond() {
        start(25, 5, 3);
        idle(Duration.ofSeconds(1));
        binding.pauseButton.performClick();
        idle(Duration.ZERO);
        assertEquals("Continue", binding.pauseButton.getText().toString());
        // Thirty paused seconds leave "24:59" unchanged; one running second after Continue gives
        // "24:58", so paused time is not counted.
        idle(Duration.ofSeconds(30));
        assertEquals("24:59", countdown());
        binding.pauseButton.performClick();
        idle(Duration.ZERO);
        assertEquals("Pause", binding.pauseButton.getText().toString());
        idle(Duration.ofSeconds(1));
        assertEquals("24:58", countdown());
    }

    @Test
    public void phaseEndsRingSwitchAndTheLastRestOpensTheSummary() {
        // Gives the default ringtone a 1000 ms media entry so the shadow player can play it, and
        // the ring stream a nonzero volume before the alarm fires.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        start(1, 1, 2);
        // With one-minute phases, 61 seconds passes the end of the first work phase.
        idle(Duration.ofSeconds(61));

        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertEquals(1000L, shadowOf(vibrator).getMilliseconds());
        assertTrue(RingtoneUtil.ringtone.isPlaying());
        Task task = clock.mViewModel.mTask;
        // At the phase change the task moves to rest but stays paused on a full "01:00", so the
        // user must press Continue to go on.
        assertTrue(task.isPaused());
        assertFalse(task.isWorkPhase());
        assertEquals("Resting", binding.statusText.getText().toString());
        assertEquals("01:00", countdown());
        assertEquals("Continue", binding.pauseButton.getText().toString());

        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        // Held locally because the later assertion checks this very instance after it has been
        // stopped.
        Ringtone ringtone = RingtoneUtil.ringtone;
        // Ten seconds of Rx time stop the ringtone and abandon focus with RingtoneUtil's own
        // listener, which was not abandoned before.
        rxClock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle(Duration.ZERO);
        assertFalse(ringtone.isPlaying());
        assertEquals(RingtoneUtil.focusChangeListener, shadowOf(audio).getLastAbandonedAudioFocusListener());

        binding.pauseButton.performClick();
        idle(Duration.ofSeconds(61));
        assertTrue(task.isWorkPhase());
        // The second cycle's work phase begins after the first rest, so the counter reads "2/2".
        assertEquals("2/2", binding.cycleText.getText().toString());
        assertEquals("01:00", countdown());

        binding.pauseButton.performClick();
        idle(Duration.ofSeconds(61));
        binding.pauseButton.performClick();
        // Ending the second rest, not the second work phase, is what marks the task finished and
        // opens the summary with the task's cycle count.
        idle(Duration.ofSeconds(61));
        assertTrue(task.finished);
        Intent tips = shadowOf(clock).getNextStartedActivity();
        assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals(2, ((Task) tips.getParcelableExtra("data")).cycleCount);
        assertTrue(clock.isFinishing());
    }

    @Test
    public void losingAudioFocusStopsTheRingtone() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Task task = new Task();
        task.setState(Task.STATE_WORK_PHASE);
        // Starts the alarm directly, without the clock screen, so only the ringtone path is
        // exercised.
        AlarmScheduler.startAlarm(app, task);
        Ringtone ringtone = RingtoneUtil.ringtone;
        assertTrue(ringtone.isPlaying());

        RingtoneUtil.focusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(ringtone.isPlaying());
        // A focus loss both stops playback and clears the shared ringtone field.
        assertNull(RingtoneUtil.ringtone);
    }

    /** The system UI's window provider, as far as the clock screen calls it. */
    public static class SystemWindow extends ContentProvider {
        static final List<String> calls = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(method);
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void hidesTheSystemWindowWhenCreated() {
        SystemWindow.calls.clear();
        // Registering under this authority lets the clock screen's provider call reach the
        // recorder during start.
        Robolectric.buildContentProvider(SystemWindow.class).create("com.heytap.wearable.systemui.hide.window");
        start(25, 5, 3);
        // Exactly one call, with this method name, is expected from launching the screen.
        assertEquals(List.of("method_id_hide"), SystemWindow.calls);
    }

    @Test
    public void finishGoesBackToTheMainScreen() {
        start(25, 5, 3);
        // Finish starts the main screen, stops TomatoService and finishes the clock activity.
        binding.finishButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TomatoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(clock.isFinishing());
    }
}
