/*
 * Routes app launch: if AlarmState holds an unfinished task, it opens TomatoClockActivity with
 * that task and the saved PendingIntent and clears the state; otherwise it opens MainActivity. In
 * both cases it then stops TomatoService and finishes itself, so the splash screen never stays in
 * the back stack.
 */
package com.heytap.wearable.tomatotimer;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import android.app.Activity;

import com.heytap.wearable.tomatotimer.clock.TomatoClockActivity;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;
import com.heytap.wearable.tomatotimer.service.TomatoService;

import app.alarm.AlarmState;

public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlarmState alarmState = AlarmState.INSTANCE;
        Task task = alarmState.task;
        Intent intent;
        if (task != null && !task.finished) {
            // The PendingIntent is copied to a local before clear(), so the value passed on does
            // not depend on what clear() resets.
            PendingIntent pi = alarmState.pendingIntent;
            alarmState.clear();
            intent = new Intent(this, TomatoClockActivity.class);
            intent.putExtra("data", task);
            intent.putExtra("pi", pi);
        } else
            intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        Intent service = new Intent(getApplication(), TomatoService.class);
        getApplication().stopService(service);
        finish();

    }
}
