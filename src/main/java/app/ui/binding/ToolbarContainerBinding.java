package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for layouts that include a toolbar binding above a FrameLayout container; both references
 * are set once. The list layout (second constructor) also holds a list and names its toolbar
 * toolbar; each constructor leaves the other one's fields null.
 */
public abstract class ToolbarContainerBinding extends ViewDataBinding {

    @NonNull
    public AbstractToolbarBinding includedToolbar;
    @NonNull
    public final FrameLayout container;
    public AbstractToolbarBinding toolbar;
    public RecyclerView recyclerView;


    protected ToolbarContainerBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final AbstractToolbarBinding includedToolbar
        , final FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedToolbar = includedToolbar;
        this.container = container;
    }

    protected ToolbarContainerBinding(Object component, View view, int i, AbstractToolbarBinding abstractToolbar,
                                    FrameLayout container, RecyclerView recyclerView) {
        super(component, view, i);
        this.toolbar = abstractToolbar;
        this.container = container;
        this.recyclerView = recyclerView;
    }

}
