/*
 * Wires a click listener and a touch listener into a form layout that includes a toolbar and an
 * error-message sub-layout, and applies a background and fonts to the input and text views. Each
 * setter stores its listener, sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the lock, wraps each listener in a cached delegating handler, and attaches
 * it to the matching views. Every pass and invalidation is forwarded to the two included bindings,
 * and hasPendingBindings also reports their pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.resources.DrawableResolver;
import app.util.BindingAdapters;

public class ListingActionsBinding
  extends ListingActionsBaseBinding
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewsWithIds;
  private ClickHandler clickHolder;
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootContainer;
  private TouchHandler touchHolder;
  
  static
  {
    // The size 12 matches the slot count passed to mapBindings.
    IncludedLayouts localIncludedLayouts = new ViewDataBinding.IncludedLayouts(12);
    includedLayouts = localIncludedLayouts;
    // mapBindings creates the toolbar layout found inside the view at slot 1 as its own binding
    // and stores it at slot 8. The layout name and layout id select which layout is inflated
    // there.
    localIncludedLayouts.setIncludes(1, new String[]{"toolbar_onboarding"}, new int[]{8}, new int[]{2131558674});
    // The error-message layout inside the view at slot 4 becomes a sub-binding stored at slot 9.
    localIncludedLayouts.setIncludes(4, new String[]{"layout_error_msg"}, new int[]{9}, new int[]{2131558560});
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewsWithIds = localSparseIntArray;
    // Views found by id land in slots 10 and 11, which the constructor passes as dialogView and
    // errorText.
    localSparseIntArray.put(2131363068, 10);
    viewsWithIds.put(2131363065, 11);
  }
  
  public ListingActionsBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 12, includedLayouts, viewsWithIds));
  }
  
  @Override
  public void setClickHandler(View.OnClickListener paramOnClickListener)
  {
    this.clickListener = paramOnClickListener;
    synchronized (this)
    {
      // Bit 0x8 is tested only through the 0x18 mask. Example: after this call, the click handler
      // is rebound and the three text views get it, while the touch and font steps are skipped.
      this.dirtyFlags |= 0x8;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  
  @Override
  public void setTouchHandler(View.OnTouchListener paramOnTouchListener)
  {
    this.touchListener = paramOnTouchListener;
    synchronized (this)
    {
      // Bit 0x4 falls under the 0x14 mask, so only the input field's touch listener is redone.
      this.dirtyFlags |= 0x4;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    View.OnTouchListener localOnTouchListener = this.touchListener;
    View.OnClickListener localOnClickListener = this.clickListener;
    ClickHandler callback = null;
    TouchHandler localTouchHandler;
    // A handler is built only when bit 0x4 or 0x10 is set and a listener exists. With a null
    // listener, localTouchHandler stays null and the input field's touch listener is cleared.
    if (((l & 0x14) != 0L) && (localOnTouchListener != null))
    {
      // The handler is created once and reused. Later rebinds only swap its delegate, so the views
      // keep receiving the same listener instance.
      TouchHandler localTouchHandler1 = this.touchHolder;
      if (localTouchHandler1 == null)
      {
        localTouchHandler1 = new TouchHandler();
        this.touchHolder = localTouchHandler1;
      }
      localTouchHandler = localTouchHandler1.bindListener(localOnTouchListener);
    } else {
      localTouchHandler = null;
    }
    if (((l & 0x18) != 0L) && (localOnClickListener != null))
    {
      ClickHandler localClickHandler = this.clickHolder;
      if (localClickHandler == null)
      {
        localClickHandler = new ClickHandler();
        this.clickHolder = localClickHandler;
      }
      callback = localClickHandler.bindListener(localOnClickListener);
    }
    // With a null click listener, callback stays null, so this step removes the listener from all
    // three text views.
    if ((l & 0x18) != 0L)
    {
      this.titleView.setOnClickListener(callback);
      this.hintText.setOnClickListener(callback);
      this.captionText.setOnClickListener(callback);
    }
    if ((l & 0x10) != 0L)
    {
      // The background, fonts and the rest of this step run only on the full-invalidate bit 0x10,
      // because nothing in them depends on a setter.
      TextBindingAdapter.setEditTextBackground(this.inputField, DrawableResolver.getDrawable(this.inputField.getContext(), 2131231148));
      BindingAdapters.setEditTextFont(this.inputField, this.inputField.getResources().getString(2131952282));
      BindingAdapters.setTextViewFont(this.hintText, this.hintText.getResources().getString(2131952081));
      BindingAdapters.setTextViewFont(this.helperText, this.helperText.getResources().getString(2131952081));
    }
    if ((l & 0x14) != 0L) {
      this.inputField.setOnTouchListener(localTouchHandler);
    }
    // The included bindings' pending work runs after this binding's own views are updated, so a
    // parent rebind also refreshes the toolbar and error message.
    executeBindingsOn(this.toolbarInclude);
    executeBindingsOn(this.errorMessageInclude);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // The included bindings are checked outside the lock, since only this binding's own dirty bits
    // need it.
    if (this.toolbarInclude.hasPendingBindings()) {
      return true;
    }
    if (this.errorMessageInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 0x10 satisfies the 0x14, 0x18 and 0x10 masks. A full rebind therefore redoes both
      // listeners and all styling.
      this.dirtyFlags = 16L;
    }
    // The included bindings are invalidated as well, so a full rebind also reapplies their state.
    this.toolbarInclude.invalidateAll();
    this.errorMessageInclude.invalidateAll();
    requestRebind();
  }
  
  private ListingActionsBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Slots 8 and 9 hold the sub-bindings created from the includedLayouts table, and the rest are
    // views in the base constructor's parameter order.
    super(paramDataBindingComponent, paramView, 2, (TextView) paramArrayOfObject[5], (ConstraintLayout) paramArrayOfObject[1], (AppCompatEditText) paramArrayOfObject[3], (LinearLayout) paramArrayOfObject[4], (BooleanTextBinding) paramArrayOfObject[9], (ToolbarOnboardingBinding) paramArrayOfObject[8], (TextView) paramArrayOfObject[7], (TextView) paramArrayOfObject[2], (TextView) paramArrayOfObject[6], (TextView) paramArrayOfObject[11], (TextView) paramArrayOfObject[10]);
    this.titleView.setTag(null);
    this.rootLayout.setTag(null);
    this.inputField.setTag(null);
    this.imageButton.setTag(null);
    // The included binding is registered with this one, so its rebind requests go through this
    // binding.
    setContainedBinding(this.errorMessageInclude);
    this.rootContainer = (ConstraintLayout) paramArrayOfObject[0];
    this.rootContainer.setTag(null);
    setContainedBinding(this.toolbarInclude);
    this.hintText.setTag(null);
    this.helperText.setTag(null);
    this.captionText.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  /**
   * Delegates clicks to whichever listener was last bound. bindListener returns this handler, or
   * null when given null, so the result can be passed straight to setOnClickListener.
   */
  public static class ClickHandler
    implements View.OnClickListener
  {
    private View.OnClickListener delegate;
    
    public ClickHandler bindListener(View.OnClickListener paramOnClickListener)
    {
      this.delegate = paramOnClickListener;
      if (paramOnClickListener == null) {
        return null;
      }
      return this;
    }
    
    @Override
    public void onClick(View paramView)
    {
      // This handler is attached only after binding a non-null delegate, so the delegate is set
      // whenever a click arrives.
      this.delegate.onClick(paramView);
    }
  }
  
  /**
   * Touch counterpart of ClickHandler. Its onTouch returns the delegate's result, so the delegate
   * decides whether the event is consumed.
   */
  public static class TouchHandler
    implements View.OnTouchListener
  {
    private View.OnTouchListener delegate;
    
    public TouchHandler bindListener(View.OnTouchListener paramOnTouchListener)
    {
      this.delegate = paramOnTouchListener;
      if (paramOnTouchListener == null) {
        return null;
      }
      return this;
    }
    
    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
      return this.delegate.onTouch(paramView, paramMotionEvent);
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables; the listeners arrive only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
