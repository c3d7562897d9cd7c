/*
 * Stand-in for the watch UI kit's HeyBackTitleBar, which no
 * registry serves: a title bar that shows its title as text
 * and takes the back click as its own click.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeyBackTitleBar extends TextView {

    public HeyBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
