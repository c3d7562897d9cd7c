/*
 * Holds one timer's settings and progress as an observable, parcelable object shared by the setup
 * screen, the countdown screen and data binding. state is a bit set of work phase, running and
 * paused, with STATE_NONE as -1. The flag setters set or clear one bit and go through setState,
 * which raises a fixed set of change notifications. The time fields hold values the clock code
 * compares with SystemClock.elapsedRealtime.
 */
package com.heytap.wearable.tomatotimer.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class Task extends BaseObservable implements Parcelable
{
    /**
     * -1 has every bit set, so isWorkPhase, isRunning and isPaused all report true until a real
     * state is assigned.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_WORK_PHASE = 1 << 0;
    public static final int STATE_RUNNING = 1 << 1;
    public static final int STATE_PAUSED = 1 << 2;

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };


    /**
     * Defaults give 25 minutes of work, 5 of rest and three cycles, starting at cycle 1.
     */
    @Bindable
    public int workMinutes = 25;
    @Bindable
    public int restMinutes = 5;
    @Bindable
    public int cycleCount = 3;
    @Bindable
    public int currentCycle = 1;
    @Bindable
    public int state = STATE_NONE;

    public long startTime;

    public long endTime;

    public long pauseTime;

    @Bindable
    public int workRemainingSeconds;

    @Bindable
    public int restRemainingSeconds;

    public void setWorkRemaining(int workRemaining) {
        this.workRemainingSeconds = workRemaining;
        notifyPropertyChanged(3);
    }

    @Bindable
    public boolean finished;

    public void setPaused(boolean isPaused)
    {
        // A work-phase state of 1 becomes 5 when paused and 1 again when unpaused; other bits are
        // kept.
        setState(isPaused ? state | STATE_PAUSED : state & ~STATE_PAUSED);
    }

    public void setRunning(boolean isRunning)
    {
        // From 1, setRunning(true) gives 3 and setRunning(false) gives 1 again.
        setState(isRunning ? state | STATE_RUNNING : state & ~STATE_RUNNING);
    }

    // Notifies every bindable property that depends on the state flags
    public final void setState(int state)
    {
        this.state = state;
        notifyPropertyChanged(7);
        notifyPropertyChanged(1);
        notifyPropertyChanged(11);
        notifyPropertyChanged(6);
        notifyPropertyChanged(9);
    }

    @Bindable
    public boolean isWorkPhase()
    {
        return (state & STATE_WORK_PHASE) != 0;
    }

    @Bindable
    public boolean isPaused()
    {
        return (state & STATE_PAUSED) != 0;
    }

    @Bindable
    public boolean isRunning()
    {
        return (state & STATE_RUNNING) != 0;
    }

    public Task(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one side alone
        // misreads every later field.
        workMinutes = in.readInt();
        restMinutes = in.readInt();
        cycleCount = in.readInt();
        currentCycle = in.readInt();
        state = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        pauseTime = in.readLong();
        workRemainingSeconds = in.readInt();
        restRemainingSeconds = in.readInt();
        // finished travels as one byte, 1 for true and 0 for false.
        finished = in.readByte() != 0;
    }

    public Task()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(workMinutes);
        dest.writeInt(restMinutes);
        dest.writeInt(cycleCount);
        dest.writeInt(currentCycle);
        dest.writeInt(state);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(pauseTime);
        dest.writeInt(workRemainingSeconds);
        dest.writeInt(restRemainingSeconds);
        dest.writeByte((byte) (finished ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
