/*
 * Abstract binding that holds a root RelativeLayout, a FrameLayout container and a Toolbar, each
 * taken from the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarFrameBinding2 extends ViewDataBinding {
    public final FrameLayout frameContainer;
    public final RelativeLayout root;
    public final Toolbar toolbar;

    protected ToolbarFrameBinding2(Object component, View root, int id, RelativeLayout rootLayout, FrameLayout frameLayout, Toolbar toolbar) {
        // The View argument named root goes to ViewDataBinding, while the field named root holds
        // the rootLayout argument.
        super(component, root, id);
        this.root = rootLayout;
        this.frameContainer = frameLayout;
        this.toolbar = toolbar;
    }
}
