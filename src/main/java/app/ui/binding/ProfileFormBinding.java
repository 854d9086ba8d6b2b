/*
 * Declares the views of a profile form: six TextInputEditText fields (name, email, phone, address,
 * zip, notes), each with a TextInputLayout, plus a save button, an action row, a status text,
 * title and subtitle texts, a scroll view, a container and an AbstractToolbarBinding header. Three
 * @Bindable listeners (click, focus change and touch) are held for a subclass to bind, and no
 * setters for them are declared here. The constructor only stores what a subclass has already
 * located, taking each argument in the position it was passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ProfileFormBinding extends ViewDataBinding {
    @NonNull
    public final Button saveButton;
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText phoneInput;
    @NonNull
    public final TextInputEditText addressInput;
    @NonNull
    public final TextInputEditText zipInput;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputEditText notesInput;
    @NonNull
    public final TextInputLayout addressLayout;
    @NonNull
    public final TextInputLayout zipLayout;
    @NonNull
    public final TextInputLayout notesLayout;
    @NonNull
    public final LinearLayout actions;
    @NonNull
    public final TextView status;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final AbstractToolbarBinding header;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final NestedScrollView scrollView;
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected View.OnFocusChangeListener mFocusListener;
    @Bindable
    protected View.OnTouchListener mTouchListener;

    /**
     * Six TextInputEditText and six TextInputLayout parameters share types, so the compiler cannot
     * catch two of them passed in swapped order. A subclass must keep the exact parameter order,
     * because each argument lands in the field of the same name.
     */
    protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button saveButton, TextInputEditText nameInput, TextInputEditText emailInput,
        TextInputEditText phoneInput, TextInputEditText addressInput, TextInputEditText zipInput,
        TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout,
        TextInputEditText notesInput, TextInputLayout addressLayout, TextInputLayout zipLayout,
        TextInputLayout notesLayout, LinearLayout actions, TextView status,
        RelativeLayout container, AbstractToolbarBinding header, AppCompatTextView title,
        TextView subtitle, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.zipInput = zipInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.notesInput = notesInput;
        this.addressLayout = addressLayout;
        this.zipLayout = zipLayout;
        this.notesLayout = notesLayout;
        this.actions = actions;
        this.status = status;
        this.container = container;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.scrollView = scrollView;
    }
}
