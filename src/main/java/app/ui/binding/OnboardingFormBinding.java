/*
 * Binds an onboarding form layout, locating its views once through the static include and id
 * tables. Whenever pending dirty bits are flushed, it applies fonts, icons, subtitle text and the
 * click and touch listeners. invalidateAll sets bits in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits and touches only the views
 * whose bits are set. Listeners reach views through reusable wrapper objects, and the included
 * toolbar binding is invalidated, checked and executed together with this one.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.resources.DrawableResolver;
import app.util.BindingAdapters;

public class OnboardingFormBinding extends FormBinding {

    /**
     * Describes one include: the layout in slot 0 contains the layout named toolbar_onboarding,
     * whose binding lands in slot 11 of the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to the slots of views found by id rather than by tag, here slots 12 to 17.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 18 matches the array size later passed to mapBindings, giving slots 0 to 17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(
                0,
                new String[]{"toolbar_onboarding"},
                new int[]{11},
                new int[]{2131558674});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_logo, 12);
        sViewsWithIds.put(R.id.onboarding_header, 13);
        sViewsWithIds.put(R.id.onboarding_subtitle, 14);
        sViewsWithIds.put(R.id.input_form, 15);
        sViewsWithIds.put(R.id.left_column_layout, 16);
        sViewsWithIds.put(R.id.right_column_layout, 17);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8.
     * executeBindings applies the click listener when 0x2 or 0x8 is set, the touch listener when
     * 0x4 or 0x8 is set, and static styling only when 0x8 is set.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView subtitleView;
    /**
     * Each wrapper is created on first use and then reused, so a rebind with a new listener swaps
     * the delegate inside the same wrapper instead of allocating another.
     */
    private OnboardingFormBinding.OnboardingClickWrapper clickListenerCache;
    private OnboardingFormBinding.OnboardingTouchWrapper touchListenerCache;

    /**
     * mapBindings walks the root and fills an 18-slot array with the views and the included
     * binding, and the private constructor then hands that array to the superclass.
     */
    public OnboardingFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private OnboardingFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects. Slot 11 is the included toolbar
        // binding, and slot 0 is the root layout, kept here as mboundView0.
        super(bindingComponent, root, 1, (android.widget.Button) bindings[6], (android.view.View) bindings[13], (android.view.View) bindings[14], (android.widget.EditText) bindings[5], (android.widget.EditText) bindings[3],
                (android.widget.EditText) bindings[4], (android.widget.EditText) bindings[2], (android.widget.LinearLayout) bindings[16], (android.widget.LinearLayout) bindings[17], (android.widget.TextView) bindings[1],
                (android.widget.LinearLayout) bindings[15], (android.widget.RelativeLayout) bindings[12], (ToolbarOnboardingBinding) bindings[11], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[9]);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.submitButton.setTag(null);
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        this.thirdEditText.setTag(null);
        this.fourthEditText.setTag(null);
        this.middleLabel.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[7];
        this.subtitleView.setTag(null);
        // Links the included toolbar binding to this binding as its container.
        setContainedBinding(this.includedBinding);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass applies all fonts, icons and
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 instead of or-ing it, which drops individual bits still pending. Nothing
            // is lost, because every mask tested in executeBindings contains 0x8.
            mDirtyFlags = 8L;
        }
        // The child binding is invalidated before the rebind is scheduled, so both update in the
        // same pass.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A bit set while views are being updated
        // therefore stays for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.view.View.OnTouchListener touchListener = this.touchListener;
        OnboardingFormBinding.OnboardingClickWrapper clickListenerAndroidViewViewOnClickListener = null;
        OnboardingFormBinding.OnboardingTouchWrapper touchListenerAndroidViewViewOnTouchListener = null;

        if ((dirtyFlags & 0xaL) != 0) {


            // When the listener is null the local stays null, and the setOnClickListener calls
            // below clear any earlier listener. Otherwise the cached wrapper is pointed at the new
            // listener and returned.
            if (clickListener != null) {
                clickListenerAndroidViewViewOnClickListener = (((clickListenerCache == null) ? (clickListenerCache = new OnboardingFormBinding.OnboardingClickWrapper()) : clickListenerCache).setListener(clickListener));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {


            if (touchListener != null) {
                touchListenerAndroidViewViewOnTouchListener = (((touchListenerCache == null) ? (touchListenerCache = new OnboardingFormBinding.OnboardingTouchWrapper()) : touchListenerCache).setListener(touchListener));
            }
        }
        // Only the submit button and the second and third labels get the click listener. The first
        // label and the middle label do not.
        if ((dirtyFlags & 0xaL) != 0) {

            this.submitButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.secondLabel.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.thirdLabel.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
        }
        // Static styling depends on no bindable value, so it runs only when bit 0x8 is set, that
        // is after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingAdapters.setButtonFont(this.submitButton, this.submitButton.getResources().getString(2131951673));
            TextBindingAdapter.setEditTextStartIcon(this.firstEditText, DrawableResolver.resolveDrawable(this.firstEditText.getContext(), 2131231076));
            BindingAdapters.setEditTextFont(this.firstEditText, this.firstEditText.getResources().getString(2131952282));
            TextBindingAdapter.setEditTextStartIcon(this.secondEditText, DrawableResolver.resolveDrawable(this.secondEditText.getContext(), 2131231009));
            BindingAdapters.setEditTextFont(this.secondEditText, this.secondEditText.getResources().getString(2131952282));
            TextBindingAdapter.setEditTextStartIcon(this.thirdEditText, DrawableResolver.resolveDrawable(this.thirdEditText.getContext(), 2131231076));
            TextBindingAdapter.setEditTextEndIcon(this.thirdEditText, DrawableResolver.resolveDrawable(this.thirdEditText.getContext(), 2131231031));
            BindingAdapters.setEditTextFont(this.thirdEditText, this.thirdEditText.getResources().getString(2131952282));
            TextBindingAdapter.setEditTextStartIcon(this.fourthEditText, DrawableResolver.resolveDrawable(this.fourthEditText.getContext(), 2131231042));
            TextBindingAdapter.setEditTextEndIcon(this.fourthEditText, DrawableResolver.resolveDrawable(this.fourthEditText.getContext(), 2131231167));
            BindingAdapters.setEditTextFont(this.fourthEditText, this.fourthEditText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.middleLabel, this.middleLabel.getResources().getString(2131952282));
            // The subtitle is two string resources joined by a space and followed by 's. For
            // resources reading A and B, the result is A B's.
            TextBindingAdapter.setTextViewText(this.subtitleView,
                    this.subtitleView.getResources().getString(2131952352)
                    + " "
                    + this.subtitleView.getResources().getString(2131951758)
                    + "'s");
            BindingAdapters.setTextViewFont(this.subtitleView, this.subtitleView.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.firstLabel, this.firstLabel.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.secondLabel, this.secondLabel.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.thirdLabel, this.thirdLabel.getResources().getString(2131952282));
        }
        // Only the third and fourth edit texts receive the touch listener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.thirdEditText.setOnTouchListener(touchListenerAndroidViewViewOnTouchListener);
            this.fourthEditText.setOnTouchListener(touchListenerAndroidViewViewOnTouchListener);
        }
        // Runs the included toolbar binding's pending bindings after this binding's own views are
        // updated.
        executeBindingsOn(includedBinding);
    }

    // Listener Stub Implementations
    // callback impls
    public static class OnboardingClickWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        /**
         * Returns this wrapper only when a listener is given, and null otherwise. A view therefore
         * receives the wrapper only while its delegate is non-null, and receives null when there
         * is nothing to delegate to.
         */
        public OnboardingClickWrapper setListener(@Nullable android.view.View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards each click to the current delegate. Because the wrapper is reused,
            // replacing the delegate also changes what views already holding it do.
            this.listener.onClick(view);
        }
    }

    public static class OnboardingTouchWrapper implements android.view.View.OnTouchListener {
        private android.view.View.OnTouchListener listener;

        /**
         * Same contract as the click wrapper: a null listener yields null, so a view never
         * receives a touch wrapper without a delegate.
         */
        public OnboardingTouchWrapper setListener(@Nullable android.view.View.OnTouchListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
            // Passes the delegate's return value back unchanged, so the delegate decides whether
            // the touch event is consumed.
            return this.listener.onTouch(view, event);
        }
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
