/*
 * Abstract data-binding base that keeps an icon image, a content LinearLayout and a label text
 * view. A subclass constructor supplies them, and they are exposed as final public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BarRowBaseBinding
  extends ViewDataBinding
{
  public final AppCompatImageView iconView;
  public final LinearLayout contentLayout;
  public final AppCompatTextView labelText;
  
  /**
   * Views are stored positionally, so a subclass must pass them in icon, layout, label order.
   */
  protected BarRowBaseBinding(Object paramObject, View paramView, int paramInt, AppCompatImageView paramAppCompatImageView, LinearLayout paramLinearLayout, AppCompatTextView paramAppCompatTextView)
  {
    super(paramObject, paramView, paramInt);
    this.iconView = paramAppCompatImageView;
    this.contentLayout = paramLinearLayout;
    this.labelText = paramAppCompatTextView;
  }
}
