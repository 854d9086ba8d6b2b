/*
 * Binds a city card: a CityPlaces model fills the title and subtitle texts, a position value
 * becomes the divider background, and a click listener is attached to the card. Each setter stores
 * its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the object lock and updates only the views whose masks match. Bit 0x1 is
 * the model, 0x2 the position, 0x4 the listener and 0x8 a full rebind, which every mask in
 * executeBindings includes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public class CityPlacesCardBinding extends CityCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // container is the only view located by id. It lands at slot 4 of the array that
        // mapBindings fills, and the private constructor passes that slot on as the Guideline.
        sViewsWithIds.put(com.android.consumerapp.R.id.container, 4);
    }
    // listeners
    @Nullable
    private CardClickWrapper mClickListenerNewAppUiBindingCityPlacesCardBindingImplaccept0;

    public CityPlacesCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns five view slots. The private constructor casts
        // each slot to the type the superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CityPlacesCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Guideline) bindings[4]
                , (View) bindings[1]
                , (CardView) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                );
        // mapBindings has already located these views, so the tags it used to find them are
        // cleared.
        this.divider.setTag(null);
        this.card.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones start value of mDirtyFlags with 0x8, so the first
        // bind is a full one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind is the single bit 0x8. Because every mask below includes it, all
                // views are rewritten even though the variable bits stay clear.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCityPlaces(@Nullable com.android.consumerapp.model.trip.places.CityPlaces CityPlaces) {
        this.cityPlaces = CityPlaces;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.consumerapp.model.trip.places.CityPlaces cityPlaces = this.cityPlaces;
        java.lang.String cityPlacesCityName = null;
        java.lang.Integer position = this.position;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String cityPlacesPlacesVisited = null;
        CardClickWrapper clickListenerNewAppUiBindingCityPlacesCardBindingImplaccept = null;

        // Mask 0x9 matches a model change or a full rebind. If the model is null, both strings
        // stay null and the two texts are set to null below.
        if ((dirtyFlags & 0x9L) != 0) {


                if (cityPlaces != null) {
                    // read cityPlaces.cityName
                    cityPlacesCityName = cityPlaces.getCityName();
                    // read cityPlaces.placesVisited
                    cityPlacesPlacesVisited = cityPlaces.getPlacesVisited();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // read (clickListener) != (null)
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {




                    if (mClickListenerNewAppUiBindingCityPlacesCardBindingImplaccept0 == null) {
                        mClickListenerNewAppUiBindingCityPlacesCardBindingImplaccept0 = new CardClickWrapper();
                    }
                    // setValue returns the wrapper for a non-null listener. If the listener is
                    // null, this block is skipped and the card receives null, which removes its
                    // click listener.
                    clickListenerNewAppUiBindingCityPlacesCardBindingImplaccept = mClickListenerNewAppUiBindingCityPlacesCardBindingImplaccept0.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The position integer is used directly as a color and wrapped in a drawable for the
            // divider. safeUnbox turns a null position into 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(position)));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.card.setOnClickListener(clickListenerNewAppUiBindingCityPlacesCardBindingImplaccept);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // No variable affects the fonts, so they are applied only on a full rebind. Each font
            // is passed as a string read from the view's resources.
            app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131951673));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.subtitleText, cityPlacesPlacesVisited);
            com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.titleText, cityPlacesCityName);
        }
    }
    // Listener Stub Implementations
    public static class CardClickWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public CardClickWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null listener lets the caller hand the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is reported as unhandled; values arrive through the typed setters
        // above.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
