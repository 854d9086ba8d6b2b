/*
 * Maps a screen with a RelativeLayout root, a toolbar and a FrameLayout content area into the
 * superclass's fields. No variables are bound, so executeBindings only clears the dirty flag.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarScreenBinding extends ToolbarFrameBinding2  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Toolbar and content frame are found by id in slots 1 and 2; slot 0 is the tagged root.
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.content_base, 2);
    }

    private long dirtyFlags = -1L;

    public ToolbarScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the toolbar and the content frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the flag regardless of which bits were set.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings only tests whether this value is non-zero, and executeBindings
            // clears it without checking bits.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private ToolbarScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (Toolbar) bindings[1]
            );
        // this.root is the superclass field that received slot 0, not the root parameter. Its tag
        // is cleared before setRootTag registers this binding on the inflated root.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id because this layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
