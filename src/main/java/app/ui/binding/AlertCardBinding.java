/*
 * Fills an alert card from an Alert, a loading flag and a click handler. Each setter stores its
 * value in the base class, raises its own dirty bit and requests a rebind. executeBindings
 * snapshots and clears the bits under the lock, then redoes only the groups whose mask matches:
 * 0xa for the alert texts and their visibility, 0xc for the icon margin, 0x9 for the click
 * listener and 0x8 for the fonts. Because 0x8 is in every mask, the first pass after construction
 * applies all of them.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.BindingAdapters;

import com.android.consumerapp.model.Alert;
import com.android.consumerapp.view.ProgressBar;

public class AlertCardBinding extends AlertBaseBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIndex = new SparseIntArray();
    static {
        // Places the views with these ids at bindings slots 7 to 12, so the constructor can cast
        // them.
        viewsIndex.put(2131362410, 7);
        viewsIndex.put(2131362221, 8);
        viewsIndex.put(2131362954, 9);
        viewsIndex.put(2131363042, 10);
        viewsIndex.put(2131362687, 11);
        viewsIndex.put(2131362641, 12);
    }
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    private AlertCardBinding.AlertClickListener clickListener;

    // 0x1L: clickHandler, 0x2L: alert, 0x4L: loading, 0x8L: constant bindings pending
    private  long dirtyFlags = 0xffffffffffffffffL;

    public AlertCardBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsIndex));    
    }
    
    /**
     * Slot 0 is the root LinearLayout, which only this class keeps. The other twelve slots feed
     * the base fields in its parameter order.
     */
    private AlertCardBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (AppCompatImageView) bindings[3]
            , (LinearLayout) bindings[7]
            , (ProgressBar) bindings[12]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
        );

        icon.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        actionLayout.setTag(null);
        secondaryText.setTag(null);
        extraText.setTag(null);
        addressText.setTag(null);
        titleText.setTag(null);
       
        setRootTag(root);    
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs, so any pending setter bits are replaced by 0x8, which every
            // mask includes.
            dirtyFlags = 0x8L;
    }
        requestRebind();
    }

    @Override
    public void setAlert(@Nullable final Alert alert) {
        super.alert = alert;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies property 2 and schedules a rebind. The texts change only in the next
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable final View.OnClickListener clickHandler) {
        super.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable final Boolean loading) {
        super.loading = loading;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final View.OnClickListener clickHandler = this.clickHandler;
        final Alert alert = this.alert;
        final Boolean loading = this.loading;
        // A wrapper is built only when bit 0x1 or 0x8 is set and a handler exists, and it reuses
        // one AlertClickListener. Otherwise the result is null, which clears the action layout's
        // listener whenever 0x9 matches.
        final AlertCardBinding.AlertClickListener wrappedClickHandler = ((0x9L & dirtyFlags) != 0) 
                        && (clickHandler != null) ? (clickListener == null ? (clickListener = new AlertCardBinding.AlertClickListener()) : clickListener).wrap(clickHandler): null;
        String address = null;
        String extraData = null;
        String alertTitle = null;
        int addressVisibility = 0;
        int extraDataVisibility = 0;
        if ((dirtyFlags & 0xaL) != 0) {
            if (alert != null) {
                address = alert.getAddress();
                alertTitle = alert.getAlertTitle();
                extraData = alert.getExtraData();
            }
            // Trimming only drives visibility; the texts show the untrimmed address and extra
            // data. Example: an address of "  " trims to empty, so addressText becomes GONE. A
            // null address leaves addressText VISIBLE with null text.
            final String trimmedAddress = address != null ? address.trim() : null;
            final String trimmedExtraData = extraData != null ? extraData.trim() : null;
            final boolean addressBlank = trimmedAddress != null && trimmedAddress.equalsIgnoreCase("");
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= addressBlank ? 0x200L : 0x100L;
            }
            final boolean extraDataBlank = trimmedExtraData != null && trimmedExtraData.equals("");
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= extraDataBlank ? 0x20L : 0x10L;
            }
            // blank texts are hidden, missing ones stay visible
            addressVisibility = addressBlank ? View.GONE : View.VISIBLE;
            extraDataVisibility = extraDataBlank ? View.GONE : View.VISIBLE;
        }
        float iconMarginStart = 0.0F;
        if ((dirtyFlags & 0xcL) != 0) {
            // safeUnbox turns a null loading value into false, so a missing value counts as not
            // loading.
            final boolean isLoading = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= !isLoading ? 0x80L : 0x40L;
            }
            final Resources resources = icon.getResources();
            // Picks one of two dimension resources by loading state. The value is read through the
            // icon's Resources and applied as its start margin with
            // BindingAdapters.setStartMargin.
            final int dimensionId = !isLoading ? 2131165341 : 2131165339;
            iconMarginStart = resources.getDimension(dimensionId);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setStartMargin(icon, iconMarginStart);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs on the first pass and whenever the handler changes. The listener goes on
            // actionLayout, not on the texts.
            actionLayout.setOnClickListener(wrappedClickHandler);
        }
        // Fonts are applied only on passes that carry 0x8, that is the first pass and any pass
        // after invalidateAll. Two string ids serve the four texts.
        if ((dirtyFlags & 0x8L) != 0) {
            {
                final String secondaryTextFont = secondaryText.getResources().getString(2131952081);
                BindingAdapters.setTextViewFont(secondaryText, secondaryTextFont);
                final String extraTextFont = extraText.getResources().getString(2131952282);
                BindingAdapters.setTextViewFont(extraText, extraTextFont);
                final String addressTextFont = addressText.getResources().getString(2131952282);
                BindingAdapters.setTextViewFont(addressText, addressTextFont);
                final String titleTextFont = titleText.getResources().getString(2131952081);
                BindingAdapters.setTextViewFont(titleText, titleTextFont);
            }
        }
        // secondaryText gets a font but no text here, and primaryText is not bound at all. Only
        // the extra, address and title texts follow the Alert.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(extraText, extraData);
            this.extraText.setVisibility(extraDataVisibility);
            TextViewBindingAdapter.setText(addressText, address);
            this.addressText.setVisibility(addressVisibility);
            TextViewBindingAdapter.setText(titleText, alertTitle);
        }
    }
    /**
     * Forwards each click to the listener last passed to wrap. wrap returns null for a null value,
     * so no empty wrapper gets installed.
     */
    public static class AlertClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;
        
        public AlertClickListener wrap(android.view.View.OnClickListener value){
            this.listener = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.listener.onClick(view); 
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter call or invalidateAll until executeBindings zeroes the
            // flags. Bits 0x10 to 0x200 are set only in the local copy.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variable ids are accepted; values come in only through the three typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
