/*
 * Click handler for the positive button. It runs the positive callback, if one is set, and then
 * dismisses the dialog when dismissOnClick is true.
 */
package c.b.a.l.widget;

import android.view.View;

public class PositiveButtonListener implements View.OnClickListener {


    public final ContentDialog.ContentDialogBuilder builder;

    public final ContentDialog dialog;


    public PositiveButtonListener(ContentDialog.ContentDialogBuilder builder, ContentDialog dialog) {

        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null positiveListener skips only the callback; the dismissal check still runs.
        if (builder.params.positiveListener != null) {
            builder.params.positiveListener.onClick(v);
        }
        if (builder.params.dismissOnClick) {
            dialog.dismiss();
        }
    }
}
