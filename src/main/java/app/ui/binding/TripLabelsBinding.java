/*
 * Base binding that exposes primary, secondary and count text views and a divider as final fields,
 * set once in the constructor. ConstraintTextBinding fills them from its slots 2, 3, 1 and 4.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TripLabelsBinding extends ViewDataBinding {
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final TextView textCount;
    public final View divider;

    protected TripLabelsBinding(Object component, View view, int i,
                             TextView textPrimary, TextView textSecondary, TextView textCount,
                             View divider) {
        super(component, view, i);
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textCount = textCount;
        this.divider = divider;
    }
}
