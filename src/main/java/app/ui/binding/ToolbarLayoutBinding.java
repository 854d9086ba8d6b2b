/*
 * Binds a LinearLayout that includes a toolbar layout above a FrameLayout container. Its own pass
 * binds nothing. It only forwards execution, invalidation and pending checks to the included
 * toolbar binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarLayoutBinding extends ToolbarContainerBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray viewsIndex;
    static {
        // The include sits under root slot 0 and becomes bindings slot 1, inflated from the given
        // layout id. The container's view id maps to slot 2.
        includes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {1}
            , new int[] {2131558672});
        viewsIndex = new SparseIntArray();
        viewsIndex.put(2131362235, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private  long dirtyFlags = 0xffffffffffffffffL;

    public ToolbarLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsIndex));    
    }
    
    private ToolbarLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        // Uses the ToolbarContainerBinding constructor that sets includedToolbar and container, so
        // toolbar and recyclerView stay null here. One local field is tracked.
        super(bindingComponent, root, 1
            , (AbstractToolbarBinding) bindings[1]
            , (FrameLayout) bindings[2]
        );

        // Registers the toolbar as a child binding before invalidateAll, which also invalidates
        // it.
        setContainedBinding(includedToolbar);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
       
        setRootTag(root);    
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x2L;
    }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Executes the toolbar's pending bindings on every pass, since this layout has no bindings
        // of its own.
        ViewDataBinding.executeBindingsOn(includedToolbar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar alone is enough to make this return true.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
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
