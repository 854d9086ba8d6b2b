/*
 * Binds a LinearLayout screen holding a toolbar and a WebView, exposed through
 * WebViewToolbarBinding. There are no variables, listeners or resources to apply, so
 * executeBindings just clears mDirtyFlags. invalidateAll sets bit 1 and schedules that pass, and
 * hasPendingBindings reports the bit in between.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WebScreenBinding extends WebViewToolbarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndexes;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    public WebScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in slot 0, then the toolbar and the WebView in slots 1 and 2
        // through viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIndexes));
    }

    private WebScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Toolbar)bindings[1], (WebView)bindings[2]);
        // Replaced straight away by invalidateAll, which sets bit 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
            // Clearing under the lock ends the pending state that invalidateAll started.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        includes = null;
        viewIndexes = new SparseIntArray();
        viewIndexes.put(2131362877, 1);
        // Neither child view has a binding expression, so both are found by id.
        viewIndexes.put(2131363125, 2);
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
