/*
 * Binds a card with a title, a subtitle and four copies of the same included layout, each bound
 * through its own TitleSubtitleBinding child. There are no setters. The only dirty bit is 0x10,
 * set by invalidateAll, and it makes executeBindings apply fonts to the title and subtitle.
 * Pending checks, invalidation and binding passes are all forwarded to the four children in the
 * same fixed order.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.R;

import app.util.BindingAdapters;

public class VehicleGroupBinding extends CardBaseBinding {

    /**
     * All four includes sit inside the view at index 3, the LinearLayout kept as rootLayout, and
     * their bindings occupy slots 4 to 7.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(3, new String[]{"vehicle_group", "vehicle_group",
                        "vehicle_group", "vehicle_group"},
                new int[]{4, 5, 6, 7}, new int[]{R.layout.vehicle_group,
                        R.layout.vehicle_group, R.layout.vehicle_group, R.layout.vehicle_group});
        viewsWithIds = new SparseIntArray();
        // Slots 8 and 9 are filled by id lookup; 10 slots are mapped in total.
        viewsWithIds.put(R.id.spinner_layout, 8);
        viewsWithIds.put(R.id.driver_indicator, 9);
    }

    /**
     * Slot 3 is not passed to the base class constructor, so it is held here.
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public VehicleGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                includedLayouts, viewsWithIds));
    }

    private VehicleGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Child bindings are passed in the base class's parameter order, which starts with slot 7
        // before slots 4, 5 and 6.
        super(bindingComponent, root, 4
                , (CardView) bindings[0]
                , (AppCompatImageView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TitleSubtitleBinding) bindings[7]
                , (AppCompatImageView) bindings[8]
                , (TitleSubtitleBinding) bindings[4]
                , (TitleSubtitleBinding) bindings[5]
                , (TitleSubtitleBinding) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[3];
        this.rootLayout.setTag(null);
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setContainedBinding(firstButton);
        setContainedBinding(secondButton);
        setContainedBinding(thirdButton);
        setContainedBinding(fourthButton);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True if this binding or any of the four child bindings has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (secondButton.hasPendingBindings()) {
            return true;
        }
        if (thirdButton.hasPendingBindings()) {
            return true;
        }
        if (fourthButton.hasPendingBindings()) {
            return true;
        }
        if (firstButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Invalidating the children here as well means a single call refreshes the whole card.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        secondButton.invalidateAll();
        thirdButton.invalidateAll();
        fourthButton.invalidateAll();
        firstButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fonts are applied only on a full pass, and since nothing else sets a bit, that is the
        // only case in which they change.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
        }
        // The children run on every pass, even when this binding had nothing dirty.
        executeBindingsOn(secondButton);
        executeBindingsOn(thirdButton);
        executeBindingsOn(fourthButton);
        executeBindingsOn(firstButton);
    }

    /**
     * No variables exist, so every id is rejected.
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
