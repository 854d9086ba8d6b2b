/*
 * Base binding for a layout with a RelativeLayout root, a FrameLayout and a Toolbar, each kept in
 * a public final field. The constructor forwards the binding component, root and observed-field
 * count to ViewDataBinding, then stores the three views unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractToolbarFrameBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final FrameLayout frameLayout;
    public final Toolbar toolbar;

    protected AbstractToolbarFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rootLayout, FrameLayout frameLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }
}
