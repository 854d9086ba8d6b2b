/*
 * Abstract binding base for a form with five text input fields, each paired with its
 * TextInputLayout, plus a toolbar, three image views, a button, two constraint layouts, a
 * guideline and eight text views. A subclass such as ProfileEditBinding resolves the views and
 * passes them to the constructor, which stores each in a final public field. The class has no
 * setters or binding logic of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RegistrationFormBaseBinding
  extends ViewDataBinding
{
  public final AppCompatImageView backButton;
  public final AppCompatImageView clearButton;
  public final AppCompatButton actionText;
  public final ConstraintLayout mainLayout;
  public final ConstraintLayout secondaryLayout;
  /**
   * Input fields and their wrapping layouts alternate in the constructor, edit text first, so a
   * subclass passes them as five pairs.
   */
  public final TextInputEditText emailInput;
  public final TextInputLayout emailLayout;
  public final TextInputEditText passwordInput;
  public final TextInputLayout passwordLayout;
  public final TextInputEditText phoneInput;
  public final TextInputLayout phoneLayout;
  public final TextInputEditText nameInput;
  public final TextInputLayout nameLayout;
  public final TextInputEditText addressInput;
  public final TextInputLayout addressLayout;
  public final Guideline guideline;
  public final AppCompatImageView headerImage;
  public final Toolbar toolbar;
  /**
   * The eight text views are filled from the last eight parameters in order. For example,
   * ProfileEditBinding passes slot 20 first, which becomes subtitleText, and slot 16 last, which
   * becomes titleText.
   */
  public final AppCompatTextView subtitleText;
  public final AppCompatTextView detailText;
  public final AppCompatTextView hintText;
  public final AppCompatTextView captionText;
  public final AppCompatTextView errorText;
  public final AppCompatTextView footerText;
  public final AppCompatTextView helperText;
  public final AppCompatTextView titleText;
  
  /**
   * The constructor takes 26 views, each stored by position. Two views of the same type passed in
   * swapped order would compile and bind to each other's fields.
   */
  protected RegistrationFormBaseBinding(Object paramObject, View paramView, int paramInt, AppCompatImageView paramAppCompatImageView1, AppCompatImageView paramAppCompatImageView2, AppCompatButton paramAppCompatButton, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2, TextInputEditText paramTextInputEditText1, TextInputLayout paramTextInputLayout1, TextInputEditText paramTextInputEditText2, TextInputLayout paramTextInputLayout2, TextInputEditText paramTextInputEditText3, TextInputLayout paramTextInputLayout3, TextInputEditText paramTextInputEditText4, TextInputLayout paramTextInputLayout4, TextInputEditText paramTextInputEditText5, TextInputLayout paramTextInputLayout5, Guideline paramGuideline, AppCompatImageView paramAppCompatImageView3, Toolbar paramToolbar, AppCompatTextView paramAppCompatTextView1, AppCompatTextView paramAppCompatTextView2, AppCompatTextView paramAppCompatTextView3, AppCompatTextView paramAppCompatTextView4, AppCompatTextView paramAppCompatTextView5, AppCompatTextView paramAppCompatTextView6, AppCompatTextView paramAppCompatTextView7, AppCompatTextView paramAppCompatTextView8)
  {
    // The first three arguments go unchanged to ViewDataBinding: the binding component, the root
    // view and the count of observable local fields.
    super(paramObject, paramView, paramInt);
    this.backButton = paramAppCompatImageView1;
    this.clearButton = paramAppCompatImageView2;
    this.actionText = paramAppCompatButton;
    this.mainLayout = paramConstraintLayout1;
    this.secondaryLayout = paramConstraintLayout2;
    this.emailInput = paramTextInputEditText1;
    this.emailLayout = paramTextInputLayout1;
    this.passwordInput = paramTextInputEditText2;
    this.passwordLayout = paramTextInputLayout2;
    this.phoneInput = paramTextInputEditText3;
    this.phoneLayout = paramTextInputLayout3;
    this.nameInput = paramTextInputEditText4;
    this.nameLayout = paramTextInputLayout4;
    this.addressInput = paramTextInputEditText5;
    this.addressLayout = paramTextInputLayout5;
    this.guideline = paramGuideline;
    this.headerImage = paramAppCompatImageView3;
    this.toolbar = paramToolbar;
    this.subtitleText = paramAppCompatTextView1;
    this.detailText = paramAppCompatTextView2;
    this.hintText = paramAppCompatTextView3;
    this.captionText = paramAppCompatTextView4;
    this.errorText = paramAppCompatTextView5;
    this.footerText = paramAppCompatTextView6;
    this.helperText = paramAppCompatTextView7;
    this.titleText = paramAppCompatTextView8;
  }
}
