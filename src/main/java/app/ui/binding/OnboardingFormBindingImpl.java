/*
 * Binds an onboarding form layout. It maps a 15-slot array of inflated views into the base class
 * fields. It then routes a click listener and a touch listener to the form's views through
 * reusable wrapper objects, and applies fonts and icon drawables. mDirtyFlags, guarded by
 * synchronized(this), records what changed: setClickListener sets bit 4, setTouchListener bit 8
 * and invalidateAll bit 16. executeBindings takes and clears these flags and rebinds only the
 * matching parts. The included toolbar and error-message bindings are invalidated, checked and
 * executed together with this one, after its own views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.android.consumerapp.R;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.resources.DrawableResolver;

public class OnboardingFormBindingImpl extends OnboardingFormBinding2  {

    //begin Field
    private final LinearLayout mboundView0;
    /**
     * Each wrapper is created on first use and reused on every later pass, so the views keep one
     * listener object while the listener it wraps changes.
     */
    private ClickListenerWrapper mclickListenerWrapper;
    private TouchListenerWrapper mtouchListenerWrapper;
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this value with 16.
     */
    private long mDirtyFlags = -1L;
    //end Field


    //start Related Methods
    private static final IncludedLayouts sIncludes = new IncludedLayouts(15);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The toolbar include sits inside slot 1 at slot 11, and the error-message include sits
        // inside slot 6 at slot 12. Views found by id fill slots 13 and 14.
        sIncludes.setIncludes(
                1,
                new String[] {"toolbar_onboarding"},
                new int[] {11},
                new int[] {R.layout.toolbar_onboarding});
        sIncludes.setIncludes(
                6,
                new String[] {"layout_error_msg"},
                new int[] {12},
                new int[] {R.layout.layout_error_msg});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_button_container, 13);
        sViewsWithIds.put(R.id.layout_form_container, 14);
    }

    public OnboardingFormBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // mapBindings fills the 15-slot view array from the inflated root before the private
        // constructor assigns any field.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 15,
                sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // Bit 4 is tested together with the full-invalidation bit 16 as mask 0x14 in executeBindings().
            mDirtyFlags |= 4;
        }
        // The listener is stored before the flag, so the scheduled pass sees it. Observers are
        // notified with property id 10; setTouchListener uses 38.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTouchListener(@Nullable View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        synchronized(this) {
            // Bit 8 pairs with bit 16 as mask 0x18 in executeBindings().
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    //end Related Methods

    //start Methods
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both listeners are copied to locals once, so one pass applies a consistent pair.
        View.OnClickListener clickListener = this.clickListener;
        View.OnTouchListener touchListener = this.touchListener;

        ClickListenerWrapper clickListenerWrapper = null;
        // 0x14 is 4 | 16: click listeners are rebound after setClickListener or after invalidateAll().
        if ((dirtyFlags & 0x14L) != 0L) {
            // A null listener leaves clickListenerWrapper null, so the setOnClickListener calls
            // below remove click handling from the three views.
            if (clickListener != null) {
                // read clickListener
                ClickListenerWrapper __listener = mclickListenerWrapper;
                if (__listener == null) {
                    __listener = new ClickListenerWrapper();
                    this.mclickListenerWrapper = __listener;
                }
                clickListenerWrapper = ((ClickListenerWrapper) __listener).wrapListener(clickListener);
            }
        }

        TouchListenerWrapper touchListenerWrapper = null;
        if ((dirtyFlags & 0x18L) != 0L) {
            if (touchListener != null) {
                // read touchListener
                TouchListenerWrapper __listener = mtouchListenerWrapper;
                if (__listener == null) {
                    __listener = new TouchListenerWrapper();
                    this.mtouchListenerWrapper = __listener;
                }
                touchListenerWrapper = ((TouchListenerWrapper) __listener).wrapListener(touchListener);
            }
        }

        // Bit 16 is set only by invalidateAll(), so a listener change alone does not reapply fonts or
        // drawables.
        if ((dirtyFlags & 0x10L) != 0L) {
            TextBindingAdapter.setTextViewFont(titleText, titleText.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setDrawable(emailField, DrawableResolver.resolve(emailField.getContext(), R.drawable.ic_person));
            TextBindingAdapter.setEditTextFont(emailField, emailField.getResources().getString(R.string.font_roboto_medium));
            TextBindingAdapter.setDrawable(passwordField, DrawableResolver.resolve(passwordField.getContext(), R.drawable.ic_person));
            TextBindingAdapter.setEditTextFont(passwordField, passwordField.getResources().getString(R.string.font_roboto_medium));
            TextBindingAdapter.setEditTextFont(confirmField, confirmField.getResources().getString(R.string.font_roboto_medium));
            TextBindingAdapter.setTextViewFont(primaryButton, primaryButton.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(secondaryButton, secondaryButton.getResources().getString(R.string.font_roboto_bold));
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            // All three views share one wrapper, so a single listener tells them apart only by the
            // View it receives.
            subtitleText.setOnClickListener(clickListenerWrapper);
            closeButton.setOnClickListener(clickListenerWrapper);
            primaryButton.setOnClickListener(clickListenerWrapper);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // Touch handling goes to the three edit fields only. As with clicks, a null listener
            // clears it.
            emailField.setOnTouchListener(touchListenerWrapper);
            passwordField.setOnTouchListener(touchListenerWrapper);
            confirmField.setOnTouchListener(touchListenerWrapper);
        }

        // The child bindings run after this binding's views are set, on every pass, whatever the
        // parent's flags.
        ViewDataBinding.executeBindingsOn(onboardingToolbar);
        ViewDataBinding.executeBindingsOn(errorLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first, under the lock, then each child; any pending one
        // returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (onboardingToolbar.hasPendingBindings()) {
            return true;
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 replaces bits 4 and 8 but passes both 0x14 and 0x18. For example,
            // setClickListener followed by invalidateAll before a pass leaves 16, and the click
            // listener is still rebound.
            mDirtyFlags = 16L;
        }
        onboardingToolbar.invalidateAll();
        errorLayout.invalidateAll();
        super.requestRebind();
    }

    private OnboardingFormBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root,
                                               @NonNull Object[] _bindings) {
        // Passes a local field count of 2. Each cast takes a fixed slot of the view array, so
        // these slot numbers must stay in step with sIncludes and sViewsWithIds.
        super(_bindingComponent, _root, 2, (TextView) _bindings[8],
                (TextView) _bindings[9], (TextView) _bindings[7], (ConstraintLayout) _bindings[1],
                (EditText) _bindings[5], (EditText) _bindings[4], (EditText) _bindings[3],
                (LinearLayout) _bindings[6], (BooleanTextBinding) _bindings[12],
                (ToolbarOnboardingBinding) _bindings[11], (TextView) _bindings[10],
                (TextView) _bindings[2], (TextView) _bindings[14], (TextView) _bindings[13]);
        titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.closeButton.setTag(null);
        this.formContainer.setTag(null);
        this.emailField.setTag(null);
        this.passwordField.setTag(null);
        this.confirmField.setTag(null);
        this.buttonContainer.setTag(null);
        // Registers the included error-message binding as a child of this one; the toolbar is
        // registered the same way below.
        this.setContainedBinding(errorLayout);
        this.mboundView0 = (LinearLayout) _bindings[0];
        this.mboundView0.setTag(null);
        this.setContainedBinding(onboardingToolbar);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.setRootTag(_root);
        // invalidateAll() runs last, once every field is set.
        invalidateAll();
    }

    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;
        public ClickListenerWrapper wrapListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the result can go straight to
            // setOnClickListener to clear handling.
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings() calls wrapListener only with a non-null listener, so listener is set whenever
            // this wrapper is attached.
            this.listener.onClick(arg0);
        }
    }

    public static class TouchListenerWrapper implements View.OnTouchListener {
        private View.OnTouchListener listener;
        public TouchListenerWrapper wrapListener(View.OnTouchListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returns the wrapped listener's result, so that listener decides whether the touch is
            // consumed.
            return this.listener.onTouch(view, motionEvent);
        }
    }

    //end Methods

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variable can be set by id; the listeners arrive only through their setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }
}
