package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a layout holding an included toolbar binding, a container frame and a list. Subclass
 * constructors fill all three fields.
 */
public abstract class ToolbarContainerBinding extends ViewDataBinding {
    public final AbstractToolbarBinding toolbar;
    public final FrameLayout container;
    public final RecyclerView recyclerView;

    protected ToolbarContainerBinding(Object component, View view, int i, AbstractToolbarBinding abstractToolbar,
                                    FrameLayout container, RecyclerView recyclerView) {
        super(component, view, i);
        this.toolbar = abstractToolbar;
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
