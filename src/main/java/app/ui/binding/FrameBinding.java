/*
 * Abstract binding that keeps the one FrameLayout of its layout as a public final field. The
 * constructor assigns it once from the view a subclass passes in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout containerFrame;

    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout containerFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerFrame = containerFrame;
    }
}
