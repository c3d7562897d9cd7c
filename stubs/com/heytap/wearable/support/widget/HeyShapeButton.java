/*
 * Stand-in for the watch UI kit's HeyShapeButton, which no
 * registry serves: a plain Button whose background colour can be set.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HeyShapeButton extends Button {

    public HeyShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeytapBg(int color) {
        setBackgroundColor(color);
    }
}
