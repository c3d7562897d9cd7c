/*
 * Button that shrinks to 90% and fades to 70% opacity on press, then grows back on release or
 * cancel. Click handling is left to Button. The press animation takes 66 ms and the return
 * animation 333 ms. Both are built fresh on each event and are never stored, so nothing cancels
 * one when the other starts.
 */
package c.b.a.l.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.wear.app.R;

public class ScaleButton extends Button {

    public ScaleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, R.style.HeyButtonStyle);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AnimatorSet animatorSet;
        // Non-clickable buttons get no animation but still pass the event on to Button.
        if (isClickable()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                animatorSet = new AnimatorSet();
                animatorSet.setDuration(66);
                ObjectAnimator scaleImageDownX = ObjectAnimator.ofFloat(this, "scaleX", 1, 0.9f);
                ObjectAnimator scaleImageDownY = ObjectAnimator.ofFloat(this, "scaleY", 1, 0.9f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.7f);
                // Both scale axes and the alpha run together in one set, so all three share the 66
                // ms duration.
                animatorSet.play(scaleImageDownX).with(scaleImageDownY).with(alpha);
                animatorSet.start();
            } else if (MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_UP == event.getAction()) {
                animatorSet = new AnimatorSet();
                animatorSet.setDuration(333);
                // The release animation starts from the fixed pressed values 0.9 and 0.7, not from
                // the current ones. A tap released at scale 0.95 therefore jumps to 0.9 before
                // growing back to 1.
                ObjectAnimator scaleImageUpX = ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f);
                ObjectAnimator scaleImageUpY = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.7f, 1f);
                animatorSet.play(scaleImageUpX).with(scaleImageUpY).with(alpha);
                animatorSet.start();
            }
        }
        // Always defers to Button, so clicks and the pressed state behave as usual, and the return
        // value comes from there.
        return super.onTouchEvent(event);
    }
}
