/*
 * Base binding for a layout with one icon image view, which the constructor stores after passing
 * the binding component, root and observable field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseIconBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconView;

    protected BaseIconBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView iconView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
    }

}
