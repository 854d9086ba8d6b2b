/*
 * Binds a card row layout in which a card and two of its text views share one click handler and
 * three text views receive string resources through BindingAdapters.setTextViewFont. The public
 * constructor maps the inflated tree into eight slots, and the private one passes them to
 * CardRowBaseBinding and then marks everything dirty. invalidateAll and executeBindings share
 * mDirtyFlags under the object lock. invalidateAll sets a bit and schedules a pass, and
 * executeBindings takes and clears the bits, then reapplies the listeners and fonts they call for.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class ActionCardBinding extends CardRowBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndexes;
    /**
     * Dirty bits. Mask 3 selects the listener step and bit 2 selects the font step. In this class
     * invalidateAll sets the flags to 2 and executeBindings clears them to 0.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private ActionCardBinding.ClickHandler mClickHandler;

    public ActionCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings puts the root in slot 0, the tagged views in slots 1 to 4, and the views
        // listed in viewIndexes in slots 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIndexes));
    }

    private ActionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView)bindings[1], (AppCompatImageView)bindings[6], (AppCompatImageView)bindings[7], (RelativeLayout)bindings[5], (TextView)bindings[4], (TextView)bindings[2], (TextView)bindings[3]);
        // This all-ones value is replaced straight away by invalidateAll below, which sets the
        // flags to 2.
        this.mDirtyFlags = -1L;
        // Clears the tags that located these views during mapping.
        this.cardView.setTag((Object)null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.detailText.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned, not OR-ed, so a full rebind replaces any other pending bits.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under the lock means a bit set by another thread after this
            // point stays for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ClickHandler clickHandlerObj = null;
        View.OnClickListener clickListener = this.clickListener;
        // Example: after invalidateAll the flags are 2, so 2 & 3 = 2 and both the listener step
        // and the font step run.
        long dirtyValue = dirtyFlags & 3L;
        if (dirtyValue != 0L && clickListener != null) {
            ClickHandler handler = this.mClickHandler;
            if (handler == null) {
                handler = new ClickHandler();
                this.mClickHandler = handler;
            }

            // Inside this branch the listener is non-null, so setListener returns the handler
            // itself.
            clickHandlerObj = handler.setListener(clickListener);
        }

        if (dirtyValue != 0L) {
            // With no listener, clickHandlerObj is still null, which removes any handler left on
            // these three views.
            this.cardView.setOnClickListener(clickHandlerObj);
            this.titleText.setOnClickListener(clickHandlerObj);
            this.detailText.setOnClickListener(clickHandlerObj);
        }

        if ((dirtyFlags & 2L) != 0L) {
            // The title and subtitle get the same string resource, and the detail text gets a
            // different one.
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.detailText, this.detailText.getResources().getString(2131952282));
        }
    }

    // View ids without a binding expression, mapped to their index in the bindings array.
    static {
        includes = null;
        viewIndexes = new SparseIntArray();
        // Slots 5, 6 and 7 hold the RelativeLayout and the two image views passed to the base
        // constructor.
        viewIndexes.put(2131362660, 5);
        viewIndexes.put(2131362345, 6);
        viewIndexes.put(2131362346, 7);
    }

    // Forwards clicks to the bound listener; setListener returns null when there is none.
    public static class ClickHandler implements View.OnClickListener {
        private View.OnClickListener listener;

        public ClickHandler() {
        }

        public ClickHandler setListener(View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Requires a non-null listener. The binding attaches this handler only when
            // setListener was given one.
            this.listener.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared for this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }
}
