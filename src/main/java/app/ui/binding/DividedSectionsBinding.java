/*
 * Binds a coordinator layout that holds seven FrameLayout sections, a nested scroll view, an
 * action bar row and a divider view, and on each full rebind sizes the action bar and shows or
 * hides the divider according to UiUtils.instance.isThemeSupported(). The public constructor has
 * ViewDataBinding.mapBindings fill an 11-slot array, and the private one casts each slot into the
 * fields of ScrollSectionsBinding and keeps the divider itself. invalidateAll then schedules the
 * first executeBindings pass. mDirtyFlags is the state shared by invalidateAll, hasPendingBindings
 * and executeBindings, and each of them touches it only under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.R;

public class DividedSectionsBinding extends ScrollSectionsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array. Slots 0 to 2 are left for the
        // tagged root, action bar and divider, so a slot number here must match the index cast in
        // the private constructor; for example, sectionOne is slot 10 and arrives as the second
        // view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.sectionThree, 4);
        sViewsWithIds.put(R.id.sectionFour, 5);
        sViewsWithIds.put(R.id.sectionSeven, 6);
        sViewsWithIds.put(R.id.sectionFive, 7);
        sViewsWithIds.put(R.id.sectionSix, 8);
        sViewsWithIds.put(R.id.sectionTwo, 9);
        sViewsWithIds.put(R.id.sectionOne, 10);
    }
    // views
    @NonNull
    private final View mDividerView;

    public DividedSectionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot index used, 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DividedSectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            );
        // Clears the tags that mapBindings used to find the root and action bar, and does the same
        // for the divider below; setRootTag then links the root view to this binding.
        this.root.setTag(null);
        this.actionBar.setTag(null);
        this.mDividerView = (android.view.View) bindings[2];
        this.mDividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initializer runs right after super(...) returns, and the constructor's invalidateAll
     * then replaces this value with 0x1, the single bit that every block in executeBindings tests.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, since 0x1 already covers every binding; requestRebind then
        // schedules executeBindings.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean UiUtilsInstanceIsThemeSupported = false;
        // Copies and clears the flags under the lock, so an invalidateAll call during the pass
        // sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            UiUtilsInstanceIsThemeSupported = app.util.UiUtils.instance.isThemeSupported();
            if(UiUtilsInstanceIsThemeSupported) {
                    dirtyFlags |= 0x14L;
            } else {
                    dirtyFlags |= 0xaL;
            }
        }
        // With theme support the action bar takes one dimension resource and the divider is
        // VISIBLE. Without it the action bar takes the other dimension and the divider is GONE, so
        // it takes no space in the layout.
        if ((dirtyFlags & 0x1L) != 0) {
            // action bar height and divider visibility follow the theme support
            app.util.HeightBindingAdapter.setHeight(this.actionBar, (app.util.UiUtils.instance.isThemeSupported()) ? (this.actionBar.getResources().getDimension(2131166031)) : (this.actionBar.getResources().getDimension(2131165343)));
            this.mDividerView.setVisibility(app.util.UiUtils.instance.isThemeSupported() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The layout has no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
