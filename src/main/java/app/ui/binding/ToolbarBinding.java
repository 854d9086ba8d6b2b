/*
 * Binds a layout whose only bound view is a root Toolbar. There are no variables, so each pass
 * just clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarBinding extends ToolbarOnboardingBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIndex = null;
    private  long dirtyFlags = 0xffffffffffffffffL;

    public ToolbarBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsIndex));    
    }
    
    private ToolbarBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        // Slot 0 of the one-slot array is cast to Toolbar and passed as the base class's toolbar
        // field. Zero observable fields are tracked.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[0]
        );

        toolbar.setTag(null);
       
        setRootTag(root);    
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
    synchronized(this) {
            // Sets 0x1 so hasPendingBindings returns true until the next executeBindings.
            dirtyFlags = 0x1L;
    }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // No view is changed; zeroing the flags is the entire pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // This check also covers the -1 value the field holds before the constructor calls
        // invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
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
