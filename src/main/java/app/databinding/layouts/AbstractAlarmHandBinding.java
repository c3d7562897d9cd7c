/*
 * Base binding for the alarm layout: it carries the bindable view model and three views. A
 * subclass extracts those views from its mapped-bindings array and hands them to the constructor,
 * which stores them as final fields.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.heytap.wearable.support.widget.HeyShapeButton;
import com.heytap.wearable.support.widget.HeyTextView;
import com.heytap.wearable.tomatotimer.alarmhand.AlarmHandViewModel;

public abstract class AbstractAlarmHandBinding extends ViewDataBinding {
  @Bindable
  public AlarmHandViewModel mViewModel;

  public final HeyShapeButton button;

  public final HeyTextView contentView;

  public final HeyTextView descView;

  public AbstractAlarmHandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeyShapeButton button, HeyTextView contentView, HeyTextView descView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.contentView = contentView;
    this.descView = descView;
  }
}
