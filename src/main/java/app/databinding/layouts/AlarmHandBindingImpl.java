/*
 * Binds the alarm layout to its view model. Setting a view model or invalidating everything ORs
 * bits into dirtyFlags and requests a rebind. executeBindings then snapshots and clears those
 * bits, wires the view model's click command onto the button, and on a full pass attaches the
 * start button's listener. A start-button click comes back through onItemClick, which stops the
 * timer service, clears the alarm state and asks AppManager to finish all activities.
 */
package app.databinding.layouts;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import common.wear.kit.mvvm.binding.BindingHelpers;

import common.wear.kit.mvvm.binding.command.Command;
import common.wear.kit.mvvm.base.AppManager;
import app.ui.listener.ItemClickListener;
import app.alarm.AlarmState;

import com.heytap.wearable.support.widget.HeyShapeButton;
import com.heytap.wearable.support.widget.HeyTextView;
import com.heytap.wearable.tomatotimer.R;
import com.heytap.wearable.tomatotimer.alarmhand.AlarmHandViewModel;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.service.TomatoService;

public class AlarmHandBindingImpl extends AbstractAlarmHandBinding implements
  ItemClickListener.OnItemClickCallback {

  /**
   * Views with these ids carry no binding tag, so mapBindings places them at indices 3 and 4 of
   * the five-slot array.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  static {
    viewIds.put(R.id.content, 3);
    viewIds.put(R.id.desc, 4);
  }
  public final android.view.View.OnClickListener clickListener;
  public final RelativeLayout rootLayout;
  public final HeyShapeButton startButton;

  // dirty field
  public long dirtyFlags = -1L;
  public AlarmHandBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
  }

  private AlarmHandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (HeyShapeButton) bindings[2]
        , (HeyTextView) bindings[3]
        , (HeyTextView) bindings[4]
    );

    // Mapping has consumed the layout tags, so they are cleared; setRootTag then attaches this
    // binding to the root view.
    button.setTag(null);
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    startButton = (HeyShapeButton) bindings[1];
    startButton.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ItemClickListener(this, 1);
    // Sets the full-pass bit so the first executeBindings installs both the command and the start
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing loses nothing, because 0x4 is part of every mask
      // executeBindings tests.
      dirtyFlags = 4L;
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
    if (14 == variableId) {
      Task task = (Task) variable;
    } else if (15 == variableId) {
      setViewModel((AlarmHandViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x2 makes the next pass re-read clickCommand; 15 is the id the mapper's name table lists
   * as viewModel.
   */
  public void setViewModel(AlarmHandViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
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

  public final boolean updateDirty(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means changes that arrive during binding set fresh bits
      // for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Command<View> viewModelClickCommand = null;

    AlarmHandViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x6L) != 0) {
      if (viewModel != null) {
        viewModelClickCommand = viewModel.clickCommand;
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      {
        BindingHelpers.onClickCommand(this.button, viewModelClickCommand, false);
      }
    }
    // Only a full invalidation attaches the listener, since clickListener is a final object that
    // never changes.
    if ((dirtyFlags & 0x4L) != 0) {
      this.startButton.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onItemClick(int viewId, View view) {
    final AlarmHandViewModel viewModel = mViewModel;
    if (viewModel != null) {
      // stop the timer service and close the alarm
      Intent intent = new Intent(viewModel.context, TomatoService.class);
      viewModel.context.stopService(intent);
      AlarmState.INSTANCE.clear();
      AppManager.getInstance().finishAll();
    }
  }

}
