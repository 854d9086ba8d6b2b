/*
 * Declares the six views of a place card and four @Bindable values (a Place, an Integer, a click
 * listener and a Boolean) that subclasses such as PlaceDetailBinding set through the abstract
 * setters and read in their binding pass. The constructor stores views that the subclass has
 * already taken out of its mapBindings array; it does no lookup itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.trip.places.Place;

public abstract class PlaceItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final CardView card;
    // variables
    @Bindable
    protected Place mPlace;
    @Bindable
    protected Integer mIconRes;
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected Boolean mExpanded;

    protected PlaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView icon,
        LinearLayout container, View divider, TextView titleText, TextView subtitleText,
        CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.card = card;
    }

    /**
     * In PlaceDetailBinding, setPlace, setIconRes and setClickListener mark a dirty bit and
     * request a rebind, while setExpanded only stores its value.
     */
    public abstract void setPlace(@Nullable Place Place);

    public abstract void setIconRes(@Nullable Integer IconRes);

    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

    public abstract void setExpanded(@Nullable Boolean Expanded);
}
