/*
 * Title bar that reads its title from an XML attribute, inflates a default title layout into
 * itself and shows the title as a marquee that repeats endlessly. It then sets its padding from
 * dimension resources and inflates two stubs into the bar. setTitle changes only the displayed
 * text, not the stored title field.
 */
package c.b.a.l.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wear.app.R;

/**
 * 固定的标题栏.
 */
public class MainTitleBar extends LinearLayout {

    public String title;


    public TextView titleTextView;


    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        //解析设置的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyMainTitleBar, 0, 0);
        title = typedArray.getString(R.styleable.HeyMainTitleBar_heyText);
        typedArray.recycle();

        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.hey_default_title_bar, this);
        // This left-only padding is overwritten by the full setPadding call below.
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance),
                0, 0, 0);

        titleTextView = findViewById(R.id.textView);
        titleTextView.setText(title);
        // A marquee scrolls only while its view is selected, and a repeat limit of -1 makes it
        // repeat indefinitely.
        titleTextView.setSelected(true);
        titleTextView.setMarqueeRepeatLimit(-1);

        //设置内边距

        Resources resources = context.getResources();
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        int paddingTop = resources.getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical);
        int paddingRight = resources.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        int paddingBottom = resources.getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical);
        // Left and right share the horizontal distance, while top and bottom share the single-item
        // vertical padding.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        //add hide height
        ViewStub viewStub = findViewById(R.id.space_viewstub);
        // Each stub is inflated exactly once; inflating the same stub a second time would throw,
        // because it has already left the hierarchy.
        viewStub.inflate();
        //时钟
        ViewStub clockStub = findViewById(R.id.clock_stub);
        clockStub.inflate();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

}
