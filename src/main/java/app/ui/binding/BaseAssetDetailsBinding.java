/*
 * Holds the views of the asset details layout as public final fields, along with the AssetDetails
 * model and click listener that subclasses bind. Subclasses supply the views through the
 * constructor and implement the two setters. The class itself only assigns fields and forwards the
 * component, root and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.model.AssetDetails;

public abstract class BaseAssetDetailsBinding extends ViewDataBinding {

    /**
     * Written by the subclass setter and read in its executeBindings; a null value leads to null
     * text being bound.
     */
    protected AssetDetails assetDetails;
    public final RelativeLayout actionLayout;
    public final TextView actionLabel;
    public final TextView actionValue;
    /**
     * Typed as a plain View, so any widget kind can fill this slot.
     */
    public final View divider;

    public final TextView labelOne;
    public final TextView labelThree;
    public final TextView labelTwo;

    public final AppCompatImageView iconFive;
    public final AppCompatImageView iconFour;
    public final RelativeLayout iconRowLayout;

    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final AppCompatImageView iconThree;

    public final RelativeLayout footerLayout;
    public final LinearLayout locationLayout;

    /**
     * The implementation shown stores the model, marks it dirty and requests a rebind instead of
     * touching views directly.
     */
    public abstract void setAssetDetails(AssetDetails assetDetails);

    /**
     * Protected so the subclass setter can assign it.
     */
    protected View.OnClickListener clickListener;

    public final RelativeLayout headerLayout;
    public final CardView photoCard;
    public final TextView statusText;
    public final TextView titleText;

    public final TextView valueOne;
    public final TextView valueThree;
    public final TextView valueTwo;

    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Parameters come in layout order, which differs from the field declaration order; the
     * subclass passes its bindings slots in exactly this order, so reordering parameters here
     * requires changing that call as well.
     */
    protected BaseAssetDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RelativeLayout headerLayout, TextView statusText, TextView titleText, CardView photoCard,
                                      AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree,
                                      AppCompatImageView iconFour, AppCompatImageView iconFive, RelativeLayout iconRowLayout,
                                      LinearLayout locationLayout, TextView labelOne, TextView valueOne, TextView valueTwo,
                                      RelativeLayout footerLayout, TextView labelTwo, TextView labelThree, TextView valueThree,
                                      View divider, RelativeLayout actionLayout, TextView actionLabel, TextView actionValue) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each final view field is assigned once here; a null argument is stored as null.
        this.headerLayout = headerLayout;
        this.statusText = statusText;
        this.titleText = titleText;
        this.photoCard = photoCard;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconRowLayout = iconRowLayout;
        this.locationLayout = locationLayout;
        this.labelOne = labelOne;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.footerLayout = footerLayout;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.valueThree = valueThree;
        this.divider = divider;
        this.actionLayout = actionLayout;
        this.actionLabel = actionLabel;
        this.actionValue = actionValue;
    }
}
