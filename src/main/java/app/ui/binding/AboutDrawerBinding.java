/*
 * Binds a drawer layout whose only work is setting text and fonts. The constructor resolves views
 * through mapBindings, clears their lookup tags, tags the root, and calls invalidateAll.
 * invalidateAll sets dirty bit 2 and schedules a rebind. executeBindings then snapshots and clears
 * the flags under the lock and, when bit 2 is set, writes the version label and applies one font
 * resource to the version and title views. No variables or observable fields are accepted, so
 * after the first pass only another invalidateAll causes work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.util.BindingAdapters;

public class AboutDrawerBinding extends DrawerHomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings returns. Slots 3 to 6 come from here and
     * slots 0 to 2 from tagged views, which gives the size 7 passed below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final TextView versionText;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362064, 3);
        sViewsWithIds.put(2131362523, 4);
        sViewsWithIds.put(2131362418, 5);
        sViewsWithIds.put(2131362338, 6);
    }

    public AboutDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock so an invalidateAll running at the same
        // time is either seen in this pass or left set for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((2 & dirtyFlags) != 0) {
            // The text is a localized prefix followed by a fixed version suffix that starts with a
            // space.
            TextBindingAdapter.setText(this.versionText, this.versionText.getResources().getString(2131951665) + " v3.8.0");
            BindingAdapters.setTextViewFont(this.versionText, this.versionText.getResources().getString(2131952081));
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private AboutDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 3 is the frame
        // layout, 0 the drawer root, 6 the image, 5 the linear layout, 4 the navigation view and 1
        // the title.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (DrawerLayout) bindings[0], (AppCompatImageView) bindings[6], (LinearLayout) bindings[5], (NavigationView) bindings[4], (TextView) bindings[1]);
        // All bits are set until invalidateAll at the end narrows the flags to 2, and both happen
        // before the first executeBindings.
        this.mDirtyFlags = -1;
        // Slots 0 to 2 were found by tag, so only those views have their tags cleared.
        this.drawerLayout.setTag(null);
        this.versionText = (TextView) bindings[2];
        this.versionText.setTag(null);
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
