/*
 * Binds two boolean flags, held in the inherited loading and refreshing fields, to the visibility
 * of several views, and sets fonts on four text views from string resources. Each setter stores
 * its flag, sets its own dirty bit, notifies a property id and requests a rebind. executeBindings
 * then takes and clears the bits under the object's lock and updates only the view groups whose
 * bits were set. invalidateAll sets the bit that makes every group, including the fonts, apply
 * again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.BindingAdapters;

public class FormSettingsBinding
  extends ListBaseBinding
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds;
  private long dirtyFlags = -1L;
  private final FrameLayout rootFrame;
  private final LinearLayout detailLayout;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewsWithIds = localSparseIntArray;
    // These entries map view ids to slots 8 to 11. The private constructor reads those slots
    // together with slots 0 to 7.
    localSparseIntArray.put(2131362818, 8);
    viewsWithIds.put(2131362620, 9);
    viewsWithIds.put(2131362808, 10);
    viewsWithIds.put(2131362292, 11);
  }
  
  public FormSettingsBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 12, includedLayouts, viewsWithIds));
  }
  
  /**
   * Writes the inherited refreshing field and sets dirty bit 0x2. That bit drives both the
   * emailText/listView visibility block and the content/detail swap.
   */
  @Override
  public void setLoading(boolean paramBoolean)
  {
    this.refreshing = paramBoolean;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  
  /**
   * Writes the inherited loading field and sets dirty bit 0x1. That bit reaches only the
   * content/detail swap, because the emailText/listView block needs bit 0x2 or 0x4.
   */
  @Override
  public void setRefreshing(boolean paramBoolean)
  {
    this.loading = paramBoolean;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      // The bits are snapshotted and reset under the lock. A setter that runs during this pass
      // marks its bit again for the next pass instead of having it lost.
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    boolean isload = this.loading;
    boolean isrefresh = this.refreshing;
    // When loading is false, bit 0x20 is added so that the block below computes notRefreshing.
    // When loading is true, that value is never needed.
    if ((l1 & 0x7) != 0L)
    {
      if ((l1 & 0x7) != 0L)
      {
        if (isload) {
          l1 |= 0x40;
        } else {
          l1 |= 0x20;
        }
      }
    }
    int refr0;
    int refr4;
    if ((l1 & 0x6) != 0L)
    {
      if ((l1 & 0x6) != 0L)
      {
        if (isrefresh) {
          l1 |= 4352L;
        } else {
          l1 |= 2176L;
        }
      }
      // Visibility values follow View: 0 is VISIBLE and 4 is INVISIBLE. With refreshing true,
      // emailText becomes INVISIBLE and listView VISIBLE, and the reverse when it is false.
      refr0 = isrefresh ? 4 : 0;
      refr4 = isrefresh ? 0 : 4;
    }
    else
    {
      // These zero defaults never reach a view, because the block that applies them is guarded by
      // the same 0x6 mask.
      refr0 = 0;
      refr4 = 0;
    }
    boolean notRefreshing = false;
    if ((l1 & 0x20) != 0L)
    {
      if ((l1 & 0x6) != 0L)
      {
        if (isrefresh) {
          l1 |= 4352L;
        } else {
          l1 |= 2176L;
        }
      }
      notRefreshing = !isrefresh;
    }
    int load8 = 0;
    int load0 = 0;
    if ((l1 & 0x7) != 0L)
    {
      // the content is hidden while loading or when no refresh is running
      boolean hideContent = true;
      if (!isload) {
        hideContent = notRefreshing;
      }
      if ((l1 & 0x7) != 0L)
      {
        if (hideContent) {
          l1 |= 1040L;
        } else {
          l1 |= 520L;
        }
      }
      // 8 is View.GONE. Example: with loading false and refreshing true, hideContent is false, so
      // detailLayout gets 8 (GONE) and contentLayout gets 0 (VISIBLE). With loading true,
      // detailLayout shows and contentLayout is gone.
      load8 = hideContent ? 8 : 0;
      load0 = hideContent ? 0 : 8;
    }
    if ((l1 & 0x7) != 0L)
    {
      this.detailLayout.setVisibility(load0);
      this.contentLayout.setVisibility(load8);
    }
    // Fonts depend on nothing that changes, so they are applied only on the full-invalidate bit.
    if ((l1 & 0x4) != 0L)
    {
      BindingAdapters.setTextViewFont(this.nameText, this.nameText.getResources().getString(2131952282));
      BindingAdapters.setTextViewFont(this.emailText, this.emailText.getResources().getString(2131952282));
      BindingAdapters.setTextViewFont(this.statusText, this.statusText.getResources().getString(2131952081));
      BindingAdapters.setTextViewFont(this.emptyText, this.emptyText.getResources().getString(2131952282));
    }
    if ((l1 & 0x6) != 0L)
    {
      this.emailText.setVisibility(refr0);
      this.listView.setVisibility(refr4);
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
      // Bit 0x4 alone satisfies every mask in executeBindings. The constructor's call therefore
      // replaces the initial -1 with a value that makes the first pass apply fonts and both
      // visibility groups.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  private FormSettingsBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Slots are passed in the base class's parameter order rather than numeric order. Slots 0 and
    // 4 are kept here because the base class has no fields for them.
    super(paramDataBindingComponent, paramView, 0, (AppCompatImageView) paramArrayOfObject[11], (LinearLayout) paramArrayOfObject[2], (SwitchCompat) paramArrayOfObject[9], (TextView) paramArrayOfObject[5], (TextView) paramArrayOfObject[7], (TextView) paramArrayOfObject[3], (RecyclerView) paramArrayOfObject[6], (SwipeRefreshLayout) paramArrayOfObject[10], (RelativeLayout) paramArrayOfObject[8], (AppCompatTextView) paramArrayOfObject[1]);
    this.rootFrame = (FrameLayout) paramArrayOfObject[0];
    this.rootFrame.setTag(null);
    this.detailLayout = (LinearLayout) paramArrayOfObject[4];
    this.detailLayout.setTag(null);
    // Each bound view's tag is cleared once its reference is held.
    this.contentLayout.setTag(null);
    this.nameText.setTag(null);
    this.emailText.setTag(null);
    this.statusText.setTag(null);
    this.listView.setTag(null);
    this.emptyText.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables; the flags arrive only through the two setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
