/*
 * Robolectric checks of the custom widgets. The list item shows texts from attributes and dims
 * when disabled. The title bar shows its title with a clock as the last child. The scale button
 * shrinks while pressed and recovers on release. The dialog's negative-button listener runs the
 * caller's listener and dismisses only when the params ask it to. Each widget is built directly
 * against a plain activity, not inflated from a layout.
 */
package c.b.a.l.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextClock;

import com.heytap.wearable.tomatotimer.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * A plain activity taken to the resumed state gives the widgets a real context. JUnit creates
     * a new test instance, and so a new activity, for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void listItemShowsItsTextsAndDimsWhenDisabled() {
        // The texts come in through the heyText and heySummaryText attributes, the same way a
        // layout would pass them.
        LeftImageListItem item = new LeftImageListItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.heyText, "Title").addAttribute(R.attr.heySummaryText, "Summary").build());
        assertEquals("Title", item.getContentTextView().getText().toString());
        assertEquals("Summary", item.getSummaryTextView().getText().toString());

        // Disabling sets alpha 0.4 on all four child views: the two texts and both images.
        // Enabling again puts alpha back to 1.
        item.setEnabled(false);
        assertEquals(0.4f, item.getContentTextView().getAlpha(), 0f);
        assertEquals(0.4f, item.getSummaryTextView().getAlpha(), 0f);
        assertEquals(0.4f, item.getLeftImageView().getAlpha(), 0f);
        assertEquals(0.4f, item.getPrimaryImageView().getAlpha(), 0f);
        item.setEnabled(true);
        assertEquals(1f, item.getContentTextView().getAlpha(), 0f);
        assertEquals(1f, item.getPrimaryImageView().getAlpha(), 0f);
    }

    @Test
    public void titleBarShowsItsTitleAndAClock() {
        MainTitleBar bar = new MainTitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.heyText, "Tomato").build());
        assertEquals("Tomato", bar.getTitleTextView().getText().toString());
        // The clock is expected as the last child, after the title.
        assertTrue(bar.getChildAt(bar.getChildCount() - 1) instanceof TextClock);
    }

    @Test
    public void scaleButtonShrinksWhilePressed() {
        ScaleButton button = new ScaleButton(activity, null);
        long now = SystemClock.uptimeMillis();
        // The press state is reached only after the main looper advances. Idling 100 ms lets the
        // button settle at scale 0.9 and alpha 0.7.
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0.9f, button.getScaleX(), 0.001f);
        assertEquals(0.7f, button.getAlpha(), 0.001f);

        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // After the release, 400 ms of looper time is allowed for the scale to return to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, button.getScaleX(), 0.001f);
    }

    @Test
    public void dialogButtonsRunTheListenerAndDismissOnlyWhenAsked() {
        ContentDialog.ContentDialogBuilder builder = new ContentDialog.ContentDialogBuilder(activity);
        // The dialog is built apart from the builder. The listener takes both, so the builder's
        // params decide what a click does to this dialog.
        ContentDialog dialog = new ContentDialog(activity);
        boolean[] clicked = new boolean[1];
        builder.params.negativeListener = v -> clicked[0] = true;
        builder.params.dismissOnClick = false;
        dialog.show();
        // A negative button exists only once negativeText is set. A listener alone is not enough.
        assertFalse(ContentDialog.Params.hasNegativeButton(builder.params));
        builder.params.negativeText = "Cancel";
        assertTrue(ContentDialog.Params.hasNegativeButton(builder.params));

        // With dismissOnClick false, the listener runs and the dialog stays showing. A null view
        // is passed because the listener is called directly, not through a click.
        new NegativeButtonListener(builder, dialog).onClick(null);
        assertTrue(clicked[0]);
        assertTrue(dialog.isShowing());

        builder.params.dismissOnClick = true;
        // Turning dismissOnClick on makes the same click dismiss the dialog.
        new NegativeButtonListener(builder, dialog).onClick(null);
        assertFalse(dialog.isShowing());
    }
}
