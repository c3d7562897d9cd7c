/*
 * Stand-in for the watch UI kit's HeyNumberPicker, which no
 * registry serves: a plain NumberPicker.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class HeyNumberPicker extends NumberPicker {

    public HeyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
