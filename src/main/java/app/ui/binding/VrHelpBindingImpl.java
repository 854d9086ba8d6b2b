/*
 * Binds a help screen with three included sections. mapBindings fills 17 slots: the three included
 * bindings go to slots 9 to 11 inside the LinearLayout at slot 1, and five views at slots 12 to 16
 * are found by id. The constructor passes fifteen slots to SectionListBinding, keeps the root and
 * a second header text privately, and registers the three section bindings as contained. Bit 0x10
 * applies fonts to seven text views, and bit 0x8 installs a reused click delegate on headerText.
 * Each pass, invalidation and pending check also covers the three sections.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class VrHelpBindingImpl extends SectionListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 equals the slot count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // All three includes share parent slot 1. Their bindings land at 9, 10 and 11 in the order
        // the names and layout resource ids are listed.
        sIncludes.setIncludes(1, 
            new String[] {"vr_contact_police", "vr_vehicle_info_needed_by_police", "vr_info_needed_support"},
            new int[] {9, 10, 11},
            new int[] {2131558680, 2131558682, 2131558681});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362430, 12);
        sViewsWithIds.put(2131362059, 13);
        sViewsWithIds.put(2131362060, 14);
        sViewsWithIds.put(2131362850, 15);
        sViewsWithIds.put(2131362061, 16);
    }
    // views
    private final androidx.appcompat.widget.AppCompatTextView headerText2;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private VrHelpBindingImpl.VrHelpClickDelegate mClickDelegate;

    public VrHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private VrHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order; slots 9, 10 and 11 are included-layout
        // bindings, not views.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (PsapDetailBinding) bindings[9]
            , (FormBaseBinding) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (BaseAssetDetailsBinding) bindings[10]
            );
        this.headerText.setTag(null);
        this.sectionFour.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headerText2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.headerText2.setTag(null);
        // Each contained section routes its rebind requests through this binding, which runs them
        // with executeBindingsOn.
        setContainedBinding(this.sectionHeader);
        setContainedBinding(this.sectionDetail);
        this.valueFive.setTag(null);
        this.valueFour.setTag(null);
        this.valueOne.setTag(null);
        this.valueThree.setTag(null);
        this.valueTwo.setTag(null);
        setContainedBinding(this.sectionFooter);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once so the header gets a listener built from one value.
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        VrHelpBindingImpl.VrHelpClickDelegate clickHandlerOnClick = null;

        // Mask 0x18 covers the handler bit 0x8 and the initial bit 0x10, so the first pass sets
        // the header's listener, or null if no handler was set.
        if ((dirtyFlags & 0x18L) != 0) {

                if (clickHandler != null) {
                        if (mClickDelegate == null) {
                            mClickDelegate = new VrHelpBindingImpl.VrHelpClickDelegate();
                        }
                        clickHandlerOnClick = mClickDelegate.wrap(clickHandler);
                }
        }

        if ((dirtyFlags & 0x18L) != 0) {

            // headerText is the only view given the click listener.
            this.headerText.setOnClickListener(clickHandlerOnClick);
        }
        // Fonts rerun only on the initial bit; a handler change alone skips this block.
        if ((dirtyFlags & 0x10L) != 0) {

            app.util.BindingAdapters.setTextViewFont(this.headerText, this.headerText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.headerText2, this.headerText2.getResources().getString(2131951673));
            app.util.BindingAdapters.setTextViewFont(this.valueFive, this.valueFive.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.valueFour, this.valueFour.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.valueOne, this.valueOne.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.valueThree, this.valueThree.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.valueTwo, this.valueTwo.getResources().getString(2131952081));
        }
        // The sections run after this binding's own views, in header, footer, detail order;
        // hasPendingBindings and invalidateAll use the same order.
        executeBindingsOn(this.sectionHeader);
        executeBindingsOn(this.sectionFooter);
        executeBindingsOn(this.sectionDetail);
    }
    /**
     * Mutable forwarder reused across rebinds. wrap points it at the newest non-null handler while
     * headerText keeps the same listener object, and onClick requires a handler to have been
     * stored.
     */
    public static class VrHelpClickDelegate implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener delegate;

        public VrHelpClickDelegate wrap(android.view.View.OnClickListener value) {
            this.delegate = value;  // save this in a field.
            return value == null? null : this;  // return this instance with 'delegate' field populated when non-null
        }

        public void onClick(android.view.View arg0) {
            this.delegate.onClick(arg0);
        }
    }
    /**
     * The constructor's invalidateAll overwrites this all-ones start with 0x10 before any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 3 (0x8L): clickHandler
        flag 4 (0x10L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any section with pending work makes this binding pending too; sections are checked after
        // this binding's own flags.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        if (sectionFooter.hasPendingBindings()) {
            return true;
        }
        if (sectionDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites a pending 0x8, but the handler is still reinstalled because mask 0x18
            // includes 0x10.
            mDirtyFlags = 0x10L;
        }
        // Cascades so each section rebinds fully in the next pass.
        sectionHeader.invalidateAll();
        sectionFooter.invalidateAll();
        sectionDetail.invalidateAll();
        super.requestRebind();
    }
    @Override
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        // clickHandler is a base class field. It is written before the dirty bit so the next pass
        // reads it.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The handler is accepted only through setClickHandler; every id returns false here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
