/*
 * Concrete binding for a layout with a LinearLayout root, a button and a text view, none of which
 * receive bound values. The public constructor scans the view tree into a three-slot array, and
 * the private constructor hands slots 2 and 1 to the base class. invalidateAll sets the single
 * dirty bit, and the next pass of executeBindings only clears it again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ButtonBarBinding
  extends ButtonBaseBinding
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds;
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewsWithIds = localSparseIntArray;
    // Each entry ties a view id to a slot of the bindings array that mapBindings fills. Slot 0 is
    // the root, so three slots are requested.
    localSparseIntArray.put(2131363022, 1);
    viewsWithIds.put(2131361965, 2);
  }
  
  public ButtonBarBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 3, includedLayouts, viewsWithIds));
  }
  
  @Override
  protected void executeBindings()
  {
    // There are no expressions to evaluate, so a pass only clears the dirty bits, which makes
    // hasPendingBindings return false.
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
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  private ButtonBarBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The slot numbers cast here must agree with the id table above, or the casts will fail at
    // runtime.
    super(paramDataBindingComponent, paramView, 0, (AppCompatButton) paramArrayOfObject[2], (AppCompatTextView) paramArrayOfObject[1]);
    this.rootLayout = (LinearLayout) paramArrayOfObject[0];
    // The root layout's tag is cleared before setRootTag attaches this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No layout variables are declared, so every variable id is rejected and nothing is
        // stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
