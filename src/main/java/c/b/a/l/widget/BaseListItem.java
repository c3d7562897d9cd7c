/*
 * Abstract row layout, vertically centered, that takes its padding from dimension resources and
 * inflates a shared item layout into itself. When disabled, it dims its text views. Subclasses
 * must assign contentTextView and summaryTextView after this constructor returns, because this
 * class only declares them. setEnabled tolerates either field still being null.
 */
package c.b.a.l.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wear.app.R;

/**
 *   The Base for ListItemViews.
 */

public abstract class BaseListItem extends LinearLayout {

    public TextView contentTextView;

    public TextView summaryTextView;

    public String title;

    public String summary;

    /**
     * The last enabled state applied to the text alpha. It is seeded from isEnabled() in the
     * constructor, so a first call that matches the current state changes nothing.
     */
    public boolean enabled;

    public BaseListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        enabled = isEnabled();
        setClickable(true);

        //set padding
        Resources resources = context.getResources();
        // Left and right padding come from different dimensions, while top and bottom share the
        // vertical title padding.
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        int paddingTop = resources.getDimensionPixelSize(R.dimen.hey_title_padding_vertical);
        int paddingRight = resources.getDimensionPixelSize(R.dimen.hey_content_margin_right);
        int paddingBottom = resources.getDimensionPixelSize(R.dimen.hey_title_padding_vertical);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        setGravity(Gravity.CENTER_VERTICAL);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.hey_multiple_item_with_leftimage_layout, (LeftImageListItem) this, true);
    }

    /**
     * 获取当前文字View
     *
     * @return TextView,当前文字View
     */
    public TextView getContentTextView() {
        return contentTextView;
    }

    public TextView getSummaryTextView() {
        return summaryTextView;
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // super.setEnabled runs on every call; only the alpha update is skipped when the state is
        // unchanged. For example, setEnabled(true) on a row that is already enabled leaves the
        // alpha as it is.
        if (this.enabled == enabled) {
            return;
        }
        float alpha;
        this.enabled = enabled;
        if(contentTextView!=null){
            // Disabled text is drawn at 40% opacity and enabled text at full opacity.
            alpha = enabled ? 1f: 0.4f;
            contentTextView.setAlpha(alpha);
        }

        if(summaryTextView!=null){
            alpha = enabled ? 1f: 0.4f;
            summaryTextView.setAlpha(alpha);
        }

    }
}
