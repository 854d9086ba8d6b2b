/*
 * Binds a header row whose views are held by the parent class. On a full invalidation it sets a
 * regular font on the primary text, and it attaches the inherited click listener to the tertiary
 * text through a reused wrapper. invalidateAll sets mDirtyFlags to 2 under the lock, and
 * executeBindings takes and clears the flags in the same way. The constructor calls invalidateAll,
 * so the first bind applies both the font and the listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.R;

import app.util.BindingAdapters;

public class HeaderRowBinding2 extends CardRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Message icon and body get slots 3 and 4 of the 5-slot array; slot 0 is the root
     * RelativeLayout, and slots 1 and 2 are the text views whose tags are cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.messageIcon, 3);
        sViewsWithIds.put(R.id.messageBody, 4);
    }
    private final android.widget.RelativeLayout mboundView0;
    private ClickListenerWrapper clickListenerWrapper;
    /**
     * Starts at -1 and is overwritten with 2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public HeaderRowBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeaderRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.primaryText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tertiaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;
        HeaderRowBinding2.ClickListenerWrapper clickListenerWrapperPTemp = null;
        // Mask 3 includes bit 2, so every full invalidation attaches whatever mClickListener holds
        // at that moment; if it is null, the local wrapper stays null and the tertiary text gets a
        // null listener.
        long dirtyFlagsAnd3L = dirtyFlags & 3L;
        if (dirtyFlagsAnd3L != 0) {
                if (clickListener != null) {
                    // reuse the wrapper once created
                    clickListenerWrapperPTemp = clickListenerWrapper;
                    clickListenerWrapperPTemp = ((clickListenerWrapperPTemp) == (null)) ? (clickListenerWrapper = new HeaderRowBinding2.ClickListenerWrapper()) : clickListenerWrapperPTemp;

                    clickListenerWrapperPTemp = clickListenerWrapperPTemp.wrap(clickListener);
                }
        }
        // flag 2 is only set by invalidateAll
        if ((dirtyFlags & 2L) != 0) {
            BindingAdapters.setTextViewFont(this.primaryText, this.primaryText.getResources().getString(R.string.font_regular));
        }
        if (dirtyFlagsAnd3L != 0) {
            this.tertiaryText.setOnClickListener(clickListenerWrapperPTemp);
        }
    }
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    /**
     * Forwards clicks to the delegate from wrap; wrap returns null for a null delegate, and
     * executeBindings wraps only a non-null listener, so an attached wrapper has a delegate.
     */
    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener listener;
        public HeaderRowBinding2.ClickListenerWrapper wrap(View.OnClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
