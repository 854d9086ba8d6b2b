/*
 * Abstract binding base holding a header text, five section layouts, six value texts and three
 * other binding objects, all as final public fields set once. It also holds a click handler for
 * subclasses. Nothing here reads those fields; the behavior lives in a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SectionListBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView headerText;
    @NonNull
    public final LinearLayout sectionOne;
    @NonNull
    public final LinearLayout sectionTwo;
    @NonNull
    public final LinearLayout sectionThree;
    @NonNull
    public final LinearLayout sectionFour;
    @NonNull
    public final LinearLayout sectionFive;
    @NonNull
    public final PsapDetailBinding sectionHeader;
    @NonNull
    public final FormBaseBinding sectionDetail;
    @NonNull
    public final TextView valueOne;
    @NonNull
    public final TextView valueTwo;
    @NonNull
    public final TextView valueThree;
    @NonNull
    public final TextView valueFour;
    @NonNull
    public final TextView valueFive;
    @NonNull
    public final TextView valueSix;

    @NonNull
    public final BaseAssetDetailsBinding sectionFooter;
    /**
     * Protected so a subclass can store the handler from setClickHandler and read it while
     * binding.
     */
    protected View.OnClickListener clickHandler;

    /**
     * Each parameter is assigned, in order, to the field of the same name. The subclass decides
     * which bindings slot supplies each one.
     */
    protected SectionListBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final AppCompatTextView headerText
        , final LinearLayout sectionOne
        , final LinearLayout sectionTwo
        , final LinearLayout sectionThree
        , final LinearLayout sectionFour
        , final LinearLayout sectionFive
        , final PsapDetailBinding sectionHeader
        , final FormBaseBinding sectionDetail
        , final TextView valueOne
        , final TextView valueTwo
        , final TextView valueThree
        , final TextView valueFour
        , final TextView valueFive
        , final TextView valueSix
        , final BaseAssetDetailsBinding sectionFooter
    ) {
        // localFieldCount goes to ViewDataBinding unchanged; this class tracks no observable
        // fields itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionHeader = sectionHeader;
        this.sectionDetail = sectionDetail;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.sectionFooter = sectionFooter;
    }

    /**
     * Abstract; a subclass decides which of these views receive the handler.
     */
    public abstract void setClickHandler(@Nullable final android.view.View.OnClickListener clickHandler);

}
