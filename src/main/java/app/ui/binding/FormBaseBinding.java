package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base that holds the views of the form layout. Subclasses cast each view out of their
 * bindings array and pass it in here. Every field is final and set once, in the constructor.
 */
public abstract class FormBaseBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final AppCompatImageView thirdIcon;
    @NonNull
    public final AppCompatImageView fourthIcon;
    @NonNull
    public final AppCompatImageView fifthIcon;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout fourthRow;
    @NonNull
    public final LinearLayout notesRow;
    @NonNull
    public final AppCompatEditText nameField;
    @NonNull
    public final AppCompatEditText emailField;
    @NonNull
    public final AppCompatEditText phoneField;
    @NonNull
    public final AppCompatEditText addressField;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final LinearLayout thirdRow;

    /**
     * Subclasses store the listener here through setClickListener. This class never reads it.
     */
    protected View.OnClickListener mClickListener;

    /**
     * The parameter order differs from the field order: the rows run first to fourth, and notesRow
     * comes after phoneField. Callers must follow this parameter order. Many views share a type,
     * so a swapped argument still compiles but binds the wrong view.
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

    /**
     * Each concrete layout decides whether setting the listener also schedules a rebind.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
