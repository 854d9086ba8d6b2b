/*
 * Binds a tabbed pager screen under a coordinator root, and its only work is one font on the title
 * text. The constructor fills 7 slots: 0 is the root, 1 the title, and 2 to 6 are id-keyed views
 * such as the tab layout, toolbar and pager. It clears the two tagged views' tags and calls
 * invalidateAll, which sets flag 1. executeBindings applies the font whenever bit 1 is set and
 * then leaves the flags at 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.util.BindingAdapters;

public class TabbedPagerBinding extends TabbedBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final CoordinatorLayout coordinatorLayout;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362580, 2);
        sViewsWithIds.put(2131362877, 3);
        sViewsWithIds.put(2131362347, 4);
        sViewsWithIds.put(2131362823, 5);
        sViewsWithIds.put(2131363110, 6);
    }

    public TabbedPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared together under the lock so a concurrent
        // invalidateAll is either handled now or kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Here bit 1 is the full-invalidation bit, unlike the 2 used by most other bindings in
        // this package.
        if ((dirtyFlags & 1) != 0) {
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    private TabbedPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 4 is the image, 2
        // the linear layout, 5 the tabs, 3 the toolbar, 1 the title and 6 the pager.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (LinearLayout) bindings[2], (TabLayout) bindings[5], (Toolbar) bindings[3], (TextView) bindings[1], (ViewPager) bindings[6]);
        // All bits are set until invalidateAll below narrows the flags to 1.
        this.mDirtyFlags = -1;
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        // Only slots 0 and 1 were found by tag, so only those two views have their tags cleared.
        this.titleText.setTag(null);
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
