/*
 * Binds the home screen: it sets fonts on three text views and passes a click listener to an
 * included toolbar binding. setClickListener marks bit 2 and invalidateAll sets bit 4.
 * executeBindings clears the bits under the lock, applies the work the bits select and then runs
 * the toolbar's pending bindings. The pending-work check and invalidation reach into the toolbar
 * binding as well, so parent and child stay in step.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class HomeBinding extends DetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares an 11-slot array in which the layout at index 1 includes "toolbar_home", whose
        // binding goes into slot 5.
        includes = new ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(1, new String[]{"toolbar_home"}, new int[]{5}, new int[]{2131558673});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameText, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.labelThree, 8);
        sViewsWithIds.put(R.id.labelFour, 9);
        sViewsWithIds.put(R.id.labelOne, 10);
    }

    /**
     * Bit 2 is set by setClickListener and bit 4 by invalidateAll; it starts with every bit set
     * until the constructor's invalidateAll assigns 4.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    @NonNull
    private final ConstraintLayout contentLayout;

    public HomeBinding(@Nullable final DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 11, includes, sViewsWithIds));
    }

    /**
     * Records the listener and bit 2 only; the toolbar receives it in the next executeBindings.
     */
    @Override
    public void setClickListener(@Nullable final android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Runs only after invalidateAll: setClickListener alone leaves 2, and 2 & 4 = 0.
        if ((dirtyFlags & 4L) != 0x0L) {
            BindingAdapters.setTextViewFont(this.nameText, this.nameText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelThree, this.labelThree.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelFour, this.labelFour.getResources().getString(2131952081));
        }
        // Mask 6 accepts either bit, so a new listener (2) or a full invalidation (4) both forward
        // the listener to the toolbar.
        if ((dirtyFlags & 6L) != 0x0L) {
            this.toolbarInclude.setClickListener(clickListener);
        }
        // Runs on every pass, so a listener forwarded just above takes effect on the toolbar in
        // the same pass.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Also reports pending work when only the included toolbar binding is dirty.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // Invalidates the toolbar too, so the next pass rebinds both.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    /**
     * The base constructor takes slots 2, 7, 9, 6, 10, 8, 4, 3 and 5 in its parameter order, while
     * slots 0 and 1 become the coordinator and content layouts.
     */
    private HomeBinding(@Nullable final DataBindingComponent component, @NonNull final View root, final Object[] bindings) {
        super(component, root, 1
                , (AppCompatTextView) bindings[2]
                , (AppCompatImageView) bindings[7]
                , (View) bindings[9]
                , (AppCompatImageView) bindings[6]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (ToolbarBaseBinding) bindings[5]);
        this.nameText.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        // Registers the toolbar binding as contained in this one, so its rebinds are driven from
        // this binding.
        setContainedBinding(toolbarInclude);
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
