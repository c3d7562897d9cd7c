/*
 * Handles the alarm broadcast. It rebuilds the Task from the raw parcel bytes in the "data" extra,
 * starts the alarm and stores the task in AlarmState. It then holds a partial wake lock and opens
 * AlarmHandActivity in a fresh task.
 */
package com.heytap.wearable.tomatotimer.alarmhand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.PowerManager;
import android.util.Log;

import common.wear.kit.mvvm.base.AppContext;
import app.alarm.AlarmScheduler;
import app.alarm.AlarmState;

import com.heytap.wearable.tomatotimer.data.Task;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        byte[] data = intent.getByteArrayExtra("data");

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
        // createFromParcel reads the fields.
        parcel.setDataPosition(0);
        Task task = Task.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Log.d("alarmreceiver", "onReceive: data:"+task);



        AlarmScheduler.startAlarm(context, task);


        AlarmState.INSTANCE.task = task;
        PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AppContext.getContext().getPackageName());
        // The 10 000 ms timeout lets the lock release itself after ten seconds without an explicit
        // release().
        wakeLock.acquire(10_000L);

        Intent act = new Intent(context, AlarmHandActivity.class);
        act.putExtra("data", task);
        // NEW_TASK is required to start an activity from a receiver's Context, which is not an
        // Activity. CLEAR_TASK replaces any existing task stack with the alarm screen.
        act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(act);
    }
}
