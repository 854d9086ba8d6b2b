/*
 * Binds a toolbar layout whose three views are all found by binding tags. Bit 0x8 sets the toolbar
 * height, chosen by UiUtils.isThemeSupported, and applies fonts to both texts. The mask 0x9 block
 * reads the observable loadingState and shows the subtitle only while it is true. Bits 0x10 to
 * 0x80 only record which branch was taken, in the local copy of the flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ToolbarBindingImpl extends ToolbarStateBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are found by binding tags, none by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.toolbar.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local snapshot of the base class field; a null observable is treated as false, which
        // hides the subtitle.
        androidx.databinding.ObservableBoolean loadingState = this.loadingState;
        boolean loadingStateGet = false;

        if ((dirtyFlags & 0x9L) != 0) {

            if (loadingState != null) {
                loadingStateGet = loadingState.get();
            }
            // Branch bits are ORed into the local copy only and never stored back to mDirtyFlags.
            if((dirtyFlags & 0x9L) != 0) {
                if(loadingStateGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {

                dirtyFlags |= app.util.UiUtils.INSTANCE.isThemeSupported() ? 0x20L : 0x10L;
        }

        if ((dirtyFlags & 0x8L) != 0) {

            // The height uses one of two dimension resources: the first when isThemeSupported
            // returns true, the second otherwise.
            app.util.HeightBindingAdapter.setHeight(this.toolbar, app.util.UiUtils.INSTANCE.isThemeSupported() ? this.toolbar.getResources().getDimension(2131165362) : this.toolbar.getResources().getDimension(2131166044));
            app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131951673));
            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
        }
        // Mask 0x9 also covers the initial bit, so the first pass sets visibility: GONE when
        // loadingState is null or false, VISIBLE when it holds true.
        if ((dirtyFlags & 0x9L) != 0) {

            this.subtitleText.setVisibility(((loadingStateGet) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingState
        flag 3 (0x8L): null
        flag 4 (0x10L): !app.util.UiUtils.INSTANCE.isThemeSupported()
        flag 5 (0x20L): app.util.UiUtils.INSTANCE.isThemeSupported()
        flag 6 (0x40L): !loadingState.get()
        flag 7 (0x80L): loadingState.get()
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x8 is set, yet the visibility block still runs because its mask 0x9 includes
            // that bit.
            mDirtyFlags = 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every id is rejected, so loadingState cannot be assigned through this path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so changes inside loadingState do not mark anything dirty
        // here.
        return false;
    }
}
