/*
 * Checks the main screen's three setting rows and its start button. Tapping a row opens
 * PickTimeActivity for a result with that row's values and current index; the picked string,
 * delivered back as an activity result, updates the task and the row, and backing out leaves both
 * unchanged. Starting hands the task to the clock screen. Each test gets a freshly built main
 * screen over an empty AppManager stack.
 */
package com.heytap.wearable.tomatotimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.databinding.layouts.TaskItemBinding;
import common.wear.kit.mvvm.base.AppManager;

import com.heytap.wearable.tomatotimer.clock.TomatoClockActivity;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;
import com.heytap.wearable.tomatotimer.picktime.PickTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private TaskItemBinding binding;

    @Before
    public void setUp() {
        // The static screen stack is cleared so screens from earlier tests do not stay on it.
        AppManager.getInstance().activityStack.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted binding work run, so the rows show their texts before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's binding is cast to the generated type to reach the rows by name.
        binding = (TaskItemBinding) main.mBinding;
    }

    @Test
    public void rowsShowTheTask() {
        assertEquals("Focus time", binding.firstItem.getContentTextView().getText().toString());
        // The defaults are 25 minutes of focus, 3 cycles and 5 minutes of rest.
        assertEquals("25 min", binding.firstItem.getSummaryTextView().getText().toString());
        assertEquals("Cycles", binding.secondItem.getContentTextView().getText().toString());
        assertEquals("3 cycles", binding.secondItem.getSummaryTextView().getText().toString());
        assertEquals("Rest time", binding.thirdItem.getContentTextView().getText().toString());
        assertEquals("5 min", binding.thirdItem.getSummaryTextView().getText().toString());
        assertEquals("Start focus", binding.actionButton.getText().toString());
    }

    @Test
    public void pickedValueShowsInItsRow() {
        binding.thirdItem.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Each row uses its own request code: 102 for rest here, 101 for focus below. That is how
        // main tells the results apart.
        assertEquals(102, pick.requestCode);
        assertEquals(PickTimeActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(60, pick.intent.getStringArrayExtra("display_pick_text").length);
        // Index 4 pre-selects the current 5 minutes, and below, index 9 returns "10". So at those
        // positions each entry is one above its index.
        assertEquals(4, pick.intent.getIntExtra("key_select_index", -1));

        PickTimeActivity picker = Robolectric.buildActivity(PickTimeActivity.class, pick.intent).setup().get();
        assertEquals("Rest time", ((TextView) picker.findViewById(R.id.title_bar)).getText().toString());
        // The unit text starts with a space, so it reads as "10 min" next to the number.
        assertEquals(" min", ((TextView) picker.findViewById(R.id.unit)).getText().toString());
        NumberPicker numberPicker = picker.findViewById(R.id.pick_time);
        assertEquals(4, numberPicker.getValue());
        numberPicker.setValue(9);
        // quit_button is the view the binding calls confirmButton.
        picker.findViewById(R.id.quit_button).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The result holds the string shown at the picked position, not the position.
        assertEquals("10", result.getStringExtra("picked_value"));

        // Hands the picker's result back to main as the answer to the same request. Idling then
        // lets the row's text refresh.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, main.mTask.restMinutes);
        assertEquals("10 min", binding.thirdItem.getSummaryTextView().getText().toString());
    }

    @Test
    public void backingOutOfThePickerChangesNothing() {
        binding.firstItem.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        PickTimeActivity picker = Robolectric.buildActivity(PickTimeActivity.class, pick.intent).setup().get();
        // The title bar closes the picker without calling setResult, so the result stays
        // RESULT_CANCELED.
        picker.findViewById(R.id.title_bar).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        // A cancelled result with no data leaves the task and its row as they were.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, main.mTask.workMinutes);
        assertEquals("25 min", binding.firstItem.getSummaryTextView().getText().toString());
    }

    @Test
    public void startOpensTheClockWithTheTask() {
        // The task is changed directly to show that the clock gets main's current task, not a
        // fresh default.
        main.mTask.cycleCount = 4;
        binding.actionButton.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TomatoClockActivity.class.getName(), next.getComponent().getClassName());
        Task task = next.getParcelableExtra("data");
        assertEquals(4, task.cycleCount);
        // Main finishes when the clock opens.
        assertTrue(main.isFinishing());
    }
}
