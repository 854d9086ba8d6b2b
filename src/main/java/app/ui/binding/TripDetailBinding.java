/*
 * Binds an Asset's last known state into a detail screen with an included search toolbar.
 * executeBindings builds three texts: the cached speed followed by "v", the formatted address, and
 * "As of" followed by a short date and time. The address and time texts fall back to an empty-text
 * resource when there is nothing to show. One click listener is wrapped once and set on many
 * views, and it is also passed unwrapped to the toolbar binding. setAsset sets bit 4 and
 * setClickListener sets bit 2. invalidateAll sets bit 8, which every mask includes. Higher bits
 * are set only within a single pass, to record which branch was taken.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.Address;
import com.android.consumerapp.model.Location;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callador.goldstar.data.DataCache;
import com.callador.goldstar.model.Asset;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.util.AppUtils2;
import app.util.BindingAdapters;
import app.util.DateTimeUtils;

public class TripDetailBinding extends AssetDetailBinding {

    /**
     * Sized for the 32 binding slots that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(32);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 holds an included "search_toolbar" layout. Its binding is placed in slot 18,
        // which the constructor passes to the superclass as the toolbar binding.
        sIncludes.setIncludes(1, new String[]{"search_toolbar"}, new int[]{18}, new int[]{2131558663});
        sViewsWithIds = new SparseIntArray();
        // Each view id listed here maps to a slot from 19 to 31. These views are found by id
        // rather than by tag, so the constructor does not clear their tags.
        sViewsWithIds.put(2131362222, 19);
        sViewsWithIds.put(2131361944, 20);
        sViewsWithIds.put(2131362943, 21);
        sViewsWithIds.put(2131362942, 22);
        sViewsWithIds.put(2131363111, 23);
        sViewsWithIds.put(2131362412, 24);
        sViewsWithIds.put(2131362326, 25);
        sViewsWithIds.put(2131362349, 26);
        sViewsWithIds.put(2131362325, 27);
        sViewsWithIds.put(2131362682, 28);
        sViewsWithIds.put(2131363012, 29);
        sViewsWithIds.put(2131362720, 30);
        sViewsWithIds.put(2131363112, 31);
    }

    private final RelativeLayout rootLayout;
    private final TextView statusView;
    private final TextView addressView;
    private final TextView detailView;

    private DetailClickForwarder mCallback;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TripDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private TripDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the slots passed here must match AssetDetailBinding's constructor
        // parameters. Slots 1, 11, 13 and 15 are not passed and are kept in this class's own
        // fields instead.
        super(bindingComponent, root, 1, (NestedScrollView) bindings[20], (RelativeLayout) bindings[4], (CardView) bindings[2], (CoordinatorLayout) bindings[0], (EditText) bindings[5], (FloatingActionButton) bindings[17], (FrameLayout) bindings[19], (AppCompatImageView) bindings[27], (AppCompatImageView) bindings[25], (AppCompatImageView) bindings[26], (LinearLayout) bindings[24], (LinearLayout) bindings[12], (RelativeLayout) bindings[6], (LinearLayout) bindings[14], (RelativeLayout) bindings[28], (LinearLayout) bindings[10], (SeekBar) bindings[30], (SearchToolbarBaseBinding) bindings[18], (TextView) bindings[9], (TextView) bindings[22], (TextView) bindings[21], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[16], (TextView) bindings[3], (TextView) bindings[29], (View) bindings[23], (View) bindings[31]);
        this.headerLayout.setTag(null);
        this.cardView.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.noteEditText.setTag(null);
        this.fab.setTag(null);
        this.layout2.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.statusView = (TextView) bindings[11];
        this.statusView.setTag(null);
        this.addressView = (TextView) bindings[13];
        this.addressView.setTag(null);
        this.detailView = (TextView) bindings[15];
        this.detailView.setTag(null);
        this.layout3.setTag(null);
        this.layout4.setTag(null);
        this.layout6.setTag(null);
        // Registers the toolbar binding as a child of this binding, so its lifecycle follows this
        // one.
        setContainedBinding(this.includedBinding);
        this.labelPrimary.setTag(null);
        this.valueText.setTag(null);
        this.statusText.setTag(null);
        this.dateText.setTag(null);
        this.detailText.setTag(null);

        setRootTag(root);
        // Sets the flags to bit 8, so the first pass sets listeners and fonts and computes all
        // texts from whatever asset is set.
        invalidateAll();
    }

    @Override
    public void setAsset(Asset asset) {
        this.asset = asset;
        synchronized (this) {
            // Bit 4 marks the asset as changed. Masks 12 and 2 + 4 + 8 pick it up when the texts
            // are rebuilt.
            mDirtyFlags |= 4L;
        }
        // Reports a property change under id 3 to observers, and then schedules a pass through
        // requestRebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickListener(OnClickListener value) {
        this.clickListener = value;
        synchronized (this) {
            // Bit 2 marks the listener as changed. Mask 10 picks it up when the views' click
            // listeners are reset.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailClickForwarder forwarder = null;
        OnClickListener clickListener = this.clickListener;
        Asset asset = this.asset;

        // The forwarder is created once and reused. If the listener is null, forwarder stays null
        // and every view's click listener is cleared below.
        if ((dirtyFlags & 10L) != 0 && clickListener != null) {
            if (mCallback == null) {
                mCallback = new DetailClickForwarder();
            }
            forwarder = mCallback.setListener(clickListener);
        }

        String lastReported;
        String addressValue;
        String primaryValue;
        boolean hasTimeInfo;
        boolean hasAddress;
        boolean showTime = false;

        // Mask 12 covers the asset bit 4 and the full-refresh bit 8. With a null asset, the id,
        // location and time are null, and the speed is whatever DataCache returns for a null id.
        if ((dirtyFlags & 12L) != 0) {
            String id;
            Location lastLocation;
            if (asset != null) {
                lastReported = asset.getLocationLastReported();
                id = asset.id;
                lastLocation = asset.lastLocation;
            } else {
                lastLocation = null;
                id = null;
                lastReported = null;
            }

            hasTimeInfo = lastReported != null;
            double speed = DataCache.INSTANCE.getDoubleValue(id);
            // Bits 512 and 256 record only whether a last-reported time exists. Only bit 512 is
            // tested later in this pass.
            dirtyFlags |= hasTimeInfo ? 512L : 256L;

            Address address = lastLocation != null ? lastLocation.address : null;
            String rawSpeed = String.valueOf(speed);
            addressValue = AppUtils2.instance.formatAddress(address);
            // For example, a cached speed of 12.5 gives "12.5" from String.valueOf and then
            // "12.5v".
            primaryValue = rawSpeed + "v";

            // Only an exact empty string counts as no address. A null result from formatAddress
            // counts as an address and is passed on as null.
            boolean addressEmpty = addressValue != null && addressValue.equals("");
            hasAddress = !addressEmpty;
            dirtyFlags |= hasAddress ? 32L : 16L;
        } else {
            hasAddress = false;
            hasTimeInfo = false;
            addressValue = null;
            primaryValue = null;
            lastReported = null;
        }

        // the last-reported time counts only when it is not blank
        boolean timeNotEmpty = false;
        // A time that is present but made only of whitespace trims to "" and so does not count as
        // shown.
        if ((dirtyFlags & 512L) != 0) {
            String trimmed = lastReported != null ? lastReported.trim() : null;
            timeNotEmpty = !(trimmed != null && trimmed.equals(""));
        }

        if ((dirtyFlags & 12L) != 0) {
            if (!hasAddress) {
                // When there is no address, the value text shows the empty-text resource.
                addressValue = this.valueText.getResources().getString(R.string.text_empty);
            }
        }

        if ((dirtyFlags & 12L) != 0) {
            if (hasTimeInfo) {
                // showTime becomes true only if a time exists and is not blank. For example, a
                // null time gives false and a time of spaces also gives false.
                showTime = timeNotEmpty;
            }
            if (showTime) {
                dirtyFlags |= 128L;
            } else {
                dirtyFlags |= 64L;
            }
        }

        String statusValue = null;
        // Bit 128 is set above only when showTime is true, so lastReported is non-null when it is
        // formatted here.
        if ((dirtyFlags & 128L) != 0) {
            DateTimeUtils dateTimeUtils = DateTimeUtils.INSTANCE;
            statusValue = "As of " + dateTimeUtils.formatDateTimeShort(lastReported);
        }

        if ((dirtyFlags & 12L) != 0) {
            // When the time is missing or blank, the status shows the empty-text resource instead
            // of the "As of" text.
            if (!showTime) {
                statusValue = this.statusText.getResources().getString(R.string.text_empty);
            }
        } else {
            // When neither the asset bit nor the full-refresh bit is set, the texts are not
            // touched, so this null is never written to a view.
            statusValue = null;
        }

        // The same forwarder goes to every clickable view. The toolbar binding gets the raw
        // listener through its own setter and handles it itself.
        if ((dirtyFlags & 10L) != 0) {
            this.headerLayout.setOnClickListener(forwarder);
            this.cardView.setOnClickListener(forwarder);
            this.noteEditText.setOnClickListener(forwarder);
            this.fab.setOnClickListener(forwarder);
            this.layout2.setOnClickListener(forwarder);
            this.layout3.setOnClickListener(forwarder);
            this.layout4.setOnClickListener(forwarder);
            this.layout6.setOnClickListener(forwarder);
            this.includedBinding.setClick(clickListener);
            this.dateText.setOnClickListener(forwarder);
            this.detailText.setOnClickListener(forwarder);
        }

        // Fonts are applied only on a full refresh, because they come from string resources and do
        // not depend on the asset.
        if ((dirtyFlags & 8L) != 0) {
            BindingAdapters.setEditTextFont(this.noteEditText, this.noteEditText.getResources().getString(R.string.font_medium));
            BindingAdapters.setTextViewFont(this.statusView, this.statusView.getResources().getString(R.string.font_medium));
            BindingAdapters.setTextViewFont(this.addressView, this.addressView.getResources().getString(R.string.font_medium));
            BindingAdapters.setTextViewFont(this.detailView, this.detailView.getResources().getString(R.string.font_medium));
            BindingAdapters.setTextViewFont(this.labelPrimary, this.labelPrimary.getResources().getString(R.string.font_light));
            BindingAdapters.setTextViewFont(this.dateText, this.dateText.getResources().getString(R.string.font_medium));
            BindingAdapters.setTextViewFont(this.detailText, this.detailText.getResources().getString(R.string.font_medium));
        }

        if ((dirtyFlags & 12L) != 0) {
            TextBindingAdapter.setText(this.labelPrimary, primaryValue);
            TextBindingAdapter.setText(this.valueText, addressValue);
            TextBindingAdapter.setText(this.statusText, statusValue);
        }

        // Runs the included toolbar binding's pending work in the same pass, so the toolbar and
        // this screen update together.
        executeBindingsOn(this.includedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The included binding is checked after the lock is released, so its own locking does
            // not nest inside this binding's lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return this.includedBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        // Invalidates the included toolbar binding as well, so it rebinds in the next pass started
        // by executeBindingsOn.
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Sends each click to the listener set most recently. setListener returns null for a null
     * value, so the result can be given directly to setOnClickListener.
     */
    public static class DetailClickForwarder implements OnClickListener {
        private OnClickListener listener;

        public DetailClickForwarder setListener(OnClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // This assumes a listener has been set. The binding hands this instance to views only
            // after a non-null setListener call.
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
