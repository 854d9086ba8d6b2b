/*
 * Abstract binding base for a card row. It holds the card, a leading and a trailing icon, a
 * RelativeLayout and three text views passed in by a subclass, plus a click listener field for
 * subclasses to assign.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardRowBaseBinding
  extends ViewDataBinding
{
  /**
   * This field is protected and not final so that a subclass setter can assign it. Nothing in this
   * class reads it.
   */
  protected View.OnClickListener clickListener;
  public final CardView cardView;
  public final AppCompatImageView leadingIcon;
  public final AppCompatImageView trailingIcon;
  public final RelativeLayout rowLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView detailText;
  
  /**
   * Arguments are stored in declaration order, so two icons or text views passed in swapped order
   * would land in each other's fields.
   */
  protected CardRowBaseBinding(Object paramObject, View paramView, int paramInt, CardView cardView, AppCompatImageView paramAppCompatImageView1, AppCompatImageView paramAppCompatImageView2, RelativeLayout paramRelativeLayout, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3)
  {
    super(paramObject, paramView, paramInt);
    this.cardView = cardView;
    this.leadingIcon = paramAppCompatImageView1;
    this.trailingIcon = paramAppCompatImageView2;
    this.rowLayout = paramRelativeLayout;
    this.titleText = paramTextView1;
    this.subtitleText = paramTextView2;
    this.detailText = paramTextView3;
  }
}
