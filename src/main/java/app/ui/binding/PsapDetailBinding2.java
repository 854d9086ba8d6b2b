/*
 * Binds a detail card for a PSAPModel. The model's agency, contact and address fill three labels,
 * which are visible only when a model is set. A click listener is attached to a label, an icon and
 * an edit text. setClickListener sets bit 0x1 and setPsapModel sets 0x2, while 0x4 is a full
 * rebind. executeBindings clears the flags under the lock, adds bits that depend on whether the
 * model is null to decide which getters to call, and then writes only the views whose masks match.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public class PsapDetailBinding2 extends PsapDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three views are located by id into slots 8, 9 and 10, two of them under raw numeric ids.
        // The constructor passes them on as an image view, a LinearLayout and a plain View.
        sViewsWithIds.put(2131362343, 8);
        sViewsWithIds.put(com.android.consumerapp.R.id.detailLayout, 9);
        sViewsWithIds.put(2131363103, 10);
    }
    // listeners
    @Nullable
    private DetailClickWrapper mClickListenerNewAppUiBindingPsapDetailBindingImplaccept0;

    public PsapDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 11 view slots; slot 0 is the root card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PsapDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[7]
                , (CardView) bindings[0]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[8]
                , (LinearLayout) bindings[9]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (AppCompatEditText) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (View) bindings[10]
                );
        this.titleText.setTag(null);
        this.labelSecond.setTag(null);
        this.card.setTag(null);
        this.iconView.setTag(null);
        this.labelThird.setTag(null);
        this.labelFirst.setTag(null);
        this.editText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full rebind is bit 0x4, and both variable masks, 0x5 and 0x6, include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPsapModel(@Nullable com.android.consumerapp.model.PSAPApiResponseModel.PSAPModel PsapModel) {
        this.psapModel = PsapModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String psapModelContact = null;
        java.lang.String psapModelAddress = null;
        com.android.consumerapp.model.PSAPApiResponseModel.PSAPModel psapModel = this.psapModel;
        java.lang.String psapModelAgency = null;
        java.lang.String psapModelContactText = null;
        java.lang.String psapModelAddressText = null;
        java.lang.String psapModelAgencyText = null;
        int psapModelJavaLangObjectNullViewVISIBLEViewGONE = 0;
        DetailClickWrapper clickListenerNewAppUiBindingPsapDetailBindingImplaccept = null;
        boolean psapModelJavaLangObjectNull = false;

        // Mask 0x5 matches a listener change or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {



                // read (clickListener) != (null)
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {




                    if (mClickListenerNewAppUiBindingPsapDetailBindingImplaccept0 == null) {
                        mClickListenerNewAppUiBindingPsapDetailBindingImplaccept0 = new DetailClickWrapper();
                    }
                    clickListenerNewAppUiBindingPsapDetailBindingImplaccept = mClickListenerNewAppUiBindingPsapDetailBindingImplaccept0.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // read psapModel != null
                psapModelJavaLangObjectNull = (psapModel) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(psapModelJavaLangObjectNull) {
                        // Worked case: a non-null model adds 0x550, which contains 0x100, 0x400
                        // and 0x10, so the agency, contact and address getters below run. A null
                        // model adds 0x2a8, which contains none of those bits, so no getter is
                        // called.
                        dirtyFlags |= 0x550L;
                }
                else {
                        dirtyFlags |= 0x2a8L;
                }
            }


                // read psapModel != null ? View.VISIBLE : View.GONE
                psapModelJavaLangObjectNullViewVISIBLEViewGONE = ((psapModelJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each getter runs only when its bit was added above, and the null check guards the call
        // as well.
        if ((dirtyFlags & 0x100L) != 0 && psapModel != null) {
            // read psapModel.agency
            psapModelAgency = psapModel.getAgency();
        }
        if ((dirtyFlags & 0x400L) != 0 && psapModel != null) {
            // read psapModel.contact
            psapModelContact = psapModel.getContact();
        }
        if ((dirtyFlags & 0x10L) != 0 && psapModel != null) {
            // read psapModel.address
            psapModelAddress = psapModel.getAddress();
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // an absent model shows empty texts
            psapModelAgencyText = psapModelJavaLangObjectNull ? psapModelAgency : "";
            psapModelAddressText = psapModelJavaLangObjectNull ? psapModelAddress : "";
            psapModelContactText = psapModelJavaLangObjectNull ? psapModelContact : "";
        }
        if ((dirtyFlags & 0x4L) != 0) {

            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.labelSecond, this.labelSecond.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.labelThird, this.labelThird.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.labelFirst, this.labelFirst.getResources().getString(2131951673));
            // The edit text gets its font through setEditTextFont and the labels through
            // setTextViewFont. All fonts are set only on a full rebind.
            app.util.BindingAdapters.setEditTextFont(this.editText, this.editText.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952282));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // All three views share one wrapper, so a null listener clears the listener on all
            // three.
            this.labelSecond.setOnClickListener(clickListenerNewAppUiBindingPsapDetailBindingImplaccept);
            this.iconView.setOnClickListener(clickListenerNewAppUiBindingPsapDetailBindingImplaccept);
            this.editText.setOnClickListener(clickListenerNewAppUiBindingPsapDetailBindingImplaccept);
        }
        // When only the listener changed, mask 0x6 misses, so the texts and visibility set earlier
        // stay as they were.
        if ((dirtyFlags & 0x6L) != 0) {

            com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.labelSecond, psapModelContactText);
            // Visibility follows the null check: a model shows the three labels, and no model
            // hides them with GONE.
            this.labelSecond.setVisibility(psapModelJavaLangObjectNullViewVISIBLEViewGONE);
            com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.labelThird, psapModelAddressText);
            this.labelThird.setVisibility(psapModelJavaLangObjectNullViewVISIBLEViewGONE);
            com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.labelFirst, psapModelAgencyText);
            this.labelFirst.setVisibility(psapModelJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class DetailClickWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public DetailClickWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null listener yields null, which the caller then sets on the views.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is reported as unhandled; values arrive through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
