package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts that include a toolbar binding above a FrameLayout container; both references
 * are final and set once.
 */
public abstract class ToolbarContainerBinding extends ViewDataBinding {

    @NonNull
    public final AbstractToolbarBinding includedToolbar;
    @NonNull
    public final FrameLayout container;


    protected ToolbarContainerBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final AbstractToolbarBinding includedToolbar
        , final FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedToolbar = includedToolbar;
        this.container = container;
    }

}
