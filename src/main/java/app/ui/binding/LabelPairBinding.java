/*
 * Binds a ConstraintLayout row of two labels and a divider, exposed through TwoLabelBinding.
 * invalidateAll sets bit 1 to trigger a full rebind, which executeBindings runs. That rebind
 * passes the same string resource to BindingAdapters.setTextViewFont for both labels. There are no
 * variables or listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class LabelPairBinding extends TwoLabelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndexes;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    public LabelPairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0, the two tagged labels in slots 1 and 2, and the divider
        // in slot 3 through viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIndexes));
    }

    private LabelPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] becomes primaryLabel and bindings[1] becomes secondaryLabel, because
        // TwoLabelBinding takes the primary label first.
        super(bindingComponent, root, 0, (TextView)bindings[2], (TextView)bindings[1], (View)bindings[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        // Clears the tags that located the labels during mapping.
        this.primaryLabel.setTag((Object)null);
        this.secondaryLabel.setTag((Object)null);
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
        // True from invalidateAll until executeBindings clears the flags.
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and cleared under one lock, so no bit set in the meantime is lost.
            this.mDirtyFlags = 0L;
        }

        // Example: after invalidateAll the flags are 1, so both labels get the resource. With
        // flags 0 nothing changes.
        if ((dirtyFlags & 1L) != 0L) {
            BindingAdapters.setTextViewFont(this.primaryLabel, this.primaryLabel.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.secondaryLabel, this.secondaryLabel.getResources().getString(2131952282));
        }

    }

    static {
        includes = null;
        viewIndexes = new SparseIntArray();
        viewIndexes.put(2131363102, 3);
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
