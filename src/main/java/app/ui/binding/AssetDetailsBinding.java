/*
 * Fills the asset details card from an AssetDetails object and applies fonts to its text views.
 * setAssetDetails stores the model, ORs bit 0x2 into the flags under the lock and requests a
 * rebind. executeBindings later copies and clears the flags, reads the model's getters when bit
 * 0x2 or 0x4 is set, applies fonts only on bit 0x4, and writes three text views. The public
 * constructor finds 22 views with mapBindings and hands them to the private constructor, which
 * passes them to the base class, clears their tags and ends with invalidateAll so the first pass
 * binds everything.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.util.BindingAdapters;

import com.callador.goldstar.model.AssetDetails;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;

/**
 * Binds AssetDetails into the asset details card. Bit 0x2 is assetDetails; bit 0x4 is the full
 * rebind set by invalidateAll().
 */
public class AssetDetailsBinding extends BaseAssetDetailsBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 11 through 21 of the array that mapBindings fills; slots 0
     * to 10 have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x4;
     * hasPendingBindings reports true while any bit is set.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        AssetDetailsBinding.sViewsWithIds.put(2131362362, 11);
        AssetDetailsBinding.sViewsWithIds.put(2131362402, 12);
        AssetDetailsBinding.sViewsWithIds.put(2131363104, 13);
        AssetDetailsBinding.sViewsWithIds.put(2131363096, 14);
        AssetDetailsBinding.sViewsWithIds.put(2131362316, 15);
        AssetDetailsBinding.sViewsWithIds.put(2131363120, 16);
        AssetDetailsBinding.sViewsWithIds.put(2131362317, 17);
        AssetDetailsBinding.sViewsWithIds.put(2131362369, 18);
        AssetDetailsBinding.sViewsWithIds.put(2131362310, 19);
        AssetDetailsBinding.sViewsWithIds.put(2131361884, 20);
        AssetDetailsBinding.sViewsWithIds.put(2131362307, 21);
    }

    public AssetDetailsBinding(DataBindingComponent component, View root) {
        // The size 22 is one more than the highest slot used, 21; the private constructor casts
        // each slot to the view type the base constructor expects.
        this(component, root, ViewDataBinding.mapBindings(component, root, 22, AssetDetailsBinding.sIncludes, AssetDetailsBinding.sViewsWithIds));
    }

    @Override
    public void setAssetDetails(AssetDetails assetDetails) {
        // The model is assigned before the bit is raised, so the pass that sees 0x2 reads the new
        // object; observers are then told with property id 3, and requestRebind schedules
        // executeBindings.
        this.assetDetails = assetDetails;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Only stores the listener; no dirty bit is set and no rebind is requested.
        this.clickListener = clickListener;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Copying and clearing the flags in one locked step means a bit that another thread sets
        // after the copy stays for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        String vin = null;
        final AssetDetails assetDetails = this.assetDetails;
        String location = null;
        String duration = null;
        // Mask 6 covers bits 0x2 and 0x4. Flags 0x2 give 2 and flags 0x4 give 4, so the text is
        // recomputed after either setAssetDetails or invalidateAll; flags 0 give 0 and nothing is
        // bound.
        final int assetDetailsFlag = (int) (mDirtyFlags & 6L);
        if (assetDetailsFlag != 0) {
            // With a null model the three strings stay null and are still passed to setText below.
            if (assetDetails != null) {
                location = assetDetails.getLastKnownLocation();
                vin = assetDetails.getVin();
                duration = assetDetails.getVehicleDetails();
            }
        }
        // Fonts are applied only on a full rebind; a later setAssetDetails pass has flags 0x2, and
        // 2 & 4 is 0, so it skips this block.
        if ((mDirtyFlags & 4L) != 0) {
            // Each call reads a string resource through the view's own Resources and gives it to
            // setTextViewFont; valueTwo alone uses a different resource from the rest.
            BindingAdapters.setTextViewFont(this.statusText, this.statusText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.labelOne, this.labelOne.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.valueOne, this.valueOne.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.valueTwo, this.valueTwo.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelTwo, this.labelTwo.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.labelThree, this.labelThree.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.valueThree, this.valueThree.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.actionLabel, this.actionLabel.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.actionValue, this.actionValue.getResources().getString(2131952282));
        }
        if (assetDetailsFlag != 0) {
            // location goes to valueOne, the vehicle details string to valueThree and the VIN to
            // actionValue.
            TextBindingAdapter.setText(this.valueOne, location);
            TextBindingAdapter.setText(this.valueThree, duration);
            TextBindingAdapter.setText(this.actionValue, vin);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, drops any pending 0x2 bit, but the model is still re-read
            // because mask 6 includes 0x4.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    private AssetDetailsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot indices are listed in the base constructor's parameter order, not in slot order, so
        // a change to that signature must be matched here.
        super(component, root, 0, (RelativeLayout) bindings[20], (TextView) bindings[9], (TextView) bindings[10], (CardView) bindings[0], (AppCompatImageView) bindings[21], (AppCompatImageView) bindings[19], (AppCompatImageView) bindings[15], (AppCompatImageView) bindings[17], (AppCompatImageView) bindings[11], (RelativeLayout) bindings[18], (LinearLayout) bindings[12], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[1], (RelativeLayout) bindings[14], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[13], (RelativeLayout) bindings[16], (TextView) bindings[5], (TextView) bindings[6]);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.photoCard.setTag(null);
        this.labelOne.setTag(null);
        this.valueOne.setTag(null);
        this.valueTwo.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.valueThree.setTag(null);
        this.actionLabel.setTag(null);
        this.actionValue.setTag(null);
        this.setRootTag(root);
        // invalidateAll() runs last, after every field is assigned.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variable id is accepted, so every call returns false and values arrive only through
        // the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable fields exist to report changes.
        return false;
    }
}
