/*
 * Binds a list row. mapBindings fills eight slots: five are found by binding tags, and three (the
 * relative layout and both images) are found by view id. The private constructor hands them to the
 * base class in its parameter order. setClickListener records the listener under bit 0x1 and
 * requests a rebind, and executeBindings wraps it in one reused delegate and installs it on the
 * card, subtitle and description. The initial bit 0x2 applies fonts to the three text views, and
 * invalidateAll resets the flags to 0x2, so each full rebind reapplies fonts and reinstalls the
 * current listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ListItemBindingImpl extends ListItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361996, 5);
        sViewsWithIds.put(2131362322, 6);
        sViewsWithIds.put(2131362323, 7);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private ListItemBindingImpl.ListItemClickDelegate mClickDelegate;

    public ListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears tags on the views found by tag; the views found by id at slots 5 to 7 are not
        // touched here.
        this.cardView.setTag(null);
        this.descriptionText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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

        // Read once so all three views get a listener built from the same value.
        android.view.View.OnClickListener clickListener = this.mClickListener;
        ListItemBindingImpl.ListItemClickDelegate clickListenerOnClick = null;

        // Mask 0x3 includes the initial bit, so the first pass sets listeners even if
        // setClickListener was never called. A null listener leaves clickListenerOnClick null and
        // clears earlier listeners.
        if ((dirtyFlags & 0x3L) != 0) {

                if (clickListener != null) {
                        if (mClickDelegate == null) {
                            mClickDelegate = new ListItemBindingImpl.ListItemClickDelegate();
                        }
                        clickListenerOnClick = mClickDelegate.wrap(clickListener);
                }
        }

        // Bit 0x2 alone: fonts run only on the first pass or after invalidateAll, not when only
        // the listener changed.
        if ((dirtyFlags & 0x2L) != 0) {

            // Subtitle and title are given the same string resource, and the description a
            // different one.
            app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.descriptionText, this.descriptionText.getResources().getString(2131952282));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only these three views get the listener; the title text receives none.
            this.cardView.setOnClickListener(clickListenerOnClick);
            this.subtitleText.setOnClickListener(clickListenerOnClick);
            this.descriptionText.setOnClickListener(clickListenerOnClick);
        }
    }
    /**
     * Mutable forwarder that wrap re-points at each non-null listener, so a rebind does not
     * replace the listeners held by the views. onClick requires a listener to have been stored
     * first.
     */
    public static class ListItemClickDelegate implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener delegate;

        public ListItemClickDelegate wrap(android.view.View.OnClickListener value) {
            this.delegate = value;  // save this in a field.
            return value == null? null : this;  // return this instance with 'delegate' field populated when non-null
        }

        public void onClick(android.view.View arg0) {
            this.delegate.onClick(arg0);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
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
            // Overwrites the pending flags. For example, with 0x1 pending the result is 0x2, and
            // the listener is still reinstalled because the listener mask 0x3 covers 0x2.
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // Stored in the base class field before the bit is set, so the next executeBindings reads
        // it.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // Schedules executeBindings; hasPendingBindings reports true until that pass clears the
        // flags.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The listener is accepted only through setClickListener; every variable id is reported
        // unhandled here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
