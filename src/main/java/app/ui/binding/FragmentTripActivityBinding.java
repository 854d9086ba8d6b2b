package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_trip_activity: the included trip toolbar, the date header (icon and title take the
 * click listener) and the tabs over their pager.
 */
public class FragmentTripActivityBinding extends TabsBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"toolbar_trip"}, new int[]{1}, new int[]{com.callador.goldstar.R.layout.toolbar_trip});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callador.goldstar.R.id.tabs, 6);
        sViewsWithIds.put(com.callador.goldstar.R.id.view_pager, 7);
    }

    public FragmentTripActivityBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentTripActivityBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (AppCompatImageView) bindings[3], (RelativeLayout) bindings[2], (LinearLayout) bindings[5],
                (AppCompatTextView) bindings[4], (TabLayout) bindings[6], (ToolbarStateBinding) bindings[1], (ViewPager) bindings[7]);
        setContainedBinding(toolbarInclude);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        tabHeader.setTag(null);
        iconView.setTag(null);
        titleText.setTag(null);
        tabContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setEnabledFlag(Boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        return toolbarInclude.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 3L) != 0) {
            iconView.setOnClickListener(clickListener);
            titleText.setOnClickListener(clickListener);
        }
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }
}
