/*
 * Checks where the splash screen sends the user. With no waiting task, or only a finished one, it
 * opens the main screen. A waiting task reopens the clock with that task and its PendingIntent,
 * and is then taken out of AlarmState. On every launch, the splash stops TomatoService and
 * finishes itself.
 */
package com.heytap.wearable.tomatotimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import app.alarm.AlarmState;

import com.heytap.wearable.tomatotimer.clock.TomatoClockActivity;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;
import com.heytap.wearable.tomatotimer.service.TomatoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // AlarmState is a static singleton, so a task left by another test would change where the
        // splash leads.
        AlarmState.INSTANCE.clear();
    }

    /**
     * Each launch builds a new splash screen. The screen and stopped service are read from that
     * launch's records, so launch can be called more than once in a test.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        // The splash stops the foreground service on every launch, whatever screen it opens next.
        assertEquals(TomatoService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensTheMainScreenWhenNoTaskWaits() {
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());

        Task done = new Task();
        done.finished = true;
        AlarmState.INSTANCE.task = done;
        // A finished task counts as nothing waiting.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void reopensTheClockWithAWaitingTask() {
        Task task = new Task();
        task.cycleCount = 5;
        // FLAG_IMMUTABLE supplies the mutability flag that newer Android versions require. Only
        // the object's identity is checked here.
        PendingIntent pi = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 1,
                new Intent("test"), PendingIntent.FLAG_IMMUTABLE);
        AlarmState.INSTANCE.task = task;
        AlarmState.INSTANCE.pendingIntent = pi;

        Intent next = launch();
        assertEquals(TomatoClockActivity.class.getName(), next.getComponent().getClassName());
        // The clock gets the waiting task under "data" and its PendingIntent under "pi". The same
        // PendingIntent object arrives, so the clock can act on the alarm already scheduled.
        assertEquals(5, ((Task) next.getParcelableExtra("data")).cycleCount);
        assertSame(pi, next.getParcelableExtra("pi"));
        // The task is taken out of AlarmState once it has been handed to the clock.
        assertNull(AlarmState.INSTANCE.task);
    }
}
