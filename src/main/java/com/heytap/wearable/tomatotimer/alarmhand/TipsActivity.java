/*
 * Shows a dialog summing up a finished session, with a close button that opens MainActivity. The
 * code fills ContentDialog.Params through its builder, then builds the dialog by hand: it inflates
 * the content stub and sets the message, title and summary. Next it creates a button layout,
 * either two buttons (stacked or side by side) or one, as the params decide. Finally it attaches
 * listeners and colors, places the button layout by layoutMode and shows the dialog. params and
 * builder.params are the same object, so the two names are used interchangeably below.
 */
package com.heytap.wearable.tomatotimer.alarmhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.app.Activity;

import common.wear.kit.ui.util.DensityUtil;
import c.b.a.l.widget.ContentDialog;
import c.b.a.l.widget.LinkifyRunnable;
import c.b.a.l.widget.NegativeButtonListener;
import c.b.a.l.widget.PositiveButtonDismissListener;
import c.b.a.l.widget.PositiveButtonListener;

import com.heytap.wearable.support.widget.HeyShapeButton;
import com.heytap.wearable.tomatotimer.R;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainActivity;

public class TipsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task must be in the "data" extra; its fields are read without a null check to build
        // the totals text.
        Task task = getIntent().getParcelableExtra("data");

        ContentDialog.ContentDialogBuilder builder = new ContentDialog.ContentDialogBuilder(this);
        ContentDialog.Params params = builder.params;
        params.contentLayout = R.layout.hey_content_layout;
        // layoutMode 1 is at least 0, which enables the over-scroll step. It is also not 2, so the
        // button layout is later added to the root rather than inserted into the content
        // LinearLayout.
        params.layoutMode = 1;
        String str = getString(R.string.format_finish_tomato) + "," + String.format(getString(R.string.format_focus_rest_time)
                , "" + task.workMinutes * task.cycleCount
                , "" + task.restMinutes * task.cycleCount);
        builder.params.message = str;
        String closeText = getString(R.string.close);
        // The close action opens MainActivity and then finishes this activity, so the tips screen
        // does not remain behind it.
        View.OnClickListener closeListener = v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        };
        params.positiveText = closeText;
        params.positiveListener = closeListener;
        ContentDialog dialog = new ContentDialog(builder.params.context);

        // inflate the content area and fill in message, title and summary
        int contentLayout = builder.params.contentLayout;
        // A layout resource id of 0 or less means no content area, and the message, title, summary
        // and scroll steps are all skipped.
        if (contentLayout > 0) {
            dialog.contentStub.setLayoutResource(contentLayout);
            // The stub must be inflated before the findViewById calls below, because hey_message
            // and the other views exist only in the inflated layout.
            dialog.contentStub.inflate();
            TextView messageView = dialog.rootLayout.findViewById(R.id.hey_message);
            if (messageView != null) {
                // A scrolling movement method lets a long message scroll inside its TextView on
                // the small screen.
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                int messageColor = builder.params.messageColor;
                // A color of 0 means unset, so the layout's own color is kept. The same rule holds
                // for the title color and the button backgrounds and text colors below.
                if (messageColor != 0) {
                    messageView.setTextColor(messageColor);
                }
                messageView.setText(builder.params.message);
                // Linkifying is posted to the view's queue, so it runs after the text has been set
                // and the current layout work has finished.
                messageView.post(new LinkifyRunnable(builder, messageView));
            }
            // The title and summary are applied only when non-empty and when the layout has the
            // matching view.
            if (!TextUtils.isEmpty(builder.params.title)) {
                TextView titleView = dialog.rootLayout.findViewById(R.id.hey_title);
                if (titleView != null) {
                    titleView.setText(builder.params.title);
                    int titleColor = builder.params.titleColor;
                    if (titleColor != 0) {
                        titleView.setTextColor(titleColor);
                    }
                }
            }
            if (!TextUtils.isEmpty(builder.params.summary)) {
                TextView summaryView = dialog.rootLayout.findViewById(R.id.hey_summary);
                if (summaryView != null) {
                    summaryView.setText(builder.params.summary);
                }
            }
            if (builder.params.layoutMode >= 0) {
                ScrollView scrollView = dialog.rootLayout.findViewById(R.id.scroll_view);
                if (scrollView != null) {
                    try {
                        // getDeclaredMethod throws if the running ScrollView class does not
                        // declare this method. The exception is only printed, so the dialog is
                        // still built without over-scroll.
                        ScrollView.class.getDeclaredMethod("setEnableOverScroll", boolean.class).invoke(scrollView, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // build the button layout
        if (ContentDialog.Params.hasNegativeButton(builder.params)) {
            ContentDialog.Params dialogParams = builder.params;
            // An orientation of 1 stacks the two buttons vertically, each at full width and the
            // shared button height; any other value places them side by side.
            if (dialogParams.buttonOrientation == 1) {
                // buttons stacked vertically
                Context context = dialogParams.context;
                String positiveText = dialogParams.positiveText;
                View.OnClickListener positiveListener = dialogParams.positiveListener;
                String negativeText = dialogParams.negativeText;
                View.OnClickListener negativeListener = dialogParams.negativeListener;
                RelativeLayout layout = new RelativeLayout(context);
                layout.setId(R.id.hey_button_layout);
                Button negativeButton = new HeyShapeButton(context, null);
                negativeButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
                // The negative id is set before the positive button is added, because the positive
                // button's BELOW rule refers to it.
                negativeButton.setId(R.id.negative_id);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
                // Each button spans the width at the shared button height.
                RelativeLayout.LayoutParams negativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
                // The negative button sits 12 dp from the top, and the positive button sits 4 dp
                // below it.
                negativeLayoutParams.setMargins(0, DensityUtil.dp2px(context, 12.0F), 0, 0);
                layout.addView(negativeButton, negativeLayoutParams);
                Button positiveButton = new HeyShapeButton(context, null);
                positiveButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
                positiveButton.setText(positiveText);
                positiveButton.setId(R.id.positive_id);
                positiveButton.setOnClickListener(positiveListener);
                RelativeLayout.LayoutParams positiveLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
                positiveLayoutParams.setMargins(0, DensityUtil.dp2px(context, 4.0F), 0, 0);
                positiveLayoutParams.addRule(RelativeLayout.BELOW, R.id.negative_id);
                layout.addView(positiveButton, positiveLayoutParams);
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The stacked container gets the content's horizontal inset on both sides and 4 dp
                // at the bottom as margins.
                buttonLayoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                        0, context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                        DensityUtil.dp2px(context, 4.0F));
                layout.setLayoutParams(buttonLayoutParams);
                dialogParams.buttonLayout = layout;
            } else {
                // buttons side by side
                Context context = dialogParams.context;
                String positiveText = dialogParams.positiveText;
                View.OnClickListener positiveListener = dialogParams.positiveListener;
                String negativeText = dialogParams.negativeText;
                View.OnClickListener negativeListener = dialogParams.negativeListener;
                RelativeLayout layout = new RelativeLayout(context);
                layout.setId(R.id.hey_button_layout);
                Button negativeButton = new HeyShapeButton(context, null);
                negativeButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
                negativeButton.setText(negativeText);
                negativeButton.setId(R.id.negative_id);
                negativeButton.setOnClickListener(negativeListener);
                // Side by side, both buttons use the fixed small-button width, pinned to the left
                // and right edges, which leaves the gap between them.
                RelativeLayout.LayoutParams negativeLayoutParams = new RelativeLayout.LayoutParams(context.getResources()
                        .getDimensionPixelSize(R.dimen.hey_small_button_width),
                        context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
                negativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layout.addView(negativeButton, negativeLayoutParams);
                Button positiveButton = new HeyShapeButton(context, null);
                positiveButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
                positiveButton.setText(positiveText);
                positiveButton.setId(R.id.positive_id);
                positiveButton.setOnClickListener(positiveListener);
                RelativeLayout.LayoutParams positiveLayoutParams = new RelativeLayout.LayoutParams(context.getResources()
                        .getDimensionPixelSize(R.dimen.hey_small_button_width),
                        context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
                positiveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                layout.addView(positiveButton, positiveLayoutParams);
                // Here the spacing is padding inside the container rather than margins: horizontal
                // inset on both sides, 12 dp on top and 4 dp at the bottom.
                layout.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                        DensityUtil.dp2px(context, 12.0F),
                        context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                        DensityUtil.dp2px(context, 4.0F));
                dialogParams.buttonLayout = layout;
            }
        } else {
            // single positive button
            ContentDialog.Params dialogParams = builder.params;
            Context context = dialogParams.context;
            String positiveText = dialogParams.positiveText;
            View.OnClickListener positiveListener = dialogParams.positiveListener;
            RelativeLayout layout = new RelativeLayout(context);
            layout.setId(R.id.hey_button_layout);
            Button positiveButton = new HeyShapeButton(context, null);
            // HeyBigShapeButtonStyle gives the single button the big text style, where the
            // two-button layouts use the small one.
            positiveButton.setTextAppearance(context, R.style.HeyBigShapeButtonStyle);
            positiveButton.setId(R.id.positive_id);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(positiveListener);
            RelativeLayout.LayoutParams positiveLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
            positiveLayoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                    DensityUtil.dp2px(context, 12.0F),
                    context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                    DensityUtil.dp2px(context, 4.0F));
            layout.addView(positiveButton, positiveLayoutParams);
            dialogParams.buttonLayout = layout;
        }

        // attach click listeners and colors to the buttons
        if (!ContentDialog.Params.hasNegativeButton(builder.params)) {
            // The casts to HeyShapeButton hold because every button above was created as a
            // HeyShapeButton.
            if (params.positiveBackground != 0) {
                ((HeyShapeButton) params.buttonLayout.findViewById(R.id.positive_id)).setHeytapBg(builder.params.positiveBackground);
            }
            if (params.positiveTextColor != 0) {
                ((HeyShapeButton) params.buttonLayout.findViewById(R.id.positive_id)).setTextColor(builder.params.positiveTextColor);
            }
            builder.params.buttonLayout.findViewById(R.id.positive_id).setOnClickListener(new PositiveButtonListener(builder, dialog));
        } else {
            // In the two-button case the positive button gets the dismissing variant of the
            // listener.
            builder.params.buttonLayout.findViewById(R.id.positive_id).setOnClickListener(new PositiveButtonDismissListener(builder, dialog));
            if (params.positiveBackground != 0) {
                ((HeyShapeButton) params.buttonLayout.findViewById(R.id.positive_id)).setHeytapBg(builder.params.positiveBackground);
            }
            if (params.positiveTextColor != 0) {
                ((HeyShapeButton) params.buttonLayout.findViewById(R.id.positive_id)).setTextColor(builder.params.positiveTextColor);
            }
            // The negative button's listener also receives the builder and dialog, and its colors
            // follow the same zero-means-unset rule.
            builder.params.buttonLayout.findViewById(R.id.negative_id).setOnClickListener(new NegativeButtonListener(builder, dialog));
            if (params.negativeBackground != 0) {
                ((HeyShapeButton) params.buttonLayout.findViewById(R.id.negative_id)).setHeytapBg(builder.params.negativeBackground);
            }
            if (params.negativeTextColor != 0) {
                ((HeyShapeButton) params.buttonLayout.findViewById(R.id.negative_id)).setTextColor(builder.params.negativeTextColor);
            }
        }

        // Mode 2 inserts the buttons at index 3 of the content LinearLayout, inside the content
        // flow. Every other mode, including the 1 set here, appends them to the root layout.
        if (params.layoutMode == 2) {
            ((LinearLayout) dialog.rootLayout.findViewById(R.id.content)).addView(builder.params.buttonLayout, 3);
        } else {
            dialog.rootLayout.addView(params.buttonLayout);
        }
        // The dialog is shown only after its content and buttons are fully attached.
        dialog.show();
    }
}
