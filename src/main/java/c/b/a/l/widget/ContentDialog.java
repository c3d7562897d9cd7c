/*
 * Dialog that shows a fixed layout, keeps references to its container and an uninflated content
 * stub, and applies a window animation style. Params is a plain bag of display options held by
 * ContentDialogBuilder. The button click listeners in this package read positiveListener,
 * negativeListener and dismissOnClick from it at click time.
 */
package c.b.a.l.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wear.app.R;

/**
 * A Window with a title, a content, and some buttons can be set.
 */
public class ContentDialog extends Dialog {

    public LinearLayout rootLayout;

    public ViewStub contentStub;

    public ContentDialog(Context context) {
        super(context);
        setContentView(R.layout.hey_dialog_layout);
        rootLayout = findViewById(R.id.container);
        // The stub is only looked up here and is left uninflated.
        contentStub = findViewById(R.id.content_viewstub);
        getWindow().setWindowAnimations(R.style.DialogAnimations);

        // consume all touches on the content area
        getWindow().getDecorView().findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims every touch that no child view handled, so such touches
                // stop at the content view.
                return true;
            }
        });

    }

    public static class Params {

        public int widthDp;

        public int heightDp;

        public Context context;

        public String positiveText;

        public String title;

        public int iconResId;

        public CharSequence message;

        public String summary;

        public int paddingTop;

        public int paddingBottom;

        public String negativeText;

        /**
         * Starts at -1, unlike the other int fields, which start at 0.
         */
        public int cornerRadius = -1;

        /**
         * Defaults to true, so each button listener in this package dismisses the dialog after its
         * callback unless this is cleared.
         */
        public boolean dismissOnClick = true;

        public int styleResId;

        public View.OnClickListener positiveListener;

        public int animationResId;

        public View.OnClickListener negativeListener;

        public int gravityResId;

        public RelativeLayout customLayout;

        public int contentLayout;

        public int layoutMode;

        public int messageColor;

        public int titleColor;

        public int buttonOrientation;

        public int positiveBackground;

        public int positiveTextColor;

        public int negativeBackground;

        public int negativeTextColor;

        public RelativeLayout buttonLayout;

        public Params(Context context) {
            this.context = context;
        }

        /**
         * True only when negativeText is neither null nor zero-length; for example, null gives
         * false and a single space gives true.
         */
        public static boolean hasNegativeButton(Params params) {
            return  !TextUtils.isEmpty(params.negativeText);
        }

    }

    public static class ContentDialogBuilder {

        public Params params;

        /**
         * Each builder owns a fresh Params bound to the given context.
         */
        public ContentDialogBuilder(Context context) {
            params = new Params(context);
        }

    }
}
