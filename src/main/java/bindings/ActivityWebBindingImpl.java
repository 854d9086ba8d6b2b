/*
 * Wires activity_web to its toolbar include. Construction maps the views, and each invalidate,
 * pending check or rebind is passed on to the toolbar binding too. Its own dirty flag only marks
 * that a pass is due.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.R;

import app.ui.binding.AbstractToolbarBinding;
import webbinding.ActivityWebBinding;

/**
 * Binds activity_web: the root column (slot 0) includes the toolbar (slot 1); the web view (slot 2)
 * is found by id. There are no variables.
 */
public class ActivityWebBindingImpl extends ActivityWebBinding {

    /**
     * Three slots: root, included toolbar and web view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds.put(R.id.web_view, 2);
    }
    /**
     * All bits are set until the constructor's invalidateAll sets the single full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the three slots by tag, include or id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AbstractToolbarBinding) bindings[1], (WebView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Ties the toolbar binding's lifecycle owner to this one.
        setContainedBinding(toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Invalidating the toolbar too makes a full rebind refresh both layouts.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // There is nothing of its own to set, so a rebind only runs the toolbar's pending
        // bindings.
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every set is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
