/*
 * Stand-in for the watch UI kit's HeyTextView, which no
 * registry serves: a plain TextView.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeyTextView extends TextView {

    public HeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
