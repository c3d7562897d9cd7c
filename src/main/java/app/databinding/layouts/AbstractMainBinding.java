package app.databinding.layouts;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainViewModel;
import c.b.a.l.widget.LeftImageListItem;

/**
 * Base binding with task and viewModel variables and three LeftImageListItem children. As in the
 * clock binding, setTask is abstract so that the implementation decides how the task is tracked.
 */
public abstract class AbstractMainBinding extends ViewDataBinding {
  @Bindable
  public Task mTask;

  @Bindable
  public MainViewModel mViewModel;

  public final LeftImageListItem firstItem;

  public final LeftImageListItem secondItem;

  public final LeftImageListItem thirdItem;

  /**
   * The three item views come from the subclass's bindings array and are fixed for the binding's
   * lifetime.
   */
  public AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LeftImageListItem firstItem, LeftImageListItem secondItem, LeftImageListItem thirdItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  public abstract void setTask(Task task);
}
