/*
 * Declares the views of a trip detail screen: a header, a summary card, a map container, icons,
 * eleven value text views, a caption, four footers and two dividers. It also declares six
 * @Bindable inputs: a trip, a click listener, and start, end, distance and duration texts. The
 * constructor assigns each view field once, and concrete subclasses decide through the abstract
 * setters how each input is stored and shown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.model.Trip;

public abstract class TripDetailBaseBinding extends ViewDataBinding {

    public final android.widget.LinearLayout bodyLayout;
    public final AppCompatTextView captionText;
    @NonNull
    public final RelativeLayout mapContainer;
    @NonNull
    public final AppCompatImageView endIcon;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final AppCompatImageView headerIcon;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final AppCompatTextView titleText;
    public final TextView subtitleText;
    @NonNull
    public final CardView summaryCard;
    public final TextView footerOne;
    public final TextView footerTwo;
    public final TextView footerThree;
    public final TextView footerFour;
    @NonNull
    public final AppCompatImageView menuIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final AppCompatImageView startIcon;
    public final View dividerTop;
    public final View dividerBottom;
    public final TextView firstValue;
    public final TextView secondValue;
    public final TextView thirdValue;
    public final TextView fourthValue;
    public final TextView fifthValue;
    public final TextView sixthValue;
    public final TextView seventhValue;
    public final TextView eighthValue;
    public final TextView ninethValue;
    public final TextView tenthValue;
    public final TextView eleventhValue;
    /**
     * All six bindable inputs are null after construction, because the constructor never assigns
     * them.
     */
    @Bindable
    protected Trip trip;
    @Bindable
    protected View.OnClickListener clickListener;
    /**
     * Start, distance, duration and end are held as separate Strings with their own setters, so
     * they can change independently of setTrip.
     */
    @Bindable
    protected String startText;
    @Bindable
    protected String distanceText;
    @Bindable
    protected String durationText;
    @Bindable
    protected String endText;

    /**
     * Many parameters share a type: eleven value TextViews, four footers, several image views and
     * linear layouts. Callers must keep this exact order, and the two dividers come last in the
     * parameter list.
     */
    protected TripDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, AppCompatImageView headerIcon, LinearLayout bodyLayout,
                                    CardView summaryCard, RelativeLayout mapContainer, AppCompatImageView startIcon, AppCompatImageView endIcon,
                                    AppCompatImageView menuIcon, LinearLayout actionLayout, AppCompatTextView titleText, TextView subtitleText,
                                    AppCompatImageView leftIcon, AppCompatImageView rightIcon, TextView firstValue, TextView secondValue,
                                    TextView thirdValue, TextView fourthValue, TextView fifthValue, TextView sixthValue, TextView seventhValue,
                                    TextView eighthValue, TextView ninethValue, TextView tenthValue, TextView eleventhValue, AppCompatTextView captionText,
                                    TextView footerOne, TextView footerTwo, TextView footerThree, TextView footerFour,
                                    View dividerTop, View dividerBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.headerIcon = headerIcon;
        this.bodyLayout = bodyLayout;
        this.summaryCard = summaryCard;
        this.mapContainer = mapContainer;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.menuIcon = menuIcon;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.eighthValue = eighthValue;
        this.ninethValue = ninethValue;
        this.tenthValue = tenthValue;
        this.eleventhValue = eleventhValue;
        this.captionText = captionText;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        this.footerThree = footerThree;
        this.footerFour = footerFour;

    }

    /**
     * Each setter accepts null, and the implementing subclass decides what a null value does.
     */
    public abstract void setStartText(@Nullable String startText);

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    public abstract void setEndText(@Nullable String endText);

    public abstract void setDistanceText(@Nullable String distanceText);

    public abstract void setDurationText(@Nullable String durationText);

    /**
     * Takes the trip model type imported in this file, which differs from the trip model type the
     * trip card binding uses.
     */
    public abstract void setTrip(@Nullable Trip trip);
}
