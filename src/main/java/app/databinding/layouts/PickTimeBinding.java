/*
 * Binds the pick-time layout. It maps four child views by id into the typed fields of
 * PickTimeBindingBase and keeps the root LinearLayout itself. Its only variable, id 12, is
 * accepted but not stored, so executeBindings has no values to push and only clears the dirty
 * flags.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyNumberPicker;
import com.heytap.wearable.support.widget.HeyShapeButton;
import com.heytap.wearable.support.widget.HeyTextView;
import com.heytap.wearable.tomatotimer.R;

public class PickTimeBinding extends PickTimeBindingBase  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 1 is the title bar, 2 the number
     * picker, 3 the unit text and 4 the quit button, which becomes the base's confirmButton.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.pick_time, 2);
        sViewsWithIds.put(R.id.unit, 3);
        sViewsWithIds.put(R.id.quit_button, 4);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public PickTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root at 0 plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PickTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HeyNumberPicker) bindings[2]
            , (HeyShapeButton) bindings[4]
            , (HeyBackTitleBar) bindings[1]
            , (HeyTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x2 bit is set; any nonzero value makes hasPendingBindings report work.
                mDirtyFlags = 0x2L;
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
        // Id 12 returns true, so callers treat it as handled even though nothing is kept.
        if (12 == variableId) {
            // pickTimeMode is accepted but not bound to any view
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so a binding pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pickTimeMode
        flag 1 (0x2L): null
    flag mapping end*/
}
