/*
 * Binds a toolbar row. setClickListener stores the listener and marks dirty bit 1, and
 * executeBindings attaches a reusable forwarder to the root layout. On full invalidation (bit 2)
 * it also applies fonts to three text views. Five views with IDs but no expressions are found
 * through sViewsWithIds, and the other four through binding tags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class ToolbarButtonBinding extends BaseRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private ToolbarClickForwarder mClickListenerClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ToolbarButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable OnClickListener onClickListener) {
        // Stored before the bit is marked, so executeBindings reads the new listener once it sees
        // bit 1.
        this.clickListener = onClickListener;
        synchronized (this) {
            // ORing keeps other pending bits such as full invalidation.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of the property with this ID, then schedules the rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        OnClickListener onClickListener;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        onClickListener = this.clickListener;
        ToolbarClickForwarder toolbarClickForwarder = null;
        // Mask 3 is listener bit 1 plus full bit 2; a null listener leaves the forwarder null.
        if (((j & 3) != 0) && onClickListener != null) {
            toolbarClickForwarder = this.mClickListenerClickAndroidViewViewOnClickListener;
            if (toolbarClickForwarder == null) {
                toolbarClickForwarder = new ToolbarClickForwarder();
                this.mClickListenerClickAndroidViewViewOnClickListener = toolbarClickForwarder;
            }
            toolbarClickForwarder = toolbarClickForwarder.setListener(onClickListener);
        }
        if ((j & 3) != 0) {
            // The whole row is the click target; the text views get no listener of their own.
            this.mboundView0.setOnClickListener(toolbarClickForwarder);
        }
        if ((2 & j) != 0) {
            // All three text views pass the same string resource as the font argument, and only on
            // full invalidation.
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.detailText, this.detailText.getResources().getString(2131952081));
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
            // Replaces pending bits with bit 2, which every mask executeBindings tests includes.
            this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }

    private ToolbarButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] objArr) {
        // Slots: image 8, Space 4, text views 2, 3 and 1, plain views 6, 7 and 5; the root
        // ConstraintLayout at 0 is kept here.
        super(bindingComponent, view, 0, (AppCompatImageView) objArr[8], (Space) objArr[4], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[1], (View) objArr[6], (View) objArr[7], (View) objArr[5]);
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        // Fills slots 4 to 8 by view ID.
        sViewsWithIds.put(2131362772, 4);
        sViewsWithIds.put(2131363078, 5);
        sViewsWithIds.put(2131363076, 6);
        sViewsWithIds.put(2131363077, 7);
        sViewsWithIds.put(2131362358, 8);
    }

    public static class ToolbarClickForwarder implements OnClickListener {
        private OnClickListener value;

        public ToolbarClickForwarder setListener(@Nullable OnClickListener onClickListener) {
            this.value = onClickListener;
            if (onClickListener == null) {
                // A null listener yields null, so the root's listener is cleared.
                return null;
            }
            return this;
        }

        @Override
        public void onClick(@NonNull View view) {
            // Delegates to the most recently set listener.
            this.value.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every variableId, so setVariable binds nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
