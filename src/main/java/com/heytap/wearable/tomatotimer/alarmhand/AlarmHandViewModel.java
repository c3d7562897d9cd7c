/*
 * Backs the alarm screen. The button command either returns to MainActivity for a finished task,
 * or unpauses the task and schedules its next alarm. The handled flag links the click to onStop,
 * which clears AlarmState only when no alarm was rescheduled and always stops the ringtone.
 */
package com.heytap.wearable.tomatotimer.alarmhand;

import android.app.Application;
import android.view.View;

import common.wear.kit.mvvm.base.AppManager;
import common.wear.kit.mvvm.binding.command.Command;
import c.b.a.k.ringtone.RingtoneUtil;
import app.alarm.AlarmScheduler;
import app.alarm.AlarmState;

import com.heytap.wearable.mvvm.base.BaseViewModel;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;

public class AlarmHandViewModel extends BaseViewModel {
    public Task task;

    public AlarmHandViewModel(Application application) {
        super(application);
    }

    // 注意回收
    @Override
    public void onDestroy() {
        task = null;
    }

    @Override
    public void onStop() {
        // If the user left without pressing the button, the pending alarm state is dropped so
        // SplashActivity will not resume it.
        if (!handled) {
            AlarmState.INSTANCE.clear();
        }
        RingtoneUtil.stopRingtone();
    }

    public boolean handled = false;

    //给按钮 ，添加点击事件
    public Command<View> clickCommand = new Command<View>(() -> {

        if (task.finished) {
            startActivity(MainActivity.class, null);
        } else {
            // The task is unpaused before scheduleAlarm reads it. handled is set before the
            // activity is finished, so the later onStop keeps AlarmState.
            task.setPaused(false);
            AlarmScheduler.scheduleAlarm(context, task);
            handled = true;
        }
        AppManager.getInstance().finishActivity();
    });
}
