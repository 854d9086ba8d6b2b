/*
 * Gives layouts whose only bound view is a RelativeLayout one shared holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/** Base holder for a layout that is a single RelativeLayout. */
public abstract class RelativeLayoutBaseBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    /**
     * The view is set once here and never reassigned.
     */
    protected RelativeLayoutBaseBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
