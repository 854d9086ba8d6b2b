/*
 * Binds a layout with a button, a linear layout and a web view. It puts a caller-supplied click
 * listener on the button and sets the button's font from a string resource. All pending work lives
 * in a dirty-bit mask guarded by the object's lock. setClickListener and invalidateAll set bits
 * and request a rebind; executeBindings takes and clears the mask, then touches only the views
 * whose bits were set. The listener reaches the button through one reused ClickListenerWrapper.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

import com.android.consumerapp.view.SPWebView;

public class ButtonWebBinding extends WebViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private ClickListenerWrapper listenerWrapper;
    // Bit 0x1: click listener changed; bit 0x2: full rebind.
    private long dirtyFlags = -1L;

    static {
        // Slots 2 and 3 of the binding array are found by view id. Slots 0 and 1 are filled by
        // mapBindings from the root and the layout's tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_web, 2);
        sViewsWithIds.put(R.id.button, 3);
    }

    public ButtonWebBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into a four-element array, and the private constructor
        // casts its entries by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ButtonWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[1], (LinearLayout) bindings[3],
                (RelativeLayout) bindings[0], (SPWebView) bindings[2]);
        // Clears the tags the layout used to locate these views, now that they are resolved.
        this.actionButton.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 mask with the full-rebind bit 0x2 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Setting only bit 0x1 makes the next pass reattach the listener without reapplying
            // the font.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a setter called while binding runs
        // leaves its bit for the next pass instead of having it erased.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        ClickListenerWrapper clickListenerWrapper = null;

        // This block runs on a listener change or a full rebind. Example: after only
        // setClickListener the mask is 0x1; 0x1 & 0x3 is nonzero, so the listener is reattached,
        // while 0x1 & 0x2 is zero, so the font step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // One wrapper is created on first need and kept. setListener mutates it and
                // returns it, so later passes hand the button the same object. With a null
                // listener the local stays null, which clears the button's listener.
                clickListenerWrapper = (listenerWrapper == null) ? (listenerWrapper = new ClickListenerWrapper()) : listenerWrapper;
                clickListenerWrapper = clickListenerWrapper.setListener(clickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setOnClickListener(clickListenerWrapper);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setButtonFont(this.actionButton, this.actionButton.getResources().getString(R.string.assistant_regular));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public ClickListenerWrapper setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets the caller clear the view's listener instead
            // of installing a wrapper with nothing to forward to.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is reported as unhandled; the listener can be set only through
        // setClickListener.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change notification ever triggers a rebind from here.
        return false;
    }
}
