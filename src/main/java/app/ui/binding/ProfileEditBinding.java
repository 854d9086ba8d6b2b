/*
 * Binding for a form rooted in a ScrollView whose only bound work is setting a font from a string
 * resource on its five text input fields. The public constructor collects 27 views: the root in
 * slot 0, the five input fields in slots 1 to 5, and slots 6 to 26 from the id table.
 * invalidateAll, also called at construction, sets the single dirty bit, and executeBindings takes
 * and clears it under the lock and then applies the fonts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.BindingAdapters;

public class ProfileEditBinding
  extends RegistrationFormBaseBinding
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds;
  /**
   * The field starts as all ones, but the constructor's invalidateAll overwrites it with 1, the
   * only bit executeBindings tests.
   */
  private long dirtyFlags = -1L;
  private final ScrollView scrollRoot;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewsWithIds = localSparseIntArray;
    // Each put ties a view id to the slot that the private constructor reads. The slot numbers
    // here and in that constructor must stay in step.
    localSparseIntArray.put(2131362877, 6);
    viewsWithIds.put(2131362031, 7);
    viewsWithIds.put(2131362351, 8);
    viewsWithIds.put(2131363025, 9);
    viewsWithIds.put(2131363023, 10);
    viewsWithIds.put(2131362941, 11);
    viewsWithIds.put(2131361911, 12);
    viewsWithIds.put(2131363002, 13);
    viewsWithIds.put(2131362263, 14);
    viewsWithIds.put(2131363027, 15);
    viewsWithIds.put(2131363050, 16);
    viewsWithIds.put(2131362040, 17);
    viewsWithIds.put(2131361909, 18);
    viewsWithIds.put(2131362989, 19);
    viewsWithIds.put(2131362938, 20);
    viewsWithIds.put(2131362150, 21);
    viewsWithIds.put(2131362155, 22);
    viewsWithIds.put(2131362159, 23);
    viewsWithIds.put(2131362165, 24);
    viewsWithIds.put(2131362153, 25);
    viewsWithIds.put(2131361964, 26);
  }
  
  public ProfileEditBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 27, includedLayouts, viewsWithIds));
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
    // With no setters, this bit is set only at construction and by explicit invalidateAll calls,
    // so the fonts are applied just then.
    if ((l & 0x1) != 0L)
    {
      // All five input fields use the same font resource string.
      BindingAdapters.setEditTextFont(this.emailInput, this.emailInput.getResources().getString(2131952282));
      BindingAdapters.setEditTextFont(this.passwordInput, this.passwordInput.getResources().getString(2131952282));
      BindingAdapters.setEditTextFont(this.phoneInput, this.phoneInput.getResources().getString(2131952282));
      BindingAdapters.setEditTextFont(this.nameInput, this.nameInput.getResources().getString(2131952282));
      BindingAdapters.setEditTextFont(this.addressInput, this.addressInput.getResources().getString(2131952282));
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
      // One bit covers all the work, since there are no variables to track separately.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  private ProfileEditBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Slots go in the base class's parameter order, not numeric order. For example, the email
    // input is slot 1 and its layout slot 21, while the password input is slot 5 and its layout
    // slot 25.
    super(paramDataBindingComponent, paramView, 0, (AppCompatImageView) paramArrayOfObject[18], (AppCompatImageView) paramArrayOfObject[12], (AppCompatButton) paramArrayOfObject[26], (ConstraintLayout) paramArrayOfObject[7], (ConstraintLayout) paramArrayOfObject[17], (TextInputEditText) paramArrayOfObject[1], (TextInputLayout) paramArrayOfObject[21], (TextInputEditText) paramArrayOfObject[5], (TextInputLayout) paramArrayOfObject[25], (TextInputEditText) paramArrayOfObject[2], (TextInputLayout) paramArrayOfObject[22], (TextInputEditText) paramArrayOfObject[3], (TextInputLayout) paramArrayOfObject[23], (TextInputEditText) paramArrayOfObject[4], (TextInputLayout) paramArrayOfObject[24], (Guideline) paramArrayOfObject[14], (AppCompatImageView) paramArrayOfObject[8], (Toolbar) paramArrayOfObject[6], (AppCompatTextView) paramArrayOfObject[20], (AppCompatTextView) paramArrayOfObject[11], (AppCompatTextView) paramArrayOfObject[19], (AppCompatTextView) paramArrayOfObject[13], (AppCompatTextView) paramArrayOfObject[10], (AppCompatTextView) paramArrayOfObject[9], (AppCompatTextView) paramArrayOfObject[15], (AppCompatTextView) paramArrayOfObject[16]);
    this.emailInput.setTag(null);
    this.passwordInput.setTag(null);
    this.phoneInput.setTag(null);
    this.nameInput.setTag(null);
    this.addressInput.setTag(null);
    // Slot 0 is the layout root. It is held in a private field because the base class has no field
    // for it, and its tag is cleared like the inputs' tags.
    this.scrollRoot = (ScrollView) paramArrayOfObject[0];
    this.scrollRoot.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No layout variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark this binding dirty; only invalidateAll does.
        return false;
    }
}
