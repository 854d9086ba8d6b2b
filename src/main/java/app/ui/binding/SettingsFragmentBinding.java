/*
 * Binds a settings screen that includes a toolbar layout. A loading flag controls whether the
 * subtitle is shown, and a full rebind sets the fonts of the caption, label and subtitle.
 * setLoading sets bit 0x2 of mDirtyFlags, and 0x4 is the full rebind. executeBindings clears the
 * flags under the lock, updates the matching views and then runs the toolbar binding's pending
 * work, which invalidateAll and hasPendingBindings also reach.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class SettingsFragmentBinding extends RecyclerGuidelineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root at slot 0 includes the toolbar layout. That layout's binding sits at slot 4 and
        // is passed to the superclass as the AbstractToolbarBinding.
        sIncludes.setIncludes(0,
                new String[] {"toolbar"},
                new int[] {4},
                new int[] {com.android.consumerapp.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Four more views are found by id into slots 5 to 8, two of them under raw numeric ids.
        sViewsWithIds.put(2131362623, 5);
        sViewsWithIds.put(com.android.consumerapp.R.id.bottomSheet, 6);
        sViewsWithIds.put(2131362266, 7);
        sViewsWithIds.put(com.android.consumerapp.R.id.recyclerView, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SettingsFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (Guideline) bindings[7]
                , (FrameLayout) bindings[5]
                , (RecyclerView) bindings[8]
                , (app.ui.binding.AbstractToolbarBinding) bindings[4]
                );
        this.caption.setTag(null);
        this.label.setTag(null);
        this.subtitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the included toolbar binding contained in this one before the first invalidateAll,
        // which then invalidates the toolbar as well.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Unbound changes in the toolbar alone are enough to report pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean ShowLoading) {
        // The field keeps the Boolean as given, null included; it is unboxed only in
        // executeBindings.
        this.showLoading = ShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean ShowLoading = showLoading;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowLoading = false;
        int ShowLoadingBooleanViewVISIBLEViewGONE = 0;

        // Worked case: safeUnbox maps true to VISIBLE for the subtitle, and maps both false and
        // null to GONE.
        if ((dirtyFlags & 0x6L) != 0) {


                    // read ShowLoading
                    androidxDatabindingViewDataBindingSafeUnboxShowLoading = androidx.databinding.ViewDataBinding.safeUnbox(ShowLoading);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                    // read ShowLoading ? View.VISIBLE : View.GONE
                    ShowLoadingBooleanViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            app.util.BindingAdapters.setTextViewFont(this.caption, this.caption.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.label, this.label.getResources().getString(2131951673));
            app.util.BindingAdapters.setTextViewFont(this.subtitle, this.subtitle.getResources().getString(2131951673));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.subtitle.setVisibility(ShowLoadingBooleanViewVISIBLEViewGONE);
        }
        // The toolbar's bindings run after this layout's, in the same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is reported as unhandled; the loading flag arrives through setLoading.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Change callbacks are reported as not affecting this binding, whatever field they name.
        return false;
    }
}
