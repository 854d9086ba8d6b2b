/*
 * Applies fonts to a search input and five text views inside a frame that also holds a
 * ViewFlipper; there are no bound variables. The public constructor maps eight views. The private
 * constructor passes the input and flipper to SearchFlipperBinding, keeps the frame and the five
 * texts as its own fields, clears their tags and calls invalidateAll. That call sets the one bit
 * that executeBindings checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.util.BindingAdapters;

/**
 * Font-only binding: one dirty bit, set by invalidateAll(), triggers all six font calls.
 */
public class SearchViewBinding extends SearchFlipperBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final FrameLayout flipperContainer;
    private final TextView firstText;
    private final TextView fifthText;
    private final TextView fourthText;
    /**
     * Every bit is set until the constructor's invalidateAll makes the value exactly 1.
     */
    private long mDirtyFlags = -1L;
    private final TextView secondText;
    private final TextView thirdText;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the flipper, slot 7, is found by view id; slots 0 to 6 have no entry here.
        SearchViewBinding.sViewsWithIds.put(2131362227, 7);
    }

    public SearchViewBinding(DataBindingComponent component, View root) {
        // 8 is one more than the highest slot used, 7.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, SearchViewBinding.sIncludes, SearchViewBinding.sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Read and reset under one lock, so a concurrent invalidateAll is not lost between the two
        // steps.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        if ((mDirtyFlags & 1L) != 0) {
            // The input goes through setEditTextFont rather than setTextViewFont; the input,
            // secondText, fourthText and fifthText share one string resource, and firstText and
            // thirdText share another.
            BindingAdapters.setEditTextFont(searchInput, searchInput.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(firstText, firstText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(secondText, secondText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(thirdText, thirdText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(fourthText, fourthText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(fifthText, fifthText.getResources().getString(2131952282));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit this class uses, so plain assignment is enough.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private SearchViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        // searchInput takes slot 5 and the flipper slot 7; the numbering of the text views skips
        // slot 5, so fifthText is slot 6.
        super(component, root, 0, (EditText) bindings[5], (ViewFlipper) bindings[7]);
        searchInput.setTag(null);
        this.flipperContainer = (FrameLayout) bindings[0];
        this.flipperContainer.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[3];
        this.thirdText.setTag(null);
        this.fourthText = (TextView) bindings[4];
        this.fourthText.setTag(null);
        this.fifthText = (TextView) bindings[6];
        this.fifthText.setTag(null);
        this.setRootTag(root);
        // invalidateAll() comes last, so the fonts are applied to fully assigned fields.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
