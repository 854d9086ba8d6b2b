/*
 * Binds a layout made of a LinearLayout root holding one FrameLayout, which FrameBinding exposes.
 * There are no variables, listeners or resource bindings, so executeBindings only clears
 * mDirtyFlags. hasPendingBindings is therefore true from invalidateAll until that pass runs.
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

public class FrameScreenBinding extends FrameBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndexes;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    public FrameScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout in slot 0 and, through viewIndexes, the frame in slot
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIndexes));
    }

    private FrameScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout)bindings[1]);
        // Replaced right away by invalidateAll, which sets the single bit 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass just clears the flags under the lock, which ends the
            // pending state.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        includes = null;
        viewIndexes = new SparseIntArray();
        // The frame has no binding expression, so it is found by this id and placed in slot 1.
        viewIndexes.put(2131362223, 1);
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
