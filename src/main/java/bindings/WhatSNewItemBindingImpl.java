/*
 * Each setter stores its value in the base class field, ORs its own bit into dirtyFlags and
 * schedules a rebind. executeBindings then updates only the views whose bits, or the full-rebind
 * bit 0x8, are set.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.whatsnew.WhatsNewItem;
import databinding.WhatsNewItemBinding;

/**
 * Binds what_s_new_item: slots 0 root, 1 image, 2 progress, 3 title, 4 description, 5 link. The
 * description comes from the item, the link shows only with link text, the progress bar follows
 * the loading flag.
 */
public class WhatSNewItemBindingImpl extends WhatsNewItemBinding {
    /**
     * The base binding has no fields for the progress bar and description, so they are kept here.
     */
    private final ProgressBar progressBar;
    private final TextView descriptionText;
    // 0x1L: item, 0x2L: clickListener, 0x4L: loading, 0x8L: full rebind pending
    private long dirtyFlags = 0xffffffffffffffffL;

    public WhatSNewItemBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, null));
    }

    private WhatSNewItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3]);
        progressBar = (ProgressBar) bindings[2];
        descriptionText = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        imageView.setTag(null);
        progressBar.setTag(null);
        titleText.setTag(null);
        descriptionText.setTag(null);
        linkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(WhatsNewItem item) {
        this.item = item;
        markDirty(0x1L);
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        markDirty(0x2L);
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        markDirty(0x4L);
    }

    /**
     * OR keeps bits already pending, so two setters before one pass update both groups.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Clearing under the lock means a setter called during the pass schedules another.
            dirtyFlags = 0;
        }
        // 0x9 is an item change or a full rebind; a null item clears the description and hides the
        // link.
        if ((flags & 0x9L) != 0) {
            descriptionText.setText(item != null ? item.getDescription() : null);
            // GONE rather than INVISIBLE, so a missing link takes no space.
            linkText.setVisibility(item != null && item.getLinkText() != null ? View.VISIBLE : View.GONE);
        }
        // 0xa is a new listener or a full rebind.
        if ((flags & 0xaL) != 0) {
            linkText.setOnClickListener(clickListener);
        }
        // 0xc is a loading change or a full rebind; for example, setLoading(true) leaves flags at
        // 0x4, so only the progress bar is shown.
        if ((flags & 0xcL) != 0) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone redoes every group, so other pending bits need not be kept.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
