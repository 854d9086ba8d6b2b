/*
 * Serves as a shared base for two form layouts. One constructor fills a card form with icons,
 * rows, four edit fields and two texts. The other fills a screen with a title, an input field,
 * buttons, a footer, an error message and a toolbar. Whichever constructor runs, the fields of the
 * other group stay null, so code must only touch the group that was passed in. Click handling is
 * left to subclasses through the abstract setClickListener, with two protected listener fields
 * available to them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FormBaseBinding extends ViewDataBinding {
    /**
     * These fields are non-final so that either constructor can leave them unset; this class
     * assigns them only in the first constructor.
     */
    @NonNull
    public CardView cardView;
    @NonNull
    public AppCompatImageView firstIcon;
    @NonNull
    public AppCompatImageView secondIcon;
    @NonNull
    public AppCompatImageView thirdIcon;
    @NonNull
    public AppCompatImageView fourthIcon;
    @NonNull
    public AppCompatImageView fifthIcon;
    @NonNull
    public LinearLayout firstRow;
    @NonNull
    public LinearLayout fourthRow;
    @NonNull
    public LinearLayout notesRow;
    @NonNull
    public AppCompatEditText nameField;
    @NonNull
    public AppCompatEditText emailField;
    @NonNull
    public AppCompatEditText phoneField;
    @NonNull
    public AppCompatEditText addressField;
    @NonNull
    public TextView titleText;
    @NonNull
    public TextView subtitleText;
    @NonNull
    public View dividerView;
    @NonNull
    public LinearLayout secondRow;
    @NonNull
    public LinearLayout thirdRow;

    /**
     * The listener slot that ContactFormBinding.setClickListener writes; the clickListener field
     * further down is a separate slot.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Parameters are not in declaration order. secondRow and thirdRow come right after firstRow,
     * and notesRow sits between phoneField and addressField. Each value still lands in its
     * same-named field.
     */
    protected FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView, AppCompatImageView firstIcon, AppCompatImageView secondIcon,
        AppCompatImageView thirdIcon, AppCompatImageView fourthIcon, AppCompatImageView fifthIcon,
        LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow,
        AppCompatEditText nameField, AppCompatEditText emailField, AppCompatEditText phoneField,
        LinearLayout notesRow, AppCompatEditText addressField, TextView titleText, TextView subtitleText,
        View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.nameField = nameField;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.notesRow = notesRow;
        this.addressField = addressField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }

    // The form screen's views (second constructor); the first constructor leaves them null.
    @Nullable
    protected View.OnClickListener clickListener;
    public ConstraintLayout containerLayout;
    public BooleanTextBinding errorMessage;
    public TextView firstButton;
    public LinearLayout footerLayout;
    public TextView footerText;
    public TextView hintView;
    public AppCompatEditText inputField;
    public ToolbarOnboardingBinding onboardingToolbar;
    public TextView secondButton;
    public TextView thirdButton;
    public TextView titleView;

    /**
     * Sets only the second group of fields and leaves every card-form field null.
     */
    protected FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ConstraintLayout containerLayout, AppCompatEditText inputField, LinearLayout footerLayout, BooleanTextBinding errorMessage, ToolbarOnboardingBinding onboardingToolbar, TextView firstButton, TextView hintView, TextView secondButton, TextView thirdButton, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.inputField = inputField;
        this.footerLayout = footerLayout;
        this.errorMessage = errorMessage;
        this.onboardingToolbar = onboardingToolbar;
        this.firstButton = firstButton;
        this.hintView = hintView;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.footerText = footerText;
    }

    /**
     * Each subclass decides whether storing a listener also schedules a rebind.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
