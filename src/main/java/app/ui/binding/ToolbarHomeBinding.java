/*
 * Applies one variable, the click listener, to the navigation icon through two dirty bits. The
 * setter marks its bit and requests a rebind, and executeBindings sets the listener when either
 * bit is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the home toolbar (toolbar_home): the root toolbar, its navigation icon (slot 1) and title
 * (slot 2). The click listener goes to the navigation icon.
 */
public class ToolbarHomeBinding extends ToolbarBaseBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings fills its three slots
     * from the layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsIndex = null;
    // 0x1L: clickListener changed, 0x2L: full rebind pending
    private long dirtyFlags = 0xffffffffffffffffL;

    public ToolbarHomeBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsIndex));
    }

    private ToolbarHomeBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        // Slot order is 1 for the navigation icon, 0 for the toolbar and 2 for the title, matching
        // the base constructor's parameters.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (Toolbar) bindings[0], (TextView) bindings[2]);
        navIcon.setTag(null);
        toolbar.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x3 catches a listener change or a full rebind. After invalidateAll alone the flags are
        // 0x2, and the listener is still set, even if it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            navIcon.setOnClickListener(clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, since 0x2 alone already rebinds everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable by id; the listener goes through setClickListener.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
