/*
 * Holds no views or variables, so its only state is one dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout_custom_progress_dialog: a root with a progress indicator and a message; it has no
 * variables, so a rebind sets nothing.
 */
public class LayoutCustomProgressDialogBindingImpl extends ViewDataBinding {

    private long mDirtyFlags = -1L;

    public LayoutCustomProgressDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Clears the layout tag used to find the root; setRootTag then stores this binding on the
        // root for later lookup.
        root.setTag(null);
        setRootTag(root);
        // Starts with a pass pending, though that pass sets nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
