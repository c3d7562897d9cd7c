/*
 * Shows the caller's strings in a number picker, pre-selects the given index and, on confirm,
 * sends back the selected string as the activity result. The picker works with positions, not
 * values: its range is 0 to the last array index, and each position is labelled with the string at
 * that index.
 */
package com.heytap.wearable.tomatotimer.picktime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.databinding.layouts.PickTimeBindingBase;
import c.b.a.l.widget.FinishClickListener;

import com.heytap.wearable.tomatotimer.R;

/**
 * Picks one of the values in "display_pick_text", starting at "key_select_index". Confirming
 * returns the chosen value's text as "picked_value"; the title bar's back closes with no result.
 */
public class PickTimeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickTimeBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_pick_time);
        Intent intent = getIntent();
        String[] values = intent.getStringArrayExtra("display_pick_text");

        binding.titleBar.setText(intent.getStringExtra("title"));
        binding.titleBar.setOnClickListener(new FinishClickListener(binding.titleBar, this));
        // Min 0 and max length minus 1 make every picker value a valid index into values. For
        // example, 60 strings give the range 0 to 59.
        binding.numberPicker.setMinValue(0);
        binding.numberPicker.setMaxValue(values.length - 1);
        binding.numberPicker.setDisplayedValues(values);
        // With no "key_select_index" extra, the first entry is selected.
        binding.numberPicker.setValue(intent.getIntExtra("key_select_index", 0));
        binding.unitText.setText(intent.getStringExtra("display_pick_unit"));
        binding.confirmButton.setOnClickListener(v -> {
            // The picker's value is an index, so the string is looked up in values. The result
            // carries text, not the index.
            setResult(RESULT_OK, new Intent().putExtra("picked_value", values[binding.numberPicker.getValue()]));
            finish();
        });
    }
}
