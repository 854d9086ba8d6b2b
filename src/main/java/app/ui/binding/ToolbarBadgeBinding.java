/*
 * Binds a toolbar with a navigation icon, a title and a count badge. The badge shows the
 * ObservableInt count, shown as "9+" above nine and hidden when the count is zero or less, and one
 * reusable BadgeClickDelegate carries the click listener to both the navigation icon and the
 * badge. sViewsWithIds is null, so all four views are found through binding tags and passed to
 * ToolbarCountBinding with one local field. executeBindings snapshots mDirtyFlags under the lock
 * and runs a block only when its mask meets a set bit: count blocks on 0x5, listener blocks on
 * 0x6, fonts on 0x4.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarBadgeBinding extends ToolbarCountBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private BadgeClickDelegate mListener;

    public ToolbarBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: toolbar 0, navigation icon 1, badge text 2, title 3, matching the casts in
        // the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.navIcon.setTag(null);
        this.toolbar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is part of every mask tested in executeBindings except 0x8, which the count
            // branch sets when the count is nine or less, so this one bit reruns every block,
            // including the fonts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Keeps one listener object across rebinds; setDelegate swaps the wrapped listener and returns
     * null for a null delegate.
     */
    public static class BadgeClickDelegate implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener mDelegate;

        public BadgeClickDelegate setDelegate(android.view.View.OnClickListener delegate) {
            mDelegate = delegate;
            return (delegate == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mDelegate.onClick(arg0); 
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String countText = null;
        java.lang.String countValueString = null;
        int subtitleTextVisibility = 0;
        boolean countAboveZero = false;
        boolean countAboveNine = false;
        int countValue = 0;
        android.view.View.OnClickListener ClickListener = null;
        androidx.databinding.ObservableInt Count = null;
        BadgeClickDelegate ListenerClick = null;
        // Snapshot and clear under the lock, so changes made during the pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Count = mCount;
        ClickListener = mClickListener;
        // A null Count reads as 0. Example: count 12 sets 0x40 and 0x10; count 5 sets 0x40 and
        // 0x8; count 0 sets 0x20 and 0x8 and hides the badge (GONE, 8).
        if ((dirtyFlags & 0x5L) != 0) {

            if (Count != null) {
                // read Count.get()
                countValue = Count.get();
            }
            // read Count.get() > 0
            countAboveZero = (countValue) > (0);
            // read Count.get() > 9
            countAboveNine = (countValue) > (9);
            if((dirtyFlags & 0x5L) != 0) {
                if(countAboveZero) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(countAboveNine) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read Count.get() > 0 ? View.VISIBLE : View.GONE
            subtitleTextVisibility = ((countAboveZero) ? (0) : (8));
        }
        // Only a non-null listener creates or reuses mListener; a null listener leaves
        // ListenerClick null.
        if ((dirtyFlags & 0x6L) != 0) {

            if (ClickListener != null) {
                // wrap ClickListener in the reusable delegate
                ListenerClick = (ClickListener != null) ? (ClickListener == null ? null : (mListener == null ? (mListener = new BadgeClickDelegate()) : mListener).setDelegate(ClickListener)) : null;
            }
        }
        // Bit 0x8 is set in the count branch only when the count is nine or less, so the decimal
        // string is built only when it will be shown; for 12 it stays null and "9+" is used
        // instead.
        if ((dirtyFlags & 0x8L) != 0) {
            // read String.valueOf(Count.get())
            countValueString = java.lang.String.valueOf(countValue);
        }
        // Traced: 5 gives "5"; 0 gives "0" although the view is then GONE; -3 gives "-3" and is
        // also GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            // counts above nine are shown as "9+"
            countText = ((countAboveNine) ? ("9+") : (countValueString));
        }
        // The same delegate, or null, goes on the navigation icon and the badge, so both trigger
        // one listener and a null listener clears both.
        if ((dirtyFlags & 0x6L) != 0) {

            this.navIcon.setOnClickListener(ListenerClick);
            this.subtitleText.setOnClickListener(ListenerClick);
        }
        // Title and badge share one font name from a single string resource, applied only on the
        // full pass.
        if ((dirtyFlags & 0x4L) != 0) {

            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, countText);
            this.subtitleText.setVisibility(subtitleTextVisibility);
        }
    }

    /**
     * No variable id is accepted, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
