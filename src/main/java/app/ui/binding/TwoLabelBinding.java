/*
 * Abstract binding exposing two labels and a divider as public final fields, each set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoLabelBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView primaryLabel;
    @NonNull
    public final TextView secondaryLabel;

    /**
     * The primary label comes first, so a subclass must pass views in this order. Both are
     * TextView, so a swap would still compile.
     */
    protected TwoLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView primaryLabel, TextView secondaryLabel, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.divider = divider;
    }
}
