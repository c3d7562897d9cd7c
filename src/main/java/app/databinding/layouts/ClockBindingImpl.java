/*
 * Binds the clock screen: a task and a clock view model are set from outside, and each change is
 * recorded as a bit in dirtyFlags before a rebind is requested. Task property changes arrive
 * through onFieldChange because setTask registers the task as observed field 0. executeBindings
 * snapshots the bits and recomputes only the texts, visibilities and listeners whose mask
 * intersects them, then writes the results to the views. Clicks on the skip and pause buttons
 * return through onItemClick with ids 1 and 2 and drive the view model's timer.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import common.wear.kit.mvvm.binding.command.Command;
import app.ui.listener.ItemClickListener;
import app.alarm.AlarmScheduler;

import common.wear.kit.mvvm.binding.BindingHelpers;

import com.heytap.wearable.support.widget.HeyShapeButton;
import com.heytap.wearable.tomatotimer.R;
import com.heytap.wearable.tomatotimer.clock.ClockViewModel;
import com.heytap.wearable.tomatotimer.data.Task;

public class ClockBindingImpl extends AbstractClockBinding implements ItemClickListener.OnItemClickCallback {

  public final android.view.View.OnClickListener pauseListener;
  public final RelativeLayout rootLayout;
  public final TextView statusText;
  public final TextView countdownText;
  public final TextView cycleText;
  public final HeyShapeButton finishButton;
  public final HeyShapeButton skipButton;
  public final HeyShapeButton pauseButton;
  public final android.view.View.OnClickListener skipListener;

  // dirty field
  public long dirtyFlags = -1L;

  public ClockBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
  }

  private ClockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);

    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    statusText = (TextView) bindings[1];
    statusText.setTag(null);
    countdownText = (TextView) bindings[2];
    countdownText.setTag(null);
    cycleText = (TextView) bindings[3];
    cycleText.setTag(null);
    finishButton = (HeyShapeButton) bindings[4];
    finishButton.setTag(null);
    skipButton = (HeyShapeButton) bindings[5];
    skipButton.setTag(null);
    pauseButton = (HeyShapeButton) bindings[6];
    pauseButton.setTag(null);
    setRootTag(root);
    // listeners
    pauseListener = new ItemClickListener(this, 2);
    // Ids 1 for skip and 2 for pause, above, are the viewId values onItemClick switches on.
    skipListener = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x400 is the full-pass bit, and every mask tested in executeBindings contains it, so
      // overwriting any pending bits loses nothing.
      dirtyFlags = 1024L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 2 and 14 are the entries the mapper's name table lists as clockModel and task.
    if (2 == variableId) {
      setClockViewModel((ClockViewModel) variable);
    } else if (14 == variableId) {
      setTask((Task) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClockViewModel(ClockViewModel clockModel) {
    this.mClockViewModel = clockModel;
    synchronized(this) {
      // Only the stop command depends on bit 0x2, so replacing the view model rewires the finish
      // button's click and nothing else.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setTask(Task task) {
    // Registering the task as local field 0 routes its property-change notifications to
    // onFieldChange with localFieldId 0.
    updateRegistration(0, task);
    this.mTask = task;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        return updateDirty(fieldId);
      }
    }
    return false;
  }

  /**
   * Maps each bindable id to one dirty bit: 0 (all properties) to 0x1, 1 to 0x4, 3 to 0x8, 4 to
   * 0x10, 5 to 0x20, 10 to 0x40, 9 to 0x80, 7 to 0x100 and 11 to 0x200. Any other id returns false
   * and leaves the bits alone.
   */
  public final boolean updateDirty(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 1) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 3) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 4) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 5) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 10) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 9) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 7) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == 11) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The snapshot also serves as scratch space. Bits from 0x800 upward are set below to record
    // which branch each condition took, and of those only 0x2000, 0x4000 and 0x8000 are read
    // again.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ClockViewModel clockViewModel = mClockViewModel;
    Task task = mTask;
    // The stop command is fetched only when the view model changed or on a full pass; otherwise it
    // stays null and unused, since its setter is guarded by the same 0x402 mask.
    Command<View> viewModelStopCommand =
        (dirtyFlags & 0x402L) != 0 && clockViewModel != null ? clockViewModel.stopCommand : null;
    int pauseButtonVisibility;
    boolean isTaskFinish;
    String finishButtonAndroidText;
    String cycleTextAndroidText;
    boolean isTaskWorkPhase;
    String statusTextAndroidAbsorbedRest;
    int skipButtonVisibility;
    String pauseButtonAndroidPauseBtnText;

    // 0x7fd is every bit up to 0x400 except the view-model bit 0x2, so any task-related change
    // enters this block.
    if ((dirtyFlags & 0x7fdL) != 0) {
      // 0x601 is task, field 11 or full pass; a paused task labels the button continue_str,
      // otherwise pause.
      if ((dirtyFlags & 0x601L) != 0) {
        boolean taskPause;
        if (task != null) {
          // read task.pause
          taskPause = task.isPaused();
        } else {
          taskPause = false;
        }
        if ((dirtyFlags & 0x601L) != 0) {
          if (taskPause) {
            dirtyFlags |= 0x1000000L;
          } else {
            dirtyFlags |= 0x800000L;
          }
        }
        pauseButtonAndroidPauseBtnText = this.pauseButton.getResources()
            .getString(taskPause ? R.string.continue_str : R.string.pause);
      } else {
        pauseButtonAndroidPauseBtnText = null;
      }

      // 0x501 is task, field 7 or full pass. When isRunning is true the skip button is shown and
      // the pause button hidden; when false it is the other way round, and a null task counts as
      // not running.
      if ((dirtyFlags & 0x501L) != 0) {
        boolean taskFinish;
        if (task != null) {
          // read task.finish
          taskFinish = task.isRunning();
        } else {
          taskFinish = false;
        }
        if ((dirtyFlags & 0x501L) != 0) {
          if (taskFinish) {
            dirtyFlags |= 0x1000L;
          } else {
            dirtyFlags |= 0x800L;
          }
        }
        pauseButtonVisibility = View.GONE;
        if (taskFinish) {
          skipButtonVisibility = View.VISIBLE;
        } else {
          skipButtonVisibility = View.GONE;
        }
        boolean taskNotFinish = !taskFinish;
        if ((dirtyFlags & 0x501L) != 0) {
          if (taskNotFinish) {
            dirtyFlags |= 0x40000L;
          } else {
            dirtyFlags |= 0x20000L;
          }
        }
        if (taskNotFinish) {
          pauseButtonVisibility = View.VISIBLE;
        }
      } else {
        // These zeros are never applied, because the setVisibility calls are guarded by the same
        // 0x501 mask.
        pauseButtonVisibility = 0;
        skipButtonVisibility = 0;
      }

      // 0x485 adds fields 1 and 9 to task and full pass. finished selects close over finish_str
      // for the finish button, and a false value sets 0x8000, which later enables the phase-based
      // skip text.
      if ((dirtyFlags & 0x485L) != 0) {
        if (task != null) {
          // read task.finished
          isTaskFinish = task.finished;
        } else {
          isTaskFinish = false;
        }
        if ((dirtyFlags & 0x485L) != 0) {
          if (isTaskFinish) {
            dirtyFlags |= 0x10000L;
          } else {
            dirtyFlags |= 0x8000L;
          }
        }
        if ((dirtyFlags & 0x481L) != 0) {
          if (isTaskFinish) {
            dirtyFlags |= 0x400000L;
          } else {
            dirtyFlags |= 0x200000L;
          }
        }
        if ((dirtyFlags & 0x481L) != 0) {
          finishButtonAndroidText = finishButton.getResources()
              .getString(isTaskFinish ? R.string.close : R.string.finish_str);
        } else {
          finishButtonAndroidText = null;
        }
      } else {
        isTaskFinish = false;
        finishButtonAndroidText = null;
      }

      // For currentCycle 2 and cycleCount 4 the text is "2", then the separate string, then "4"; a
      // null task gives 0 on both sides.
      if ((dirtyFlags & 0x461L) != 0) {
        int taskCurrentCycle;
        int taskCycleCount;
        if (task != null) {
          // read task.currentCycle
          taskCurrentCycle = task.currentCycle;
          // read task.cycleCount
          taskCycleCount = task.cycleCount;
        } else {
          taskCurrentCycle = 0;
          taskCycleCount = 0;
        }
        String cyclePrefix = taskCurrentCycle + cycleText.getResources().getString(R.string.separate);
        cycleTextAndroidText = cyclePrefix + taskCycleCount;
      } else {
        cycleTextAndroidText = null;
      }

      // 0x41d adds fields 1, 3 and 4 to task and full pass; the phase chosen here later selects,
      // through bits 0x4000 and 0x2000, which remaining-seconds field feeds the countdown.
      if ((dirtyFlags & 0x41dL) != 0) {
        if (task != null) {
          // read task.workPhase
          isTaskWorkPhase = task.isWorkPhase();
        } else {
          isTaskWorkPhase = false;
        }
        if ((dirtyFlags & 0x41dL) != 0) {
          if (isTaskWorkPhase) {
            dirtyFlags |= 0x4000L;
          } else {
            dirtyFlags |= 0x2000L;
          }
        }
        if ((dirtyFlags & 0x8000L) != 0) {
          if (isTaskWorkPhase) {
            dirtyFlags |= 0x100000L;
          } else {
            dirtyFlags |= 0x80000L;
          }
        }
        if ((dirtyFlags & 0x405L) != 0) {
          if (isTaskWorkPhase) {
            dirtyFlags |= 0x4000000L;
          } else {
            dirtyFlags |= 0x2000000L;
          }
        }
        // Status reads absorbed_ing in the work phase and rest_ing otherwise, and is redrawn only
        // on a task change, field 1 or a full pass.
        if ((dirtyFlags & 0x405L) != 0) {
          statusTextAndroidAbsorbedRest = statusText.getResources()
              .getString(isTaskWorkPhase ? R.string.absorbed_ing : R.string.rest_ing);
        } else {
          statusTextAndroidAbsorbedRest = null;
        }
      } else {
        statusTextAndroidAbsorbedRest = null;
        isTaskWorkPhase = false;
      }
    } else {
      isTaskFinish = false;
      finishButtonAndroidText = null;
      pauseButtonAndroidPauseBtnText = null;
      pauseButtonVisibility = 0;
      cycleTextAndroidText = null;
      statusTextAndroidAbsorbedRest = null;
      isTaskWorkPhase = false;
      skipButtonVisibility = 0;
    }

    String skipButtonAndroidText;
    // The phase is read again here because 0x8000 can follow from field 9 alone, which does not
    // enter the 0x41d block where the phase was first read.
    if ((dirtyFlags & 0x8000L) != 0) {
      if (task != null) {
        isTaskWorkPhase = task.isWorkPhase();
      }
      if ((dirtyFlags & 0x41dL) != 0) {
        if (isTaskWorkPhase) {
          dirtyFlags |= 0x4000L;
        } else {
          dirtyFlags |= 0x2000L;
        }
      }
      if ((dirtyFlags & 0x8000L) != 0) {
        if (isTaskWorkPhase) {
          dirtyFlags |= 0x100000L;
        } else {
          dirtyFlags |= 0x80000L;
        }
      }
      if ((dirtyFlags & 0x405L) != 0) {
        dirtyFlags |= isTaskWorkPhase ? 0x4000000L : 0x2000000L;
      }
      // An unfinished task shows start_absorbed in the work phase and rest_str otherwise.
      skipButtonAndroidText = isTaskWorkPhase
          ? skipButton.getResources().getString(R.string.start_absorbed)
          : skipButton.getResources().getString(R.string.rest_str);
    } else {
      skipButtonAndroidText = null;
    }
    // A finished task overrides that with go_on; the text is written only when 0x485 matched, so
    // the null set in the other branch is never shown.
    long skipTextFlags = dirtyFlags & 0x485L;
    if (skipTextFlags != 0) {
      if (isTaskFinish) {
        skipButtonAndroidText = skipButton.getResources().getString(R.string.go_on);
      }
    } else {
      skipButtonAndroidText = null;
    }

    int remainingTime;
    // Only the current phase's seconds are read: rest seconds when 0x2000 marked a non-work phase,
    // work seconds when 0x4000 marked a work phase.
    if ((dirtyFlags & 0x2000L) != 0 && task != null) {
      // read task.restRemainingSeconds
      remainingTime = task.restRemainingSeconds;
    } else {
      remainingTime = 0;
    }
    // read task.workRemainingSeconds
    int taskWorkRemainingTime = (dirtyFlags & 0x4000L) != 0 && task != null ? task.workRemainingSeconds : 0;
    long countdownFlags = dirtyFlags & 0x41dL;
    String countdownTextAndroidCountdownText;
    if (countdownFlags != 0) {
      if (isTaskWorkPhase) {
        remainingTime = taskWorkRemainingTime;
      }
      // Zero or negative shows "00:00". For example, 3725 s gives 62 min, so hour 1, minute 2,
      // second 5, and the text is "1:" + twoDigits(2) + ":" + twoDigits(5). With 125 s the hour is
      // 0, so only minute and second are shown.
      if (remainingTime <= 0) {
        countdownTextAndroidCountdownText = "00:00";
      } else {
        int remainingMinutesTotal = remainingTime / 60;
        int remainingTimeHour = remainingMinutesTotal / 60;
        int remainingTimeMinute = remainingMinutesTotal % 60;
        int remainingTimeSecond = remainingTime % 60 % 60;
        // Likewise 59 s gives hour 0 and minute 0, so the text is twoDigits(0) + ":" +
        // twoDigits(59).
        if (remainingTimeHour == 0) {
          countdownTextAndroidCountdownText = BindingHelpers.twoDigits(remainingTimeMinute) + ":" + BindingHelpers.twoDigits(remainingTimeSecond);
        } else {
          countdownTextAndroidCountdownText = remainingTimeHour + ":" + BindingHelpers.twoDigits(remainingTimeMinute)
              + ":" + BindingHelpers.twoDigits(remainingTimeSecond);
        }
      }
    } else {
      countdownTextAndroidCountdownText = null;
    }

    // batch finished
    if ((dirtyFlags & 0x405L) != 0) {
      TextViewBindingAdapter.setText(this.statusText, statusTextAndroidAbsorbedRest);
    }
    if (countdownFlags != 0) {
      TextViewBindingAdapter.setText(this.countdownText, countdownTextAndroidCountdownText);
    }
    if ((dirtyFlags & 0x461L) != 0) {
      TextViewBindingAdapter.setText(this.cycleText, cycleTextAndroidText);
    }
    if ((dirtyFlags & 0x481L) != 0) {
      TextViewBindingAdapter.setText(this.finishButton, finishButtonAndroidText);
    }
    if ((dirtyFlags & 0x402L) != 0) {
      // Text and click command use separate masks, so a view-model change alone rewires the
      // command without touching the label.
      BindingHelpers.onClickCommand(this.finishButton, viewModelStopCommand, false);
    }
    // Both listeners are final objects, so they are attached only on a full pass.
    if ((dirtyFlags & 0x400L) != 0) {
      this.skipButton.setOnClickListener(skipListener);
      this.pauseButton.setOnClickListener(pauseListener);
    }
    if (skipTextFlags != 0) {
      TextViewBindingAdapter.setText(this.skipButton, skipButtonAndroidText);
    }
    if ((dirtyFlags & 0x501L) != 0) {
      this.skipButton.setVisibility(skipButtonVisibility);
      this.pauseButton.setVisibility(pauseButtonVisibility);
    }
    if ((dirtyFlags & 0x601L) != 0) {
      TextViewBindingAdapter.setText(this.pauseButton, pauseButtonAndroidPauseBtnText);
    }
  }

  /**
   * Both cases do nothing without a view model. Skip (1) calls startTimer. Pause (2) calls
   * stopTimer first in either direction, then flips the paused flag; on resume it records a new
   * start time before posting the tick runnable to the handler.
   */
  @Override
  public final void onItemClick(int viewId, View view) {
    final ClockViewModel clockViewModel = mClockViewModel;
    switch(viewId) {
      case 1:
      {
        if (clockViewModel != null) {
          clockViewModel.startTimer();
        }
        break;
      }
      case 2:
      {
        if (clockViewModel != null) {
          clockViewModel.stopTimer();
          // toggle pause; resuming restarts the countdown
          if (clockViewModel.mTask.isPaused()) {
            clockViewModel.mTask.setPaused(false);
            AlarmScheduler.recordStartTime(clockViewModel.mTask);
            clockViewModel.mHandler.post(clockViewModel.mTimeTick);
          } else {
            clockViewModel.mTask.setPaused(true);
          }
        }
        break;
      }
    }
  }
}
