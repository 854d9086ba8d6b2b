/*
 * Maps six views once, then keeps the next button's listener in step. setClickListener marks bit
 * 0x1 and invalidateAll sets 0x2; executeBindings applies the listener when either is set.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import databinding.WhatsNewFragmentBinding;

/** Binds activity_what_s_new: slots 0 root, 1 title, 2 version, 3 pager, 4 tabs, 5 next button; the listener goes to the button. */
public class ActivityWhatSNewBindingImpl extends WhatsNewFragmentBinding {
    // 0x1L: clickListener changed, 0x2L: full rebind pending
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivityWhatSNewBindingImpl(DataBindingComponent component, View root) {
        // No includes and no id lookups; the views are found by their binding tags.
        this(component, root, mapBindings(component, root, 6, null, null));
    }

    private ActivityWhatSNewBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[5], (TabLayout) bindings[4], (TextView) bindings[1],
                (TextView) bindings[2], (ViewPager) bindings[3]);
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        versionText.setTag(null);
        viewPager.setTag(null);
        tabLayout.setTag(null);
        nextButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Schedules a rebind rather than setting the listener now.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Flags are taken and cleared under the lock, so a change made during the pass
            // schedules another.
            dirtyFlags = 0;
        }
        // 0x3 covers a new listener or a full rebind; for example, after setClickListener alone,
        // flags is 0x1 and the listener is applied.
        if ((flags & 0x3L) != 0) {
            nextButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x2 alone reapplies everything.
            dirtyFlags = 0x2L;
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
        // No variables by id; the listener is set only through setClickListener.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
