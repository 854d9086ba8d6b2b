/*
 * Binds the card layout. The public constructor collects the root's views into a four-slot array,
 * the private one casts them into the base class fields, and invalidateAll then marks the static
 * bindings dirty and requests a rebind. executeBindings later takes the dirty bits under the
 * instance lock and passes one string resource to setTextViewFont for both the title and the
 * description. No layout variables are bound, so setVariable and onFieldChange report nothing
 * handled.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CardItemBindingImpl extends CardItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 is located by view id rather than by binding tag; the constructor casts it to the
        // icon image.
        sViewsWithIds.put(2131362872, 3);
    }

    public CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array; the private constructor reads indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the tags mapBindings used to find these views; the icon, found by id at slot 3,
        // is not touched.
        this.cardView.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit so the first executeBindings applies the fonts.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen under one lock so a bit set by another thread meanwhile lands
        // in the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x2 comes only from the field initializer and invalidateAll, so fonts are applied
        // after construction or a full invalidation and at no other time.
        if ((dirtyFlags & 0x2L) != 0) {

            app.util.BindingAdapters.setTextViewFont(this.descriptionText, this.descriptionText.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952282));
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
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
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No layout variables exist here, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
