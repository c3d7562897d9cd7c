/*
 * Base binding for the clock layout, holding the bindable clock view model and task, and leaving
 * to subclasses how setTask records the task and triggers rebinding.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.heytap.wearable.tomatotimer.clock.ClockViewModel;
import com.heytap.wearable.tomatotimer.data.Task;

public abstract class AbstractClockBinding extends ViewDataBinding {
  @Bindable
  public ClockViewModel mClockViewModel;

  @Bindable
  public Task mTask;

  public AbstractClockBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTask(Task task);
}
