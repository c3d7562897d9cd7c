/*
 * Abstract base holding the four typed views of the pick-time layout, all non-null, for subclasses
 * that supply them from the mapped bindings array. The constructor passes localFieldCount on to
 * ViewDataBinding and stores the views as given.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyNumberPicker;
import com.heytap.wearable.support.widget.HeyShapeButton;
import com.heytap.wearable.support.widget.HeyTextView;

public abstract class PickTimeBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final HeyShapeButton confirmButton;
    @NonNull
    public final HeyNumberPicker numberPicker;
    @NonNull
    public final HeyBackTitleBar titleBar;
    @NonNull
    public final HeyTextView unitText;

    /**
     * Arguments come in the order number picker, confirm button, title bar, unit text, which
     * differs from the field order, so subclasses must cast each slot to match.
     */
    public PickTimeBindingBase(Object bindingComponent, View root, int localFieldCount
        , HeyNumberPicker numberPicker
        , HeyShapeButton confirmButton
        , HeyBackTitleBar titleBar
        , HeyTextView unitText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.numberPicker = numberPicker;
        this.confirmButton = confirmButton;
        this.titleBar = titleBar;
        this.unitText = unitText;
    }
}
