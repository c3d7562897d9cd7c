/*
 * Backs the setup screen. Three commands open PickTimeActivity with a list of choices, the current
 * value preselected and a request code, and a start command hands the task to the countdown
 * screen. Results return through the launching activity's onActivityResult, where MainActivity
 * maps 101, 102 and 103 to work minutes, rest minutes and cycle count. MainActivity.initData sets
 * task, and it must be set before any command runs.
 */
package com.heytap.wearable.tomatotimer.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import common.wear.kit.mvvm.base.AppManager;
import common.wear.kit.mvvm.binding.command.Command;

import com.heytap.wearable.mvvm.base.BaseViewModel;
import com.heytap.wearable.tomatotimer.R;
import com.heytap.wearable.tomatotimer.clock.TomatoClockActivity;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.picktime.PickTimeActivity;

public class MainViewModel extends BaseViewModel {
    public Task task;


    public MainViewModel(Application application) {
        super(application);
    }

    public Command<View> startClickCommand = new Command<>( () ->
    {
        Bundle bundle = new Bundle();
        // Passed under TomatoClockActivity.DATA, the key its bindTaskData reads; the setup screen
        // then closes.
        bundle.putParcelable(TomatoClockActivity.DATA, task);
        startActivity(TomatoClockActivity.class, bundle);
        finish();
    });

    @Override
    public void onDestroy()
    {
        task = null;
    }

    public Command<View> workPickCommand = new Command<>(view -> {
        // The picker is started from whatever activity AppManager reports as current, so the
        // result goes to that activity.
        final Activity activity = AppManager.getInstance().currentActivity();
        // 24 choices from 5 to 120 minutes in steps of 5; index i holds (i + 1) * 5.
        String[] pickValues = new String[24];
        int curIndex = 0;

        for (int i=0; i < pickValues.length; ++i) {
            pickValues[i] = String.valueOf((i + 1) * 5);
            // Preselects the entry equal to the current value, so 25 minutes gives index 4; with
            // no match, index 0 (5 minutes) stays.
            if (Integer.parseInt(pickValues[i]) == task.workMinutes) {
                curIndex = i;
            }
        }
        String title = activity.getString(R.string.absorbed_title);
        Intent intent = new Intent(activity, PickTimeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("display_pick_text", pickValues);
        intent.putExtra("key_select_index", curIndex);
        intent.putExtra("display_pick_unit", activity.getString(R.string.time_unit_mins));
        activity.startActivityForResult(intent, 101);
    });

    public Command<View> restPickCommand = new Command<>(()->
    {
        final Activity activity = AppManager.getInstance().currentActivity();
        // Choices are 1 to 60 minutes and index i holds i + 1, so 5 minutes sits at index 4; a
        // value above 60 leaves index 0.
        String[] pickValues = new String[60];
        int curIndex = 0;

        for (int i=0; i < pickValues.length; ++i) {
            pickValues[i] = String.valueOf(i + 1);
            if (Integer.parseInt(pickValues[i]) == task.restMinutes) {
                curIndex = i;
            }
        }
        String title = activity.getString(R.string.rest_title);
        Intent intent = new Intent(activity, PickTimeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("display_pick_text", pickValues);
        intent.putExtra("key_select_index", curIndex);
        intent.putExtra("display_pick_unit", activity.getString(R.string.time_unit_mins));
        // Request code 102 makes MainActivity store the result as rest minutes.
        activity.startActivityForResult(intent, 102);
    });

    public Command<View> cyclePickCommand = new Command<>(()->
    {
        final Activity activity = AppManager.getInstance().currentActivity();
        // The same 1 to 60 list for cycles; the default of 3 cycles is preselected at index 2.
        String[] pickValues = new String[60];
        int curIndex = 0;

        for (int i=0; i < pickValues.length; ++i) {
            pickValues[i] = String.valueOf(i + 1);
            if (Integer.parseInt(pickValues[i]) == task.cycleCount) {
                curIndex = i;
            }
        }
        String title = activity.getString(R.string.cycle_num_title);
        Intent intent = new Intent(activity, PickTimeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("display_pick_text", pickValues);
        intent.putExtra("key_select_index", curIndex);
        intent.putExtra("display_pick_unit", activity.getString(R.string.cycle_num_unit));
        activity.startActivityForResult(intent, 103);
    });
}
