/*
 * Holds public references to a coordinator layout, its recycler view and an included toolbar
 * binding, all stored unchanged by the constructor for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerCoordinatorBaseBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    /**
     * Child binding that RecyclerCoordinatorBinding runs and invalidates alongside its own work.
     */
    public final AbstractToolbarBinding toolbar;

    protected RecyclerCoordinatorBaseBinding(Object component, View root_, int localFieldCount, AbstractToolbarBinding toolbar, RecyclerView recyclerView, CoordinatorLayout coordinatorLayout) {
        super(component, root_, localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
    }
}
