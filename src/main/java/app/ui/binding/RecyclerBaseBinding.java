/*
 * Abstract binding base that exposes a single RecyclerView, supplied by a subclass constructor, as
 * a final public field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding
  extends ViewDataBinding
{
  public final RecyclerView recyclerView;
  
  protected RecyclerBaseBinding(Object paramObject, View paramView, int paramInt, RecyclerView recyclerView)
  {
    super(paramObject, paramView, paramInt);
    this.recyclerView = recyclerView;
  }
}
