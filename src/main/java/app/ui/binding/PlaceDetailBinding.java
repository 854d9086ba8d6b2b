/*
 * Binds one place card. A Place supplies the trimmed address shown as the title and the business
 * name shown as a subtitle that is hidden when empty, an Integer sets the divider's background,
 * and a click listener reaches the card through a reusable PlaceClickDelegate. Each of the three
 * setters that marks a change stores its value, ORs its own dirty bit (place 0x1, icon 0x4,
 * listener 0x8), notifies observers of its property id and requests a rebind, while invalidateAll
 * sets 0x10. executeBindings snapshots the flags under the lock and runs only the blocks whose
 * mask meets a set bit; fonts are applied only on the 0x10 pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.R;

public class PlaceDetailBinding extends PlaceItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the text container is found by id (slot 5); the other five views carry binding tags
        // and fill slots 0 to 4: card 0, divider 1, icon 2, subtitle 3, title 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textContainer, 5);
    }
    // listeners
    private PlaceClickDelegate mPlaceListener;

    public PlaceDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlaceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Clears the tags mapBindings used for the five tagged views; setRootTag then links the
        // root to this binding.
        this.icon.setTag(null);
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Sets bit 0x1, which every place-dependent block reaches through mask 0x11.
     */
    @Override
    public void setPlace(@Nullable com.android.consumerapp.model.trip.places.Place Place) {
        this.mPlace = Place;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reaches only the divider block, through mask 0x14.
     */
    @Override
    public void setIconRes(@Nullable java.lang.Integer IconRes) {
        this.mIconRes = IconRes;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x8 reaches the delegate block and the card-listener block, through mask 0x18.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        this.mExpanded = Expanded;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of every mask executeBindings tests (0x11, 0x18, 0x10 and 0x14), so
            // this one bit reruns all blocks, including the font block that no setter reaches.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Lets the card keep one listener object across rebinds; setDelegate swaps the wrapped
     * listener and returns null for a null delegate, so a caller that attaches the result attaches
     * no wrapper.
     */
    public static class PlaceClickDelegate implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener mDelegate;

        public PlaceClickDelegate setDelegate(android.view.View.OnClickListener delegate) {
            mDelegate = delegate;
            return (delegate == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mDelegate.onClick(arg0); 
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int subtitleTextVISIBLE = 0;
        java.lang.String placeFormattedAddressTrim = null;
        java.lang.String placeBusinessName = null;
        android.view.View.OnClickListener ClickListener = null;
        java.lang.Integer iconRes = null;
        com.android.consumerapp.model.trip.places.Place Place = null;
        boolean jLangStringNotEmptyJ = false;
        java.lang.String placeFormattedAddress = null;
        PlaceClickDelegate PlaceListenerPlaceClick = null;
        // Snapshot and clear under the lock; a setter that runs after this point marks a new bit,
        // so its value is applied on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        iconRes = mIconRes;
        ClickListener = mClickListener;
        Place = mPlace;
        // Example: businessName "Cafe" and address "  Depot  " give the title "Depot" and a
        // VISIBLE subtitle (0). A null Place or an empty name gives a null or empty subtitle that
        // is GONE (8), and a null Place also leaves the title null.
        if ((dirtyFlags & 0x11L) != 0) {

            if (Place != null) {
                // read Place.formattedAddress
                placeFormattedAddress = Place.formattedAddress;
                // read Place.businessName
                placeBusinessName = Place.businessName;
            }
            // read Place.formattedAddress.trim()
            placeFormattedAddressTrim = (placeFormattedAddress) != null ? placeFormattedAddress.trim() : null;
            // read !TextUtils.isEmpty(Place.businessName)
            jLangStringNotEmptyJ = !android.text.TextUtils.isEmpty(placeBusinessName);
            if((dirtyFlags & 0x11L) != 0) {
                if(jLangStringNotEmptyJ) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read !TextUtils.isEmpty(Place.businessName) ? View.VISIBLE : View.GONE
            subtitleTextVISIBLE = ((jLangStringNotEmptyJ) ? (0) : (8));
        }
        // Only a non-null listener creates or reuses mPlaceListener; a null listener leaves
        // PlaceListenerPlaceClick null, so the card's listener is cleared at the end of the pass.
        if ((dirtyFlags & 0x18L) != 0) {

            if (ClickListener != null) {
                // wrap ClickListener in the reusable delegate
                PlaceListenerPlaceClick = (ClickListener != null) ? (ClickListener == null ? null : (mPlaceListener == null ? (mPlaceListener = new PlaceClickDelegate()) : mPlaceListener).setDelegate(ClickListener)) : null;
            }
        }
        // The icon and title share one font name resource and the subtitle uses another; fonts are
        // applied only on the full pass.
        if ((dirtyFlags & 0x10L) != 0) {

            app.util.BindingAdapters.setTextViewFont(this.icon, this.icon.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131951673));
        }
        // safeUnbox turns a null iconRes into 0, and the value is converted as a color into a
        // drawable for the divider's background.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(iconRes)));
        }
        // Applies the trimmed address, business name and visibility worked out in the first block,
        // which ran under the same mask.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, placeFormattedAddressTrim);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, placeBusinessName);
            this.subtitleText.setVisibility(subtitleTextVISIBLE);
        }
        // Attaches the shared delegate, or null, to the whole card.
        if ((dirtyFlags & 0x18L) != 0) {

            this.card.setOnClickListener(PlaceListenerPlaceClick);
        }
    }

    /**
     * The layout exposes no variable ids here, so every id is rejected with false.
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
