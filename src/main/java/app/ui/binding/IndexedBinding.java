/*
 * Gives binding subclasses a protected position value; the constructor only forwards its arguments
 * to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IndexedBinding extends ViewDataBinding {
    protected int mPosition;

    protected IndexedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
