/*
 * Binds a task settings row: three list items show a Task's work minutes, cycle count and rest
 * minutes, and the items and an action button forward clicks to MainViewModel commands. setTask
 * and setViewModel store their inputs, mark dirty bits and request a rebind, and setVariable
 * routes ids 14 and 15 to them. The task is observed as local field 0, so its property changes
 * arrive through onFieldChange and set finer bits. executeBindings takes and clears the bits, then
 * updates only the views those bits cover.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import common.wear.kit.mvvm.binding.BindingHelpers;

import common.wear.kit.mvvm.binding.command.Command;

import com.heytap.wearable.support.widget.HeyShapeButton;
import com.heytap.wearable.tomatotimer.R;
import com.heytap.wearable.tomatotimer.data.Task;
import com.heytap.wearable.tomatotimer.main.MainViewModel;
import c.b.a.l.widget.LeftImageListItem;

public class TaskItemBinding extends AbstractMainBinding  {

    // views
    @NonNull
    public final HeyShapeButton actionButton;
    @NonNull
    public final LinearLayout mboundView0;

    public TaskItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root at 0, list items at 1 to 3, action button at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private TaskItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes firstItem, slot 3 secondItem and slot 2 thirdItem. A field count of 1
        // reserves observation for the task alone.
        super(bindingComponent, root, 1
            , (LeftImageListItem) bindings[1]
            , (LeftImageListItem) bindings[3]
            , (LeftImageListItem) bindings[2]
            );
        this.firstItem.setTag(null);
        this.secondItem.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton = (HeyShapeButton) bindings[4];
        this.actionButton.setTag(null);
        this.thirdItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask in executeBindings, so this one bit rebinds all
                // views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setTask((Task) variable);
        }
        else if (15 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable Task task) {
        // Observes the new task in place of any earlier one; its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, task);
        this.mTask = task;
        synchronized(this) {
            // Bit 0x1 is in all three task masks, so a new task refreshes every description.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // The view model is not observed; its commands are read again only after this setter or
        // invalidateAll.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTask(fieldId);
        }
        return false;
    }
    /**
     * Field id 0 (whole object) sets 0x1; 8, 13 and 10 set the workMinutes, restMinutes and
     * cycleCount bits. Any other id returns false, which requests no rebind.
     */
    public final boolean onChangeTask(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so changes made during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Task task = mTask;
        MainViewModel viewModel = mViewModel;
        int taskWorkMinutes = 0;
        int taskRestMinutes = 0;
        int taskCycleCount = 0;
        String workMinutesStringDesc = null;
        String restMinutesStringDesc = null;
        String cycleCountStringDesc = null;
        Command<View> viewModelWorkPickCommand = null;
        Command<View> viewModelStartClickCommand = null;
        Command<View> viewModelRestPickCommand = null;
        Command<View> viewModelCyclePickCommand = null;

        // 0x3d covers the task bits plus 0x20 but not the view-model bit.
        if ((dirtyFlags & 0x3dL) != 0) {
            // 0x29 is task, restMinutes or invalidate, e.g. a restMinutes change sets only 0x8, so
            // only the third item's text is rebuilt.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (task != null) {
                        // read task.restMinutes
                        taskRestMinutes = task.restMinutes;
                    }


                    // read (task.restMinutes) + R.string.time_unit_mins
                    restMinutesStringDesc = (taskRestMinutes) + (thirdItem.getResources().getString(R.string.time_unit_mins));
                }
            // 0x25 is task, workMinutes or invalidate.
            if ((dirtyFlags & 0x25L) != 0) {
                    if (task != null) {
                        // read task.workMinutes
                        taskWorkMinutes = task.workMinutes;
                    }


                    // read (task.workMinutes) + R.string.time_unit_mins
                    workMinutesStringDesc = (taskWorkMinutes) + (firstItem.getResources().getString(R.string.time_unit_mins));
                }
            // 0x31 is task, cycleCount or invalidate.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (task != null) {
                        // read task.cycleCount
                        taskCycleCount = task.cycleCount;
                    }


                    // read (String.valueOf(task.cycleCount)) + R.string.cycle_num_unit
                    cycleCountStringDesc = String.valueOf(taskCycleCount) + (secondItem.getResources().getString(R.string.cycle_num_unit));
                }
        }
        // 0x22 is view model or invalidate; a null view model leaves all four commands null when
        // passed on.
        if (((dirtyFlags & 0x22L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.workPickCommand
                    viewModelWorkPickCommand = viewModel.workPickCommand;
                    // read viewModel.startClickCommand
                    viewModelStartClickCommand = viewModel.startClickCommand;
                    // read viewModel.restPickCommand
                    viewModelRestPickCommand = viewModel.restPickCommand;
                    // read viewModel.cyclePickCommand
                    viewModelCyclePickCommand = viewModel.cyclePickCommand;
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.firstItem.setDesc(workMinutesStringDesc);
        }
        // Work and rest pickers go to first and third items, the cycle picker to the second, and
        // the start command to the action button.
        if ((dirtyFlags & 0x22L) != 0) {
            // bind the click commands of the view model
            BindingHelpers.onClickCommand(this.firstItem, viewModelWorkPickCommand, false);
            BindingHelpers.onClickCommand(this.secondItem, viewModelCyclePickCommand, false);
            BindingHelpers.onClickCommand(this.actionButton, viewModelStartClickCommand, false);
            BindingHelpers.onClickCommand(this.thirdItem, viewModelRestPickCommand, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.secondItem.setDesc(cycleCountStringDesc);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.thirdItem.setDesc(restMinutesStringDesc);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): task.workMinutes
        flag 3 (0x8L): task.restMinutes
        flag 4 (0x10L): task.cycleCount
        flag 5 (0x20L): null
    flag mapping end*/
}
