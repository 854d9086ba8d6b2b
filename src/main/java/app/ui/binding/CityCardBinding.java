/*
 * Base for a card binding that exposes a guideline, a divider, the card and two text views as
 * final fields, each set once in the constructor. Subclasses implement the three setters, which
 * store a click listener, a position and a CityPlaces value in the protected fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.trip.places.CityPlaces;

public abstract class CityCardBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final View divider;
    public final CardView card;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Boxed, so it stays null until a subclass stores a position.
     */
    protected Integer position;
    protected View.OnClickListener clickListener;
    protected CityPlaces cityPlaces;

    protected CityCardBinding(Object component, View view, int i, Guideline guideline, View divider,
                            CardView card, TextView titleText, TextView subtitleText) {
        super(component, view, i);

        this.guideline = guideline;
        this.divider = divider;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setClickListener(View.OnClickListener view);

    public abstract void setPosition(Integer position);

    public abstract void setCityPlaces(CityPlaces cityPlaces);
}
