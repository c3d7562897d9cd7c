/*
 * Launches the summary screen with a finished four-cycle Task in its intent and checks the
 * dialog's text, link handling and close button. Clicking close must start the main screen, finish
 * the summary activity and dismiss the dialog.
 */
package com.heytap.wearable.tomatotimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import c.b.a.l.widget.ContentDialog;

import com.heytap.wearable.tomatotimer.alarmhand.TipsActivity;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    @Test
    public void summaryShowsTheTotalsAndCloseOpensTheMainScreen() {
        Task task = new Task();
        task.cycleCount = 4;
        task.finished = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class).putExtra("data", task);
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
        // Idling the main looper runs the work queued during setup, so a dialog shown from a
        // posted task exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();

        ContentDialog dialog = (ContentDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.hey_message);
        // The test sets no minutes, so 100 and 20 hold as 4 × 25 and 4 × 5 only while a new Task
        // starts with those per-cycle lengths.
        assertEquals("All cycles finished,focus 100 min, rest 20 min", message.getText().toString());
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        TextView close = dialog.findViewById(R.id.positive_id);
        assertEquals("Close", close.getText().toString());

        close.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tips.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
