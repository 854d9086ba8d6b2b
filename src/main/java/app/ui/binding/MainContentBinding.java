/*
 * Declares the views of a main content screen: a coordinator layout, a progress bar, a recycler
 * view, two cards, a floating button, several layouts and labels, and a nested toolbar binding. It
 * also declares three @Bindable inputs: a click listener, a touch listener and a selected state.
 * The constructor assigns every view field once, and the abstract setters leave storing and
 * applying the inputs to concrete subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MainContentBinding extends ViewDataBinding {

    public final AppCompatImageView arrowImage;
    public final androidx.cardview.widget.CardView cardView;
    public final AppCompatImageView chevronImage;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton floatingButton;
    public final LinearLayout infoLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    public final LinearLayout footerLayout;
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.cardview.widget.CardView secondaryCard;
    @Bindable
    protected android.view.View.OnClickListener clickListener;
    /**
     * A boxed Boolean rather than a primitive, so it has three states: true, false and null. It
     * stays null until a setter assigns it, because the constructor never does.
     */
    @Bindable
    protected java.lang.Boolean selectedState;
    @Bindable
    protected android.view.View.OnTouchListener touchListener;
    @NonNull
    public final AbstractToolbarBinding toolbarBinding;
    public final TextView titleText;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;

    /**
     * Several parameters share a type: two CardViews, two LinearLayouts, two AppCompatImageViews
     * and four label TextViews. A caller that swaps two of them still compiles but binds the wrong
     * view. The toolbar parameter mainToolbar is stored in toolbarBinding.
     */
    protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView cardView, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
                                 com.google.android.material.floatingactionbutton.FloatingActionButton floatingButton, android.widget.LinearLayout infoLayout, RelativeLayout contentLayout, android.widget.LinearLayout footerLayout,
                                 androidx.core.widget.ContentLoadingProgressBar progressBar, androidx.cardview.widget.CardView secondaryCard, TextView titleText, androidx.appcompat.widget.AppCompatImageView chevronImage, androidx.recyclerview.widget.RecyclerView recyclerView,
                                 androidx.appcompat.widget.AppCompatImageView arrowImage, AbstractToolbarBinding mainToolbar, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.coordinatorLayout = coordinatorLayout;
        this.floatingButton = floatingButton;
        this.infoLayout = infoLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.secondaryCard = secondaryCard;
        this.titleText = titleText;
        this.chevronImage = chevronImage;
        this.recyclerView = recyclerView;
        this.arrowImage = arrowImage;
        this.toolbarBinding = mainToolbar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    /**
     * Takes a nullable Boolean, so a null argument is a separate state from false.
     */
    public abstract void setSelectedState(@Nullable java.lang.Boolean selectedState);

    public abstract void setTouchListener(@Nullable android.view.View.OnTouchListener touchListener);
}
