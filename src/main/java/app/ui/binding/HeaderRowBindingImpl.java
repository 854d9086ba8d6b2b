/*
 * Binds the header row by wiring one shared click forwarder to the icon and the first two text
 * lines and applying fonts to all three lines. Dirty bit 1 gates the listener and bit 2 is full
 * invalidation. executeBindings clears both bits under the lock before acting on its snapshot.
 * There are no ID-only views, so mapBindings finds all five views through their binding tags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class HeaderRowBindingImpl extends HeaderRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Reused across rebinds; only the listener it forwards to is swapped.
     */
    private HeaderClickForwarder mClickListenerClickAndroidViewViewOnClickListener;
    /**
     * -1 until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    public HeaderRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long j;
        OnClickListener onClickListener;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        onClickListener = this.mClickListener;
        HeaderClickForwarder headerClickForwarder = null;
        // Runs on a listener change or on full invalidation; a null listener leaves
        // headerClickForwarder null.
        if (((j & 3) != 0) && onClickListener != null) {
            headerClickForwarder = this.mClickListenerClickAndroidViewViewOnClickListener;
            if (headerClickForwarder == null) {
                headerClickForwarder = new HeaderClickForwarder();
                this.mClickListenerClickAndroidViewViewOnClickListener = headerClickForwarder;
            }
            headerClickForwarder = headerClickForwarder.setListener(onClickListener);
        }
        if ((j & 3) != 0) {
            // tertiaryText gets no listener, so taps on it are not forwarded.
            this.iconView.setOnClickListener(headerClickForwarder);
            this.primaryText.setOnClickListener(headerClickForwarder);
            this.secondaryText.setOnClickListener(headerClickForwarder);
        }
        // Fonts are applied only on full invalidation, and all three lines pass the same string
        // resource as the font argument.
        if ((2 & j) != 0) {
            BindingAdapters.setTextViewFont(this.primaryText, this.primaryText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.secondaryText, this.secondaryText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.tertiaryText, this.tertiaryText.getResources().getString(2131952081));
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
            // Replaces pending bits with bit 2, which both masks in executeBindings include.
            this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }

    private HeaderRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] objArr) {
        // Slots: root at 0, tertiary line at 1, icon at 2, primary at 3, secondary at 4.
        super(bindingComponent, view, 0, (AppCompatImageView) objArr[2], (TextView) objArr[3], (TextView) objArr[4], (TextView) objArr[1]);
        this.iconView.setTag(null);
        // The root is held privately because the base class does not expose it.
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static class HeaderClickForwarder implements OnClickListener {
        private OnClickListener value;

        /**
         * Null in gives null out, so the views have their listener cleared.
         */
        public HeaderClickForwarder setListener(@Nullable OnClickListener onClickListener) {
            this.value = onClickListener;
            if (onClickListener == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(@NonNull View view) {
            this.value.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every variableId.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
