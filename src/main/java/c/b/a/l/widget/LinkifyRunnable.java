/*
 * Runnable that makes links in a text view clickable and also centers the text when it fits on one
 * line.
 */
package c.b.a.l.widget;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Centers a single-line text and makes its links clickable.
 */
public class LinkifyRunnable implements Runnable {


    public final TextView textView;

    public LinkifyRunnable(ContentDialog.ContentDialogBuilder builder, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        // getLineCount returns 0 before the view has been laid out, so this must run after layout,
        // for example when posted to the view. A count of 0 leaves the gravity unchanged.
        int lineCount = textView.getLineCount();
        if (lineCount == 1){
            textView.setGravity(Gravity.CENTER);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
