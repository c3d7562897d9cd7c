/*
 * Click handler for a dialog's negative button. It runs the caller's negative callback if one is
 * set, then dismisses the dialog when dismissOnClick is true.
 */
package c.b.a.l.widget;

import android.view.View;

public class NegativeButtonListener implements View.OnClickListener {

    public final ContentDialog.ContentDialogBuilder builder;

    public final ContentDialog dialog;


    public NegativeButtonListener(ContentDialog.ContentDialogBuilder builder, ContentDialog dialog) {

        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Params are read at click time, so changes made to the builder after this listener is
        // created still take effect.
        if (builder.params.negativeListener != null) {
            builder.params.negativeListener.onClick(v);
        }
        if (builder.params.dismissOnClick) {
            dialog.dismiss();
        }
    }
}
