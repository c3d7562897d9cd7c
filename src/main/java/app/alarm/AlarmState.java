/*
 * Holds, process-wide, the task and PendingIntent of the last scheduled alarm; clear drops both.
 */
package app.alarm;

import android.app.PendingIntent;

import com.heytap.wearable.tomatotimer.data.Task;

public class AlarmState {
    public static AlarmState INSTANCE = new AlarmState();
    public Task task;

    public void clear() {
        this.task = null;
        this.pendingIntent = null;
    }

    public PendingIntent pendingIntent;
}
