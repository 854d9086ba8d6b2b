/*
 * Keeps the tab header row in step with two variables through dirty bits. Each setter stores its
 * value, sets a bit and requests a rebind; executeBindings later applies only the parts whose bits
 * are set. The included toolbar binding is registered as a child, invalidated with this one and
 * executed at the end of every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.android.consumerapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the vehicle activity tabs (fragment_trip_activity): the root column (slot 0) includes the
 * trip toolbar (slot 1); the tab header row (2) holds the title (3) and icon (4); the tabs (5) and
 * the pager (6) are found by id. The click listener and the enabled flag go to the header row.
 */
public class FragmentTripActivityBinding extends TabsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewsIndex = new SparseIntArray();
    static {
        includes.setIncludes(0, new String[]{"toolbar_trip"}, new int[]{1}, new int[]{R.layout.toolbar_trip});
        viewsIndex.put(R.id.tabs, 5);
        viewsIndex.put(R.id.view_pager, 6);
    }
    // 0x1L: enabledFlag changed, 0x2L: clickListener changed, 0x4L: full rebind pending
    private long dirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's views into a seven-slot array that the private constructor
     * unpacks.
     */
    public FragmentTripActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsIndex));
    }

    private FragmentTripActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        // Each cast assumes the layout puts that view type in that slot; a mismatch throws
        // ClassCastException.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (RelativeLayout) bindings[2], (LinearLayout) bindings[0],
                (AppCompatTextView) bindings[3], (TabLayout) bindings[5], (ToolbarStateBinding) bindings[1], (ViewPager) bindings[6]);
        iconView.setTag(null);
        tabHeader.setTag(null);
        tabContainer.setTag(null);
        titleText.setTag(null);
        // Makes the toolbar binding a child, so its rebind requests go through this one.
        setContainedBinding(toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setEnabledFlag(@Nullable Boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a setter that runs
            // during this pass marks the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x5 is the enabled bit or the full-rebind bit. After only setClickListener the flags are
        // 0x2, so this block is skipped and the 0x6 test below passes.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null flag counts as enabled, because Boolean.FALSE.equals(null) is false.
            tabHeader.setEnabled(!Boolean.FALSE.equals(enabledFlag));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            tabHeader.setOnClickListener(clickListener);
        }
        executeBindingsOn(toolbarInclude);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, since 0x4 already covers both variables.
            dirtyFlags = 0x4L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or the included toolbar has work to do.
        return toolbarInclude.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are set by id; the typed setters are the only way in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
