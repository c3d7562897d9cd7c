/*
 * Ends a timer phase and arms the alarm for the next one. startAlarm vibrates, plays the default
 * ringtone when notification audio focus is granted, pauses the task and flips it between work and
 * rest phases. scheduleAlarm sets an exact wakeup alarm for the current phase's remaining seconds,
 * with the task packed into the intent as parcel bytes. It records the task and its PendingIntent
 * in AlarmState.INSTANCE, and cancelAlarm later removes that alarm from AlarmManager. Ringtone
 * playback state is shared through static fields of RingtoneUtil.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;

import common.wear.kit.mvvm.base.AppContext;
import c.b.a.k.ringtone.RingtoneUtil;

import com.heytap.wearable.tomatotimer.alarmhand.AlarmReceiver;
import com.heytap.wearable.tomatotimer.data.Task;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AlarmScheduler {

    public static void startAlarm(Context context, Task task) {
        // Any vibration still running is cancelled first, so each alarm gives one fresh one-second
        // buzz.
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (vibrator != null) {
            vibrator.vibrate(1000L);
        }
        
        RingtoneUtil.stopRingtone();
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Only the notification-stream request decides whether the ringtone plays; the results of
        // the four requests that follow are ignored.
        int res = audioManager.requestAudioFocus(RingtoneUtil.focusChangeListener, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN);
        audioManager.requestAudioFocus(RingtoneUtil.focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        audioManager.requestAudioFocus(RingtoneUtil.focusChangeListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);
        audioManager.requestAudioFocus(RingtoneUtil.focusChangeListener, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN);
        audioManager.requestAudioFocus(RingtoneUtil.focusChangeListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN);
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // The ringtone is kept in RingtoneUtil.ringtone so that RingtoneUtil can stop it
            // later.
            Ringtone r = RingtoneUtil.ringtone = RingtoneManager.getRingtone(AppContext.getContext(), uri);
            r.play();

            // After 10 seconds, RingtoneUtil.stopAfterDelay runs on the main thread. The
            // subscription handle is kept in pendingCancelable.
            RingtoneUtil.pendingCancelable = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(RingtoneUtil::stopAfterDelay);
        }

        // A paused task makes scheduleAlarm return null, so no next alarm is set until the task is
        // unpaused.
        task.setPaused(true);
        if (task.isWorkPhase()) {
            // Work phase ended, so the rest countdown restarts from its full length, e.g.
            // restMinutes 5 gives 300 seconds; property id 4 is then notified.
            task.restRemainingSeconds = task.restMinutes * 60;
            task.notifyPropertyChanged(4);
            // Clears the work-phase bit. The other branch sets it again.
            task.setState(task.state & ~Task.STATE_WORK_PHASE);
        } else {
            // Rest phase ended, so the work countdown resets. The cycle advances while
            // currentCycle is below cycleCount, e.g. 3 of 4 becomes 4; at 4 of 4 the task is
            // marked finished. Both cases return to the work phase.
            task.setWorkRemaining(task.workMinutes * 60);
                if (task.currentCycle < task.cycleCount) {
                    task.currentCycle = task.currentCycle + 1;
                    task.notifyPropertyChanged(5);
                } else {
                    task.finished = true;
                }
                task.setState(task.state | Task.STATE_WORK_PHASE);
        }
    }

    public static PendingIntent scheduleAlarm(Application application, Task task) {
        // Returns null when paused or when nothing remains, and cancelAlarm accepts that null.
        if (task.isPaused()) {
            return null;
        }
        // Remaining seconds of whichever phase is active.
        long nextStartInterval = task.isWorkPhase() ? task.workRemainingSeconds : task.restRemainingSeconds;

        if (nextStartInterval <= 0) {
            return null;
        }

        Log.d("Alarm", "notifyNext: will notify later:" + nextStartInterval);
        task.startTime = SystemClock.elapsedRealtime();
        // pauseTime holds the absolute elapsed-realtime deadline in milliseconds, e.g. 1500
        // seconds left gives now + 1,500,000. nextStartInterval is a long, so the product is
        // computed in long.
        task.pauseTime = nextStartInterval * 1000 + SystemClock.elapsedRealtime();
        AlarmManager alarmManager = (AlarmManager)application.getSystemService(Service.ALARM_SERVICE);//获取闹钟管理的实例

        Intent alarmIntent = new Intent(application, AlarmReceiver.class).setAction("com.heytap.wearable.tomato.alarm_action");
        // Setting the package limits the broadcast to this app.
        alarmIntent.setPackage(application.getPackageName());

        // the task travels as raw parcel bytes
        Parcel dest = Parcel.obtain();
        // The bytes follow Task.writeToParcel's field layout, so reading them back needs that same
        // layout.
        task.writeToParcel(dest, 0);
        dest.setDataPosition(0);
        alarmIntent.putExtra("data", dest.marshall());
        // marshall has already copied the data into a byte array, so the parcel can be returned to
        // the pool.
        dest.recycle();

        // Request code 1 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its
        // extras, and setExact with the same PendingIntent replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, task.pauseTime, pendingIntent);
        // Overwrites startTime from above and adds endTime, which matches pauseTime for the same
        // remaining seconds.
        recordStartTime(task);
        // Stored so that a later call can cancel this alarm or read the task.
        AlarmState.INSTANCE.task = task;
        AlarmState.INSTANCE.pendingIntent = pendingIntent;
        return pendingIntent;
    }

    // 记录开始时间
    public static void recordStartTime(Task task) {
        task.startTime = SystemClock.elapsedRealtime();
        // endTime is now plus the remaining phase time in milliseconds, e.g. 300 seconds gives
        // startTime + 300,000.
        int remainingMillis = (task.isWorkPhase() ? task.workRemainingSeconds : task.restRemainingSeconds) * 1000;
        task.endTime = task.startTime + remainingMillis;
    }

    public static void cancelAlarm(Application application, PendingIntent pendingIntent) {
        if(pendingIntent == null) return;
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Log.d("Alarm", "cancel: alarm");
    }
}
