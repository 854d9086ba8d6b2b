/*
 * Abstract binding base for a screen with a text input, several text views, a clickable
 * LinearLayout and two included sub-bindings, a toolbar and an error message. Subclasses pass the
 * views through the constructor and implement the two setters that fill the protected click and
 * touch listener fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ListingActionsBaseBinding
  extends ViewDataBinding
{
  /**
   * These listeners are stored here but attached to views only by the subclass's executeBindings.
   */
  protected View.OnClickListener clickListener;
  protected View.OnTouchListener touchListener;
  public final TextView titleView;
  public final ConstraintLayout rootLayout;
  public final AppCompatEditText inputField;
  public final LinearLayout imageButton;
  /**
   * Included layouts have their own binding objects. ListingActionsBinding registers both as
   * contained bindings and forwards invalidation and execution to them.
   */
  public final BooleanTextBinding errorMessageInclude;
  public final ToolbarOnboardingBinding toolbarInclude;
  public final TextView hintText;
  public final TextView helperText;
  public final TextView captionText;
  public final TextView errorText;
  public final TextView dialogView;
  
  protected ListingActionsBaseBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, ConstraintLayout paramConstraintLayout, AppCompatEditText paramAppCompatEditText, LinearLayout paramLinearLayout, BooleanTextBinding paramBooleanTextBinding, ToolbarOnboardingBinding paramToolbarOnboardingBinding, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6)
  {
    super(paramObject, paramView, paramInt);
    this.titleView = paramTextView1;
    this.rootLayout = paramConstraintLayout;
    this.inputField = paramAppCompatEditText;
    this.imageButton = paramLinearLayout;
    this.errorMessageInclude = paramBooleanTextBinding;
    this.toolbarInclude = paramToolbarOnboardingBinding;
    this.hintText = paramTextView2;
    this.helperText = paramTextView3;
    this.captionText = paramTextView4;
    this.errorText = paramTextView5;
    this.dialogView = paramTextView6;
  }
  
  /**
   * ListingActionsBinding stores the listener and schedules a rebind that wraps it in a reused
   * handler. Passing null leaves the target views with no click listener.
   */
  public abstract void setClickHandler(View.OnClickListener paramOnClickListener);
  
  /**
   * Same contract as setClickHandler, applied to the input field's touch listener.
   */
  public abstract void setTouchHandler(View.OnTouchListener paramOnTouchListener);
}
