/*
 * Binding for a layout with a ConstraintLayout root, one RecyclerView and no bound expressions.
 * The public constructor collects two views: the root in slot 0 and the list, found by id, in slot
 * 1. executeBindings only clears the dirty bit that invalidateAll sets, so hasPendingBindings
 * turns false after each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListBinding
  extends RecyclerBaseBinding
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds;
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewsWithIds = localSparseIntArray;
    // The single id entry maps the list view to slot 1, which the private constructor casts to
    // RecyclerView.
    localSparseIntArray.put(2131362702, 1);
  }
  
  public RecyclerListBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 2, includedLayouts, viewsWithIds));
  }
  
  @Override
  protected void executeBindings()
  {
    // There is nothing to bind, so a pass just clears the dirty bits.
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // One bit is enough with no variables. It only keeps hasPendingBindings true until the next
      // pass.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  private RecyclerListBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The count passed for observable local fields is 0, which matches onFieldChange never
    // reporting a change.
    super(paramDataBindingComponent, paramView, 0, (RecyclerView) paramArrayOfObject[1]);
    this.rootLayout = (ConstraintLayout) paramArrayOfObject[0];
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
