/*
 * Binds a coordinator layout that holds a container with an included toolbar and an id-keyed
 * recycler view, and sets no values of its own. mapBindings fills 4 slots: 0 is the coordinator
 * root, 1 the container, 2 the toolbar binding and 3 the recycler. executeBindings only clears the
 * flags and forwards to the toolbar binding. The pending and invalidate checks cover both
 * bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerCoordinatorBinding extends RecyclerCoordinatorBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private long mDirtyFlags;

    static {
        // The toolbar include sits under the view in slot 1, and its binding fills slot 2.
        sIncludes.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{2131558672});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362697, 3);
    }

    public RecyclerCoordinatorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared unread because no bit selects any work here.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // All binding work for this screen happens inside the toolbar binding.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the toolbar has some.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The toolbar is invalidated before the rebind request so the next pass redoes it too.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    private RecyclerCoordinatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AbstractToolbarBinding) bindings[2], (RecyclerView) bindings[3], (CoordinatorLayout) bindings[0]);
        this.mDirtyFlags = -1;
        // Lets the toolbar's rebind requests go through this binding.
        setContainedBinding(this.toolbar);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        // The container (slot 1) and the coordinator root (slot 0) are the two tagged views, so
        // only their tags are cleared.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
