/*
 * Follows one step of the app's start-up and prints a text outline of the visible views on the
 * screen it reaches. Robolectric only records started activities, so the next screen is built from
 * the recorded intent. A recursive walk then prints rows, buttons and non-empty texts in layout
 * order.
 */
package com.heytap.wearable.tomatotimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import c.b.a.l.widget.LeftImageListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here; run by the README's start command, it is not a
 * test. It does the launcher's part: starts SplashActivity, follows the screen that it opens, and
 * prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        // The same action and category the launcher uses when it opens the app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash screen's start request is only recorded. The class named in the intent is
        // loaded and built with that same intent, so its extras still reach it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Runs work posted during setup, such as binding updates, so the printout shows the
        // filled-in texts.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screenClass.getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        // A list item prints as one "title: summary" line. It is checked before the ViewGroup
        // branch, so its inner views are not printed again.
        if (view instanceof LeftImageListItem) {
            LeftImageListItem row = (LeftImageListItem) view;
            System.out.println(row.getContentTextView().getText() + ": " + row.getSummaryTextView().getText());
        } else if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are walked in index order, so the output follows the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
