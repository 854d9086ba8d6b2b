/*
 * Binds a toolbar layout with no variables or expressions, so its passes only clear the dirty
 * flag. The public constructor gathers six views through mapBindings. The private one passes five
 * of them to ActivityToolbarBinding and keeps the root itself, then invalidates once so the
 * binding starts with pending work that its first pass clears.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarBinding2 extends ActivityToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps five view ids to indices 1 through 5 of the 6-slot array; index 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.subtitleText, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.frameLayout, 5);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll assigns 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ToolbarBinding2(@Nullable final DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 6, includes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Slots 2, 5, 1, 3 and 4 become constraintLayout, frameLayout, toolbar, titleText and
     * subtitleText in that order, while slot 0 is kept as the root layout. The root's tag is
     * cleared before setRootTag ties the root to this binding.
     */
    private ToolbarBinding2(@Nullable final DataBindingComponent component, @NonNull final View root, Object[] bindings) {
        super(component, root, 0
                , (ConstraintLayout) bindings[2]
                , (FrameLayout) bindings[5]
                , (Toolbar) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
