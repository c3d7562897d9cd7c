/*
 * Screen shown when an alarm fires. It reads the Task from the "data" extra into the view model
 * and picks one of three texts: session finished, rest finished, or focus finished.
 */
package com.heytap.wearable.tomatotimer.alarmhand;

import android.os.Bundle;

import common.wear.kit.mvvm.base.BaseActivity;

import app.databinding.layouts.AbstractAlarmHandBinding;

import com.heytap.wearable.tomatotimer.R;
import com.heytap.wearable.tomatotimer.data.Task;

public class AlarmHandActivity extends BaseActivity<AbstractAlarmHandBinding, AlarmHandViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_alarm_hand;
    }

    @Override
    public int initVariableId() {
        // data binding variable id
        return 15;
    }

    @Override
    public void initData() {
        super.initData();
        // The "data" extra must hold a Task; it is read without a null check, and the view model's
        // click handling uses the same object.
        Task task = getIntent().getParcelableExtra("data");
        mViewModel.task = task;
        if (task.finished) {

            mBinding.contentView.setText(R.string.format_finish_tomato);
            // Totals are per-cycle minutes times cycle count; for example, 25 work minutes and 5
            // rest minutes over 4 cycles show 100 and 20.
            mBinding.descView.setText(String.format(getString(R.string.format_focus_rest_time)
                    , "" + task.workMinutes * task.cycleCount
                    , "" + task.restMinutes * task.cycleCount));

            mBinding.button.setText(getString(R.string.go_on));
        } else if (task.isWorkPhase()) {
            // In the work-phase branch the rest-finished text shows currentCycle - 1; for example,
            // currentCycle 3 shows 2.
            mBinding.contentView.setText(String.format(getString(R.string.format_rest_time_finish), ""+ (task.currentCycle-1)));
            mBinding.descView.setText(getString(R.string.rest_time_finish_desc));
            mBinding.button.setText(getString(R.string.start_absorbed));
        } else {
            mBinding.contentView.setText(String.format(getString(R.string.format_focus_time_finish), ""+task.currentCycle));
            mBinding.descView.setText(getString(R.string.focus_time_finish_desc));
            mBinding.button.setText(getString(R.string.rest_str));
        }
    }
}
