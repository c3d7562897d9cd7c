/*
 * Stand-in for the watch UI kit's HeyRoundImageAntiAlias, which no
 * registry serves: a plain ImageView, not rounded.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeyRoundImageAntiAlias extends ImageView {

    public HeyRoundImageAntiAlias(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
