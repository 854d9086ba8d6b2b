/*
 * Binds a sliding-panel layout. It puts one caller-supplied click listener on both a close icon
 * and a menu icon, and on a full rebind sets fonts on a body text and a footer text. Eleven slots
 * come from the view tree, six of them found by id. setClickListener and invalidateAll set bits in
 * the lock-guarded dirty mask and request a rebind; executeBindings takes and clears the mask,
 * then touches only the views whose bits were set.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.callador.goldstar.activity.adapter.CustomViewPager;

public class SlidingPanelBinding2 extends SlidingPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private PanelClickListenerWrapper listenerWrapper;
    // Bit 0x1: click listener changed; bit 0x2: full rebind.
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the 11-element array; slots 0 to 4 are not found by id.
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.header_title, 6);
        sViewsWithIds.put(R.id.panel, 7);
        sViewsWithIds.put(R.id.left_panel, 8);
        sViewsWithIds.put(R.id.right_panel, 9);
        sViewsWithIds.put(R.id.view_pager, 10);
    }

    public SlidingPanelBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SlidingPanelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow SlidingPanelBinding's constructor order, which differs from slot
        // order; for example, slot 8 is passed first.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[8], (LinearLayout) bindings[9],
                (SlidingUpPanelLayout) bindings[0], (AppCompatImageView) bindings[4],
                (AppCompatImageView) bindings[1], (CustomViewPager) bindings[10],
                (AppCompatTextView) bindings[6], (Toolbar) bindings[5],
                (AppCompatTextView) bindings[7], (TextView) bindings[2]
                , (TextView) bindings[3]);
        // Clears the tags on the panel, both icons and both texts, the views not looked up by id.
        this.slidingPanel.setTag(null);
        this.closeIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.bodyText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 mask with the full-rebind bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Sets only bit 0x1, so the next pass reattaches the listener but skips the fonts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock keeps bits set by a concurrent setter for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        PanelClickListenerWrapper clickListenerWrapper = null;

        // 0x3 is the listener bit plus the full-rebind bit. Example: after invalidateAll the mask
        // is 0x2. Since 0x2 & 0x3 is nonzero, the icons get the wrapper, or null if no listener
        // was set, and since 0x2 & 0x2 is nonzero, the fonts are applied too.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // The wrapper is created once and reused. Both icons share it, so taps on either
                // one reach the same listener.
                clickListenerWrapper = (listenerWrapper == null) ? (listenerWrapper = new PanelClickListenerWrapper()) : listenerWrapper;
                clickListenerWrapper = clickListenerWrapper.setListener(clickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.closeIcon.setOnClickListener(clickListenerWrapper);
            this.menuIcon.setOnClickListener(clickListenerWrapper);
        }
        // The fonts depend only on resources, so they are applied only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setTextViewFont(this.bodyText, this.bodyText.getResources().getString(R.string.assistant_medium));
            BindingAdapters.setTextViewFont(this.footerText, this.footerText.getResources().getString(R.string.assistant_medium));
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

    public static class PanelClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public PanelClickListenerWrapper setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets executeBindings clear both icons' listeners
            // instead of installing an empty wrapper.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is reported unhandled; the listener goes through setClickListener.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
