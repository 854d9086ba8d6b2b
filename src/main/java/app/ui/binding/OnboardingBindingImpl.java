/*
 * Binds the onboarding screen. mapBindings fills 18 slots, including the included toolbar's
 * binding at slot 16 and the scroll view, found by id, at slot 17. The constructor hands thirteen
 * slots to the base class and keeps the root and four unnamed text views privately. Bit 0x4 drives
 * fonts for twelve text views, and bit 0x2 drives the click listener, which a reused delegate
 * installs on the two panels. Every pass and every invalidation is forwarded to the included
 * binding, and hasPendingBindings also reports that binding's pending state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class OnboardingBindingImpl extends OnboardingBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 matches the slot count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Index 1 is the slot of the parent view that holds the include. The included binding goes
        // to slot 16 and is inflated from the given layout resource id.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_onboarding"},
            new int[] {16},
            new int[] {2131558674});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the scroll view is located by id; every other slot comes from binding tags or the
        // include.
        sViewsWithIds.put(2131362531, 17);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView7;
    // variables
    private OnboardingBindingImpl.OnboardingClickDelegate mClickDelegate;

    public OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order; slot 16 is a binding already created
        // by mapBindings, not a view.
        super(bindingComponent, root, 1
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (ToolbarOnboardingBinding) bindings[16]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        this.buttonText.setTag(null);
        this.hintText.setTag(null);
        this.headerText.setTag(null);
        this.detailText.setTag(null);
        this.leftPanel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.noteText.setTag(null);
        this.rightPanel.setTag(null);
        this.rootLayout.setTag(null);
        this.linkText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Makes the included binding route its rebind requests through this binding, which then
        // runs them with executeBindingsOn.
        setContainedBinding(this.includedLayout);
        setRootTag(root);
        // Sets bit 0x4 and also invalidates the included binding, so the first pass binds both.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once so both panels get a listener built from the same value.
        android.view.View.OnClickListener clickListener = this.mClickListener;
        OnboardingBindingImpl.OnboardingClickDelegate clickListenerOnClick = null;

        // Mask 0x6 covers the listener bit 0x2 and the initial bit 0x4, so the first pass installs
        // either the listener or null even if none was set.
        if ((dirtyFlags & 0x6L) != 0) {

                if (clickListener != null) {
                        if (mClickDelegate == null) {
                            mClickDelegate = new OnboardingBindingImpl.OnboardingClickDelegate();
                        }
                        clickListenerOnClick = mClickDelegate.wrap(clickListener);
                }
        }

        // Fonts are reapplied only on the initial bit or after invalidateAll; a listener change
        // alone skips this block.
        if ((dirtyFlags & 0x4L) != 0) {

            app.util.BindingAdapters.setTextViewFont(this.buttonText, this.buttonText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.detailText, this.detailText.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.headerText, this.headerText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.hintText, this.hintText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.linkText, this.linkText.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.mboundView2, this.mboundView2.getResources().getString(2131951673));
            app.util.BindingAdapters.setTextViewFont(this.mboundView3, this.mboundView3.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.mboundView4, this.mboundView4.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.mboundView7, this.mboundView7.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.noteText, this.noteText.getResources().getString(2131951673));
            app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131951673));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only the two panels are clickable. A null listener clears whatever listener they
            // held before.
            this.leftPanel.setOnClickListener(clickListenerOnClick);
            this.rightPanel.setOnClickListener(clickListenerOnClick);
        }
        // Runs the included toolbar binding's pending work in the same pass, after this binding's
        // own views.
        executeBindingsOn(includedLayout);
    }
    /**
     * Mutable forwarder reused across rebinds. wrap re-points it at the newest non-null listener,
     * so the panels keep the same listener object. onClick requires a listener to have been
     * stored.
     */
    public static class OnboardingClickDelegate implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener delegate;

        public OnboardingClickDelegate wrap(android.view.View.OnClickListener value) {
            this.delegate = value;  // save this in a field.
            return value == null? null : this;  // return this instance with 'delegate' field populated when non-null
        }

        public void onClick(android.view.View arg0) {
            this.delegate.onClick(arg0);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces the value with 0x4
     * before any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first; pending work in the included binding also
        // counts as pending here.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of ORing, which drops a pending 0x2. The listener is still
            // reinstalled because mask 0x6 includes 0x4.
            mDirtyFlags = 0x4L;
        }
        // Cascades so the toolbar's bindings rerun fully in the next pass through
        // executeBindingsOn.
        includedLayout.invalidateAll();
        super.requestRebind();
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // Written before the dirty bit so the next executeBindings picks up the new listener.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The listener is accepted only through setClickListener; every variable id returns false
        // here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
