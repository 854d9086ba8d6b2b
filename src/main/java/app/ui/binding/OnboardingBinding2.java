/*
 * Binds an onboarding form layout. mapBindings locates its views, and an included toolbar and an
 * included error-message layout are held as child bindings. Each of the three typed setters stores
 * a listener, sets one bit in dirtyFlags, notifies observers and requests a rebind.
 * executeBindings later reads and clears those bits under the lock and pushes only the changed
 * listeners onto the views. invalidateAll sets the one bit that every branch tests, so the first
 * pass after construction applies fonts, the input background and all listeners, and also cascades
 * to both child bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callador.goldstar.R;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.resources.DrawableResolver;
import app.util.BindingAdapters;

/**
 * Binding class for an onboarding form with an included toolbar and error message
 */
public class OnboardingBinding2 extends FormBaseBinding2 {

    /**
     * Describes the two includes. The view at index 1 holds the toolbar layout, whose binding
     * lands in slot 12. The view at index 6 holds the error layout, whose binding lands in slot
     * 13.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps ids of views that need no binding tag to their slots, here 14 and 15. mapBindings is
     * told there are 16 slots, so any new index must stay below that count.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        includedLayouts.setIncludes(1, new String[]{"toolbar_onboarding"}, new int[]{12},
                new int[]{R.layout.toolbar_onboarding});
        includedLayouts.setIncludes(6, new String[]{"layout_error_msg"}, new int[]{13},
                new int[]{R.layout.layout_error_msg});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.field_layout, 14);
        viewsWithIds.put(R.id.header_layout, 15);
    }

    /**
     * Dirty bits are 4 for the click listener, 8 for the touch listener, 0x10 for the
     * editor-action listener and 0x20 for a full rebind. The field starts with all bits set, but
     * the constructor overwrites it through invalidateAll. It is read and written only inside
     * synchronized (this).
     */
    private long dirtyFlags = -1L;
    /**
     * One wrapper per listener kind is created lazily and then kept. A later listener change only
     * swaps the wrapper's delegate, and the same wrapper object is reattached to the views.
     */
    private OnboardingBinding2.OnClickListenerWrapper clickListenerWrapper;
    private OnboardingBinding2.OnTouchListenerWrapper touchListenerWrapper;
    private OnboardingBinding2.OnEditorActionListenerWrapper editorActionListenerWrapper;

    /**
     * mapBindings walks the root and fills an array of 16 views and included bindings, indexed as
     * the two static tables lay out. It then hands the array to the private constructor.
     */
    public OnboardingBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16,
                includedLayouts, viewsWithIds));
    }

    /**
     * Passes the mapped slots to the base class in its parameter order and casts each one. If a
     * slot's view type changes in the layout, this fails with a ClassCastException.
     */
    private OnboardingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (EditText) bindings[5]
                , (EditText) bindings[4]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[6]
                , (BooleanTextBinding) bindings[13]
                , (ConstraintLayout) bindings[0]
                , (SwitchMaterial) bindings[15]
                , (ToolbarOnboardingBinding) bindings[12]
                , (AppCompatTextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[3]);
        // Clears the tags that mapBindings used to find these views.
        this.firstField.setTag(null);
        this.secondField.setTag(null);
        this.formLayout.setTag(null);
        this.inputOne.setTag(null);
        this.inputTwo.setTag(null);
        this.captionText.setTag(null);
        this.rightColumn.setTag(null);
        // Registers the included error-message binding as a child of this binding.
        setContainedBinding(sectionHeader);
        this.formLayout.setTag(null);
        setContainedBinding(toolbarBinding);
        this.hintText.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass, so fonts and listeners are
        // applied even if no setter is ever called.
        invalidateAll();
    }

    /**
     * Checks its own flags under the lock, then asks the toolbar and error bindings in turn.
     * Pending work in any one of them makes the answer true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Setting a listener does not touch the views directly. It records bit 4, notifies property id
     * 10 and waits for executeBindings. A null argument later removes the click listener from all
     * five views.
     */
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Apart from a full rebind, bit 0x10 is the only bit that makes executeBindings update
     * inputOne's editor-action listener.
     */
    @Override
    public void setEditorActionListener(TextView.OnEditorActionListener EditorActionListener) {
        this.editorActionListener = EditorActionListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Bit 8 drives the touch listener on inputOne; property id 38 is the one notified.
     */
    @Override
    public void setTouchListener(View.OnTouchListener TouchListener) {
        this.touchListener = TouchListener;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, dropping any single-listener bits. Every mask tested in
     * executeBindings contains 0x20, so all branches still run. The included bindings are
     * invalidated too, so they rebind on the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        toolbarBinding.invalidateAll();
        sectionHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Each listener block runs when its own bit or 0x20 is set. For example, after only
     * setTouchListener the snapshot is 0x8. Since 0x8 & 0x28 is nonzero, inputOne gets the touch
     * wrapper. Since 0x8 & 0x24 and 0x8 & 0x20 are zero, the click listeners and fonts are left as
     * they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step. A setter that runs during the rest of
        // this pass sets a fresh bit for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        View.OnTouchListener touchListener = this.touchListener;
        TextView.OnEditorActionListener editorActionListener = this.editorActionListener;
        OnboardingBinding2.OnClickListenerWrapper clickListenerWrapper = null;
        if ((dirtyFlags & 0x24L) != 0) {
            // A null listener leaves the local wrapper null, and the views below receive that
            // null, which detaches the click handler.
            if (clickListener != null) {
                if (this.clickListenerWrapper == null) {
                    this.clickListenerWrapper = new OnboardingBinding2.OnClickListenerWrapper();
                }
                clickListenerWrapper = this.clickListenerWrapper;
                clickListenerWrapper = clickListenerWrapper.wrap(clickListener);
            }
        }
        OnboardingBinding2.OnTouchListenerWrapper touchListenerWrapper = null;
        if ((dirtyFlags & 0x28L) != 0) {
            if (touchListener != null) {
                if (this.touchListenerWrapper == null) {
                    this.touchListenerWrapper = new OnboardingBinding2.OnTouchListenerWrapper();
                }
                touchListenerWrapper = this.touchListenerWrapper;
                touchListenerWrapper = touchListenerWrapper.wrap(touchListener);
            }
        }
        OnboardingBinding2.OnEditorActionListenerWrapper editorActionListenerWrapper = null;
        if ((dirtyFlags & 0x30L) != 0) {
            if (editorActionListener != null) {
                if (this.editorActionListenerWrapper == null) {
                    this.editorActionListenerWrapper = new OnboardingBinding2.OnEditorActionListenerWrapper();
                }
                editorActionListenerWrapper = this.editorActionListenerWrapper;
                editorActionListenerWrapper = editorActionListenerWrapper.wrap(editorActionListener);
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.firstField.setOnClickListener(clickListenerWrapper);
            this.secondField.setOnClickListener(clickListenerWrapper);
            this.hintText.setOnClickListener(clickListenerWrapper);
            this.labelOne.setOnClickListener(clickListenerWrapper);
            this.labelTwo.setOnClickListener(clickListenerWrapper);
        }
        // Only a full rebind reaches here. Fonts are read from string resources and applied to the
        // inputs and labels, and inputOne gets its background drawable.
        if ((dirtyFlags & 0x20L) != 0) {
            TextBindingAdapter.setEditTextBackground(this.inputOne, DrawableResolver.resolve(this.inputOne.getContext(),
                    2131231031));
            BindingAdapters.setEditTextFont(this.inputOne, this.inputOne.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.inputTwo, this.inputTwo.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.captionText, this.captionText.getResources().getString(2131951673));
            BindingAdapters.setTextViewFont(this.hintText, this.hintText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelOne, this.labelOne.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelTwo, this.labelTwo.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelThree, this.labelThree.getResources().getString(2131952081));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.inputOne.setOnEditorActionListener(editorActionListenerWrapper);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.inputOne.setOnTouchListener(touchListenerWrapper);
        }
        // The included bindings run after this binding's own views on every pass, whether or not
        // this binding had dirty bits.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(sectionHeader);
    }

    public static class OnClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener delegate;

        /**
         * Returns null for a null listener, so the result can go straight to setOnClickListener.
         * The delegate field is overwritten in either case.
         */
        public OnboardingBinding2.OnClickListenerWrapper wrap(View.OnClickListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.delegate.onClick(arg0);
        }
    }

    public static class OnTouchListenerWrapper implements View.OnTouchListener {
        private View.OnTouchListener delegate;

        public OnboardingBinding2.OnTouchListenerWrapper wrap(View.OnTouchListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            return this.delegate.onTouch(arg0, arg1);
        }
    }

    public static class OnEditorActionListenerWrapper implements TextView.OnEditorActionListener {
        private TextView.OnEditorActionListener delegate;

        public OnboardingBinding2.OnEditorActionListenerWrapper wrap(TextView.OnEditorActionListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
            return this.delegate.onEditorAction(arg0, arg1, arg2);
        }
    }

    /**
     * Returns false for every id, so state here can change only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, so a field change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
