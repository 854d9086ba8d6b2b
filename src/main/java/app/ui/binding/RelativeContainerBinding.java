/*
 * Abstract binding that only holds the layout's root RelativeLayout, stored from the root
 * constructor argument as rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeContainerBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    protected RelativeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = root;
    }
}
