package c.b.a.l.widget;

import android.app.Activity;
import android.view.View;

import com.heytap.wearable.support.widget.HeyBackTitleBar;

/**
 * OnClickListener to finish the current activity.
 */
public class FinishClickListener implements View.OnClickListener {

    public final Activity activity;


    /**
     * @param backTitleBar HeyBackTitleBar
     * @param activity  Activity
     */
    public FinishClickListener(HeyBackTitleBar backTitleBar,Activity activity) {

        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes the activity given at construction, whichever view was clicked.
        activity.finish();
    }
}
