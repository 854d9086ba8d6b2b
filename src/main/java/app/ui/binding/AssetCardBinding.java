/*
 * Binds an asset card by reading the inherited selected, clickListener and asset values on each
 * rebind and pushing them into the card's views. Dirty bits record what changed: 1 for selection,
 * 2 for the click listener, 4 for the asset and 8 for full invalidation. executeBindings snapshots
 * and clears these bits under the object lock, then adds internal bits that decide which text
 * lines get computed. While the card is selected it shows a progress bar and placeholder text in
 * place of the asset labels and the last-reported time. The constructor invalidates everything, so
 * the first pass also applies fonts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.model.Asset;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.util.AppUtils2;
import app.util.BindingAdapters;
import app.util.DateTimeUtils;

public class AssetCardBinding extends BaseAssetBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private AssetClickForwarder mClickListenerClickAndroidViewViewOnClickListener;
    /**
     * -1 marks every bit until the constructor's invalidateAll narrows it to the full-invalidation
     * bit 8.
     */
    private long mDirtyFlags = -1;

    public AssetCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Ten slots: the root card at 0, bound views at 1 to 6, and ID-only views at 7 to 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        Boolean bool;
        long j;
        OnClickListener onClickListener;
        Asset asset;
        // Snapshot and clear under the lock so that a bit a setter marks after this point stays
        // set for the next pass instead of being wiped.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        bool = this.selected;
        onClickListener = this.clickListener;
        asset = this.asset;
        boolean z;
        int i;
        int i2;
        if ((j & 13) != 0) {
            // safeUnbox turns a null selected into false.
            z = ViewDataBinding.safeUnbox(bool);
            if ((j & 13) != 0) {
                // Records which label branch is needed: 16384 and 16 for the unselected asset
                // lines, 32768 and 32 when selected. Example: selected with j = 8 gives j = 32808
                // here, so the 16400 check below fails and AppUtils2 is never called.
                j = z ? j | 32800 : j | 16400;
            }
            if ((j & 9) != 0) {
                j = z ? j | 2560 : j | 1280;
            }
            if ((j & 9) != 0) {
                // When selected, the fourth text is INVISIBLE (4) and the progress bar VISIBLE
                // (0); otherwise the fourth text is VISIBLE and the progress bar GONE (8).
                i = z ? 4 : 0;
                i2 = z ? 0 : 8;
            } else {
                i = 0;
                i2 = 0;
            }
        } else {
            z = false;
            i = 0;
            i2 = 0;
        }
        String str = null;
        AssetClickForwarder assetClickForwarder;
        // The forwarder is created once and reused; with a null listener the card receives null,
        // which removes any earlier listener.
        if ((j & 10) != 0 && onClickListener != null) {
            AssetClickForwarder assetClickForwarder2 = this.mClickListenerClickAndroidViewViewOnClickListener;
            if (assetClickForwarder2 == null) {
                assetClickForwarder2 = new AssetClickForwarder();
                this.mClickListenerClickAndroidViewViewOnClickListener = assetClickForwarder2;
            }
            assetClickForwarder = assetClickForwarder2.setListener(onClickListener);
        } else {
            assetClickForwarder = null;
        }
        String locationLastReported;
        boolean hasLocation;
        if ((j & 12) != 0) {
            if (asset != null) {
                locationLastReported = asset.getLocationLastReported();
            } else {
                locationLastReported = null;
            }
            // hasLocation is false for a null asset as well as for a null timestamp.
            hasLocation = locationLastReported != null;
            if ((j & 12) != 0) {
                // 8192 requests the blank check below; 4096 is the no-location case.
                if (hasLocation) {
                    j |= 8192;
                } else {
                    j |= 4096;
                }
            }
        } else {
            locationLastReported = null;
            hasLocation = false;
        }
        boolean notBlank;
        if ((j & 8192) != 0) {
            String trimmed;
            if (locationLastReported != null) {
                trimmed = locationLastReported.trim();
            } else {
                trimmed = null;
            }
            // True unless the trimmed value is empty; a null value counts as not blank here, but
            // hasLocation clears it further down.
            notBlank = !(trimmed != null ? trimmed.equals("") : false);
        } else {
            notBlank = false;
        }
        String thirdLine;
        String secondLine;
        if ((j & 16400) != 0) {
            // Computed only when not selected; asset may be null here and is passed on as it is.
            thirdLine = (j & 16384) != 0 ? AppUtils2.INSTANCE.getAssetLine1(asset, getRoot().getContext()) : null;
            secondLine = (j & 16) != 0 ? AppUtils2.INSTANCE.getAssetLabel(asset) : null;
        } else {
            secondLine = null;
            thirdLine = null;
        }
        // While selected, the second and third lines show a loading placeholder.
        if ((j & 13) != 0) {
            if (z) {
                secondLine = "Loading..";
            }
            if (z) {
                thirdLine = "Loading..";
            }
        } else {
            // If neither selection nor asset changed, both lines stay null, but the setText block
            // below is skipped as well.
            secondLine = null;
            thirdLine = null;
        }
        if ((j & 12) != 0) {
            // The time is shown only when a value exists and is not blank; bit 128 then marks that
            // formatting is needed, and 64 marks the fallback.
            if (!hasLocation) {
                notBlank = false;
            }
            if ((j & 12) != 0) {
                if (notBlank) {
                    j |= 128;
                } else {
                    j |= 64;
                }
            }
        } else {
            notBlank = false;
        }
        // Example: a null timestamp makes hasLocation false, so notBlank is false, bit 64 is set,
        // nothing is formatted, and the fourth line takes the string resource.
        String lastReportedText = (j & 128) != 0 ? DateTimeUtils.INSTANCE.formatDateTimeShort(locationLastReported) : null;
        // j2 caches the asset-or-full mask, which is reused for the fourth line and for its
        // setText.
        long j2 = j & 12;
        // A missing or blank last reported location falls back to the no-location text.
        String fourthLine = j2 != 0 ? (!notBlank ? this.fourthText.getResources().getString(2131951774) : lastReportedText) : str;
        if ((j & 8) != 0) {
            // Fonts are set only on full invalidation, that is once after construction or after a
            // later invalidateAll.
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.firstText, this.firstText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.secondText, this.secondText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.thirdText, this.thirdText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.fourthText, this.fourthText.getResources().getString(2131952282));
        }
        if ((10 & j) != 0) {
            // Runs when the click listener changes or on full invalidation, passing null when
            // there is no listener.
            this.cardView.setOnClickListener(assetClickForwarder);
        }
        if ((9 & j) != 0) {
            this.progressBar.setVisibility(i2);
            this.fourthText.setVisibility(i);
        }
        if ((j & 13) != 0) {
            TextBindingAdapter.setText(this.secondText, secondLine);
            TextBindingAdapter.setText(this.thirdText, thirdLine);
        }
        if (j2 != 0) {
            TextBindingAdapter.setText(this.fourthText, fourthLine);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, replacing any pending bits with bit 8, which every mask in
            // executeBindings includes.
            this.mDirtyFlags = 8;
        }
        // requestRebind schedules executeBindings to run later rather than running it now.
        super.requestRebind();
    }

    private AssetCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] objArr) {
        // Cast order does not follow slot order: objArr[6] comes first, the root CardView is at 0,
        // the ID-only layouts are at 7 to 9, the progress bar at 3 and the text views at 1, 5, 4
        // and 2.
        super(bindingComponent, view, 0, (AppCompatTextView) objArr[6], (CardView) objArr[0], (RelativeLayout) objArr[7], (AppCompatImageView) objArr[8], (LinearLayout) objArr[9], (ContentLoadingProgressBar) objArr[3], (TextView) objArr[1], (TextView) objArr[5], (TextView) objArr[4], (TextView) objArr[2]);
        // Clears the binding tags that mapBindings used to find these views; setRootTag then links
        // the root view to this binding.
        this.titleText.setTag(null);
        this.cardView.setTag(null);
        this.progressBar.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        setRootTag(view);
        // Starts with all state dirty so the first pass binds everything.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(2131362269, 7);
        sViewsWithIds.put(2131362337, 8);
        sViewsWithIds.put(2131362416, 9);
    }

    /**
     * Wraps a listener so one instance can be reused while the listener it calls is swapped.
     */
    public static class AssetClickForwarder implements OnClickListener {
        private OnClickListener value;

        public AssetClickForwarder setListener(@Nullable OnClickListener onClickListener) {
            this.value = onClickListener;
            // Returns null for a null listener so the caller installs no listener rather than a
            // forwarder with nothing to call.
            return onClickListener == null ? null : this;
        }

        @Override
        public void onClick(@NonNull View view) {
            // Delegates to the listener stored by the most recent setListener.
            this.value.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts no variables by ID and returns false for every variableId.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Has no observed fields, so it never reports a change.
        return false;
    }
}
