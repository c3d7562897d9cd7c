/*
 * Setup screen that owns the Task being configured, shares it with the layout and MainViewModel,
 * and writes back values chosen in the picker screens.
 */
package com.heytap.wearable.tomatotimer.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.databinding.layouts.AbstractMainBinding;

import common.wear.kit.mvvm.base.BaseActivity;

import com.heytap.wearable.tomatotimer.R;
import com.heytap.wearable.tomatotimer.data.Task;

public class MainActivity extends BaseActivity<AbstractMainBinding, MainViewModel> {
    public static final String TAG = "MainActivity";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 15;
    }

    /**
     * Starts with Task's defaults; this same instance is what MainViewModel later hands to the
     * countdown screen.
     */
    public Task mTask = new Task();


    @Override
    public void initData() {
        super.initData();
        mBinding.setTask(mTask);
        mViewModel.task = mTask;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the task unchanged.
        if(resultCode == RESULT_OK) {
            // parseInt needs a decimal string; the lists MainViewModel passes to the picker hold
            // only such strings.
            String pickedValue = data.getStringExtra("picked_value");
            Log.d(TAG,"pickedvalue = " + pickedValue);
            // Codes 101, 102 and 103 match MainViewModel's work, rest and cycle pickers. The
            // fields are assigned directly, so each write is followed by a manual change
            // notification.
            if(requestCode == 101) {
                mTask.workMinutes = Integer.parseInt(pickedValue);
                mTask.notifyPropertyChanged(8);
            } else if(requestCode == 102) {
                mTask.restMinutes = Integer.parseInt(pickedValue);
                mTask.notifyPropertyChanged(13);
            } else if(requestCode == 103) {
                mTask.cycleCount = Integer.parseInt(pickedValue);
                mTask.notifyPropertyChanged(10);
            }
        }
    }
}
