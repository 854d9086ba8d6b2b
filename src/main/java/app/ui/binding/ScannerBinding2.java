/*
 * Attaches a click listener to the flash button of a barcode scanner layout. setClickListener
 * stores the listener, marks bit 1 under the lock and requests a rebind, while invalidateAll marks
 * bit 2 instead. executeBindings takes and clears the flags and reattaches the listener when
 * either bit is set. The constructor's invalidateAll makes the first bind attach whatever listener
 * is present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.R;

public class ScannerBinding2 extends ScannerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The scanner view gets slot 2 of the 3-slot array; slot 1 is the flash button and slot 0 the
     * root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.barcodeScanner, 2);
    }
    private final android.widget.FrameLayout mboundView0;
    private ClickListenerWrapper clickListenerWrapper;
    // 1: clickListener, 2: invalidateAll
    private long mDirtyFlags = -1L;
    public ScannerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScannerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.flashButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // A null listener is accepted: the next bind skips wrapping and sets a null listener on
        // the flash button.
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags in the same lock as reading them means a setter called during a
            // bind is picked up by a later pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;
        ScannerBinding2.ClickListenerWrapper clickListenerWrapperP = null;
        // Example: after setClickListener(l), dirtyFlags is 1, and 1 & 3 is non-zero, so the kept
        // wrapper is rewrapped with l and set on the flash button.
        if ((dirtyFlags & 3L) != 0) {
                if (clickListener != null) {
                    // reuse the wrapper once created
                    clickListenerWrapperP = clickListenerWrapper;
                    clickListenerWrapperP = ((clickListenerWrapperP) == (null)) ? (clickListenerWrapper = new ScannerBinding2.ClickListenerWrapper()) : clickListenerWrapperP;

                    clickListenerWrapperP = clickListenerWrapperP.wrap(clickListener);
                }
        }
        if ((dirtyFlags & 3L) != 0) {
            this.flashButton.setOnClickListener(clickListenerWrapperP);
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
     * Forwards clicks to the delegate; wrap is only called with a non-null listener here, so an
     * attached wrapper always has its delegate set.
     */
    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener listener;
        public ScannerBinding2.ClickListenerWrapper wrap(View.OnClickListener listener) {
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
