/*
 * Runs the countdown for a work/rest timer. startTimer posts mTimeTick on the main looper, and
 * each tick recomputes the whole seconds left against mTask.endTime, writes them into the bound
 * Task and re-posts itself at the next whole-second mark. When a phase reaches zero the tick calls
 * AlarmScheduler.startAlarm, except after the rest phase of the last cycle, where it opens
 * TipsActivity instead. Unless stopCommand is finishing, onStop hands the countdown to
 * TomatoService or to a scheduled alarm kept in mAlarmIntent, and onResume cancels that alarm and
 * updates the display. The owning activity must set mTask before any of these run.
 */
package com.heytap.wearable.tomatotimer.clock;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.alarm.AlarmScheduler;
import app.alarm.AlarmState;

import common.wear.kit.mvvm.base.AppManager;
import common.wear.kit.mvvm.binding.command.Command;
import c.b.a.k.ringtone.RingtoneUtil;

import com.heytap.wearable.mvvm.base.BaseViewModel;
import com.heytap.wearable.tomatotimer.alarmhand.TipsActivity;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;
import com.heytap.wearable.tomatotimer.service.TomatoService;

public class ClockViewModel extends BaseViewModel
{
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public Task mTask;

    /**
     * Non-null while an alarm from onStop, or one restored by the activity, stands in for the
     * ticking; onResume and onDestroy branch on it.
     */
    public PendingIntent mAlarmIntent;

    public Runnable mTimeTick = new Runnable()
    {
        @Override
        public void run()
        {
            // Clears any queued tick first, so each run leaves only the one it posts; this also
            // stops the ringtone and cancels mAlarmIntent on every tick.
            stopTimer();

            if(mTask.isRunning() || mTask.isPaused()) return;

            long now = SystemClock.elapsedRealtime();
            // Measured on the elapsedRealtime clock, so wall-clock changes don't shift it; 1500 ms
            // left shows as 2 s, 1 ms as 1 s, and 0 or less as 0.
            long remaining = mTask.endTime - now;
            long elapsed = (now - mTask.startTime);
            int diff = (int) (elapsed / 1000);
            // Rounded up: a phase first shows its full length and ends only when no time is left.
            int remainSecond = (int)((remaining + 999) / 1000);
            boolean isFinished = false;

            if(mTask.isWorkPhase())
            {
                mTask.setWorkRemaining(remainSecond);
                isFinished = mTask.workRemainingSeconds <= 0;
            } else
            {
                mTask.restRemainingSeconds = remainSecond;
                // The field is assigned directly, so the change is announced by hand for the
                // binding to redraw.
                mTask.notifyPropertyChanged(4);
                isFinished = mTask.restRemainingSeconds <= 0;
            }

            if(isFinished)
            {
                // The rest phase of the last cycle ends the whole task
                if(!mTask.isWorkPhase() && mTask.currentCycle == mTask.cycleCount)
                {
                    // Set before the activity check, so startTimer and stopCommand treat the task
                    // as done even when no screen is launched.
                    mTask.finished = true;

                    if (AppManager.getInstance().currentActivity() == null)
                    {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(TomatoClockActivity.DATA, mTask);
                    startActivity(TipsActivity.class, bundle);
                    finish();
                    return;
                }

                // Any other phase end goes to the alarm scheduler, and no tick is re-posted.
                AlarmScheduler.startAlarm(context, mTask);
            } else
            {
                //Calibrate
                long nextTime = 1000 - elapsed % 1000;
                // Elapsed 1250 ms gives diff 1 and a 750 ms delay, and startTime moves to now;
                // elapsed 300 ms gives diff 0 and 700 ms, and startTime is kept so the offset
                // keeps counting.
                if(diff != 0)
                {
                    mTask.startTime = now;
                }

                Log.d("ClockView", "diff:"+diff+" nextTime:"+nextTime);

                mHandler.postDelayed(mTimeTick, nextTime);
            }
        }
    };

    public boolean mFinishing;

    public ClockViewModel(Application application)
    {
        super(application);
    }

    public void stopTimer()
    {
        RingtoneUtil.stopRingtone();

        mHandler.removeCallbacks(mTimeTick);

        AlarmScheduler.cancelAlarm(context, mAlarmIntent);
    }

    public void startTimer()
    {
        stopTimer();

        if(mTask.finished)
        {
            startActivity(MainActivity.class, null);
            finish();

            return;
        }

        // STATE_NONE is -1 with all bits set, so it must be replaced before the flag setters
        // below, because clearing bits from -1 would still leave the work bit set. A 25-minute
        // task starts at 1500 seconds.
        if (mTask.state == Task.STATE_NONE)
        {
            mTask.setWorkRemaining(mTask.workMinutes * 60);
            mTask.setState(Task.STATE_WORK_PHASE);
        }

        mTask.setPaused(false);
        mTask.setRunning(false);

        AlarmScheduler.recordStartTime(mTask);
        mHandler.post(mTimeTick);
    }

    @Override
    public void onDestroy()
    {
        //Start foreground service if in background
        if(mAlarmIntent != null)
        {
            Intent intent = new Intent(context, TomatoService.class);
            context.startForegroundService(intent);
        }


        mTask = null;
        mAlarmIntent = null;
    }

    @Override
    public void onResume()
    {
        //Refresh UI immediately
        if(mAlarmIntent != null)
        {
            AlarmScheduler.cancelAlarm(context, mAlarmIntent);
            mAlarmIntent = null;
            // While pauseTime still lies ahead, ticking resumes and recomputes the display; once
            // it has passed, the current phase shows zero.
            if(mTask.pauseTime > SystemClock.elapsedRealtime())
            {
                mHandler.post(mTimeTick);
            } else
            {
                if(mTask.isWorkPhase())
                {
                    mTask.setWorkRemaining(0);
                } else
                {
                    mTask.restRemainingSeconds = 0;
                    mTask.notifyPropertyChanged(4);
                }
            }

            mTask.pauseTime = 0L;

        } else if(mTask.state == Task.STATE_NONE)
        {
            //First run
            startTimer();
        }
    }

    @Override
    public void onStop()
    {
        // stopCommand sets mFinishing, so a deliberate stop neither starts the service nor
        // schedules an alarm.
        if(!mFinishing)
        {
            if(mTask.isRunning())
            {
                stopTimer();

                AlarmState.INSTANCE.task = mTask;

                Intent intent = new Intent(context, TomatoService.class);
                context.startForegroundService(intent);
            } else
            {
                stopTimer();
                // The returned PendingIntent is what onResume cancels and what makes onDestroy
                // start the service.
                mAlarmIntent = AlarmScheduler.scheduleAlarm(context, mTask);
            }
        }

        RingtoneUtil.stopRingtone();
    }

    public Command stopCommand = new Command(()->
    {
        // Set first, so the onStop that follows finish() skips the handoff.
        mFinishing = true;

        Intent intent = new Intent(context, TomatoService.class);
        context.stopService(intent);

        stopTimer();

        if(!mTask.finished)
        {
            startActivity(MainActivity.class, null);
        }

        finish();
    });


}
