/*
 * Hosts the countdown screen. It binds the Task from the launching intent, plus any PendingIntent
 * under "pi", to the layout and to ClockViewModel. On resume it swaps in a task left in AlarmState
 * by ClockViewModel.onStop. The screen is kept on, and a system content provider is called to hide
 * a window on create and show it again on destroy.
 */
package com.heytap.wearable.tomatotimer.clock;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;

import app.alarm.AlarmState;
import app.databinding.layouts.AbstractClockBinding;

import common.wear.kit.mvvm.base.BaseActivity;

import com.heytap.wearable.tomatotimer.R;
import com.heytap.wearable.tomatotimer.data.Task;

public class TomatoClockActivity extends BaseActivity<AbstractClockBinding, ClockViewModel> {


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_clock;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initData() {
        super.initData();

        bindTaskData();
    }

    @Override
    public boolean isKeepScreenOn() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            // Any failure of the call is printed and ignored, so creation continues.
            Uri uri = Uri.parse("content://com.heytap.wearable.systemui.hide.window");
            getContentResolver().call(uri, "method_id_hide", null, null);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        try{
            Uri uri = Uri.parse("content://com.heytap.wearable.systemui.hide.window");
            getContentResolver().call(uri, "method_id_show", null, null);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    public static final String DATA = "data";


    @Override
    public void onResume() {

        //Recover state from background
        Task task = AlarmState.INSTANCE.task;
        PendingIntent pendingIntent = AlarmState.INSTANCE.pendingIntent;

        if( task != null)
        {
            mBinding.setTask(task);
            mViewModel.mTask = task;
            // An alarm intent the view model already holds wins over the stored one.
            if(mViewModel.mAlarmIntent == null) mViewModel.mAlarmIntent = pendingIntent;
            refreshLayout();

            // Cleared after use, so a later resume doesn't rebind the same saved task.
            AlarmState.INSTANCE.clear();
        }
        super.onResume();
    }

    private void bindTaskData()
    {
        // Read under DATA, the key MainViewModel and ClockViewModel fill when starting this
        // screen.
        Task task = getIntent().getParcelableExtra(DATA);
        mBinding.setTask(task);
        mViewModel.mTask = task;

        PendingIntent pendingIntent = getIntent().getParcelableExtra("pi");

        if(mViewModel.mAlarmIntent == null) mViewModel.mAlarmIntent = pendingIntent;

    }
}
