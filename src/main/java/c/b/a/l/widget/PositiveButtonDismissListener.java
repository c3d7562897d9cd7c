/*
 * Click handler that runs the positive callback, if any, and then dismisses the dialog unless
 * dismissOnClick is false. Its behavior is identical to PositiveButtonListener.
 */
package c.b.a.l.widget;

import android.view.View;

public class PositiveButtonDismissListener implements View.OnClickListener {

    public final ContentDialog.ContentDialogBuilder builder;

    public final ContentDialog dialog;


    public PositiveButtonDismissListener(ContentDialog.ContentDialogBuilder builder, ContentDialog dialog) {

        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.params.positiveListener != null) {
            builder.params.positiveListener.onClick(v);
        }
        // The callback runs before dismissal, so it still sees the dialog showing.
        if (builder.params.dismissOnClick) {
            dialog.dismiss();
        }
    }
}
