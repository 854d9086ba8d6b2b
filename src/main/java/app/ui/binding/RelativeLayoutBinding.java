/*
 * Binds a single RelativeLayout with no variables. The constructor maps one view, clears its tag
 * and requests a rebind, and executeBindings only zeroes the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RelativeLayoutBinding extends RelativeLayoutBaseBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIndex = null;
    private  long dirtyFlags = 0xffffffffffffffffL;

    public RelativeLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Uses a one-slot bindings array; slot 0 is the root RelativeLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsIndex));    
    }
    
    private RelativeLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
        );

        rootLayout.setTag(null);
       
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
        // Nothing is bound to views. Clearing the flags under the lock is the whole pass, after
        // which hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is rejected by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
