/*
 * List row that reads its title, summary and left image from XML attributes and inflates an arrow
 * image from a stub. It binds all of these into the views that the base layout inflated. It also
 * assigns the inherited text view fields and extends the base dimming to both images. Callers can
 * replace the summary text or the left image after construction.
 */
package c.b.a.l.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;

import com.heytap.wearable.support.widget.HeyRoundImageAntiAlias;
import com.wear.app.R;

/**
 *   The ListItemView with a left image, a text, a summary and an arrow.
 */

public class LeftImageListItem extends BaseListItem{

    public ImageView primaryImageView;

    public Drawable leftDrawable;

    public HeyRoundImageAntiAlias leftImageView;

    public LeftImageListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftImageListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //解析设置的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyMultiplItemWithLeftImage, 0, 0);
        title = typedArray.getString(R.styleable.HeyMultiplItemWithLeftImage_heyText);
        summary = typedArray.getString(R.styleable.HeyMultiplItemWithLeftImage_heySummaryText);
        // Attributes absent from the XML yield a null title, summary or drawable; setText and
        // setImageDrawable then show nothing for them.
        leftDrawable = typedArray.getDrawable(R.styleable.HeyMultiplItemWithLeftImage_leftImage);
        ViewStub viewStub = findViewById(R.id.arrow_viewStub);
        // Inflating replaces the stub with its layout, so it can happen only once per item; the
        // resulting view is kept in primaryImageView.
        primaryImageView = (ImageView) viewStub.inflate();
        // Recycled only after every attribute has been read, because the array must not be used
        // after recycling.
        typedArray.recycle();


        // These fields are declared in the base class, which reads them only in setEnabled. They
        // must be set before the text is bound below.
        contentTextView = findViewById(R.id.item_textview);
        summaryTextView = findViewById(R.id.summary_textview);

        //set background
        setBackground(context.getResources().getDrawable(R.drawable.hey_list_item_ripple));


        contentTextView.setText(title);
        summaryTextView.setText(summary);

        //图片
       leftImageView = findViewById(R.id.left_icon);
        leftImageView.setImageDrawable(leftDrawable);

    }

    /**
     * 获取左侧图片ImageView
     *
     * @return ImageView,左侧图片ImageView
     */
    public ImageView getLeftImageView() {
        return leftImageView;
    }
    public ImageView getPrimaryImageView() {
        return primaryImageView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The base call may return early when the state is unchanged, but the image alpha below is
        // applied on every call regardless.
        super.setEnabled(enabled);
        float alpha;
        // Uses the same 40% opacity as the base class text, so the whole row dims uniformly.
        alpha = enabled ? 1f:0.4f;
        leftImageView.setAlpha(alpha);

        alpha = enabled ? 1f:0.4f;
        primaryImageView.setAlpha(alpha);

    }

    /** Shows the value in the summary text. */
    public void setDesc(String desc) {
        // Replaces only the displayed summary; the summary field keeps the value read from XML.
        summaryTextView.setText(desc);
    }

    public void setLeftImageView(Drawable drawable) {

        this.leftImageView.setImageDrawable(drawable);

    }
}
