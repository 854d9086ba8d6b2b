/*
 * Binds a form layout with six text inputs, a save button, labels and an included toolbar,
 * attaching the listeners held in inherited fields to those views. Changes are tracked as bits in
 * mDirtyFlags: 0x2 for the click listener, 0x4 for focus, 0x8 for touch and 0x10 for a full
 * rebind, which invalidateAll sets. executeBindings snapshots and clears those bits under a lock,
 * wraps each changed listener in a reusable adapter, applies it to its views, sets fonts on a full
 * rebind and then runs the toolbar binding. The toolbar binding is registered as contained, so
 * invalidation and pending checks reach it too.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.BindingAdapters;

public class GeofenceEditBinding2 extends ProfileFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty-one view slots. Slot 0, the root, includes one layout named toolbar, placed in
        // slot 11 and identified by the layout id given beside its name.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{11}, new int[]{2131558672});
        // Maps view ids in the layout to slots 12 to 20, for views that are located by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362728, 12);
        sViewsWithIds.put(2131362299, 13);
        sViewsWithIds.put(2131362205, 14);
        sViewsWithIds.put(2131362157, 15);
        sViewsWithIds.put(2131362160, 16);
        sViewsWithIds.put(2131362165, 17);
        sViewsWithIds.put(2131362153, 18);
        sViewsWithIds.put(2131362146, 19);
        sViewsWithIds.put(2131362151, 20);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x10, so the
     * first pass applies fonts and every listener mask that contains 0x10.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private OnClickListenerImpl clickListenerImpl;
    @Nullable
    private OnFocusChangeListenerImpl focusListenerImpl;
    @Nullable
    private OnTouchListenerImpl touchListenerImpl;

    public GeofenceEditBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree and fills a 21-slot array using the includes
        // and id map above; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private GeofenceEditBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed field count and the slots in the order the superclass
        // constructor declares them; slot 11 is the toolbar binding and slot 12 the scroll view.
        super(bindingComponent, root, 1
                , (Button) bindings[8]
                , (TextInputEditText) bindings[6]
                , (TextInputEditText) bindings[7]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[3]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[19]
                , (TextInputLayout) bindings[20]
                , (TextInputLayout) bindings[18]
                , (TextInputEditText) bindings[2]
                , (TextInputLayout) bindings[15]
                , (TextInputLayout) bindings[16]
                , (TextInputLayout) bindings[17]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[13]
                , (AbstractToolbarBinding) bindings[11]
                , (AppCompatTextView) bindings[10]
                , (TextView) bindings[9]
                , (NestedScrollView) bindings[12]
        );
        // Clears the tags mapBindings used to locate these views, leaving each of them with a null
        // tag after binding.
        saveButton.setTag(null);
        nameInput.setTag(null);
        emailInput.setTag(null);
        phoneInput.setTag(null);
        addressInput.setTag(null);
        zipInput.setTag(null);
        notesInput.setTag(null);
        status.setTag(null);
        // Registers the toolbar binding as a child, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(header);
        title.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        subtitle.setTag(null);
        // Stores this binding as the root view's tag, which is how the data binding library finds
        // an existing binding for a view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        View.OnClickListener clickListener;
        OnClickListenerImpl clickListenerRef = null;
        OnTouchListenerImpl touchListenerRef = null;
        OnFocusChangeListenerImpl focusListenerRef = null;
        // Copying and zeroing the flags in one locked step means a change flagged while the rest
        // of this method runs stays set and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Listeners are read once into locals, so every view in this pass gets the same instance.
        clickListener = this.mClickListener;
        View.OnFocusChangeListener focusListener = this.mFocusListener;
        View.OnTouchListener touchListener = this.mTouchListener;
        // Mask 0x12 is the click bit 0x2 or the full-rebind bit 0x10, so a full rebind rebuilds
        // the wrapper even when the listener did not change. Because setValue returns null for a
        // null delegate, clearing the listener leaves the views with no listener rather than an
        // empty wrapper.
        if ((dirtyFlags & 0x12L) != 0L) {
            if (clickListener != null) {
                clickListenerRef = this.clickListenerImpl;
                if (clickListenerRef == null) {
                    clickListenerRef = new OnClickListenerImpl();
                    this.clickListenerImpl = clickListenerRef;
                }
                clickListenerRef = clickListenerRef.setValue(clickListener);
            } else {
                clickListenerRef = null;
            }
        }
        // Mask 0x18 covers the touch bit 0x8; the same reuse-or-create step as for clicks.
        if ((dirtyFlags & 0x18L) != 0L) {
            if (touchListener != null) {
                touchListenerRef = this.touchListenerImpl;
                if (touchListenerRef == null) {
                    touchListenerRef = new OnTouchListenerImpl();
                    this.touchListenerImpl = touchListenerRef;
                }
                touchListenerRef = touchListenerRef.setValue(touchListener);
            } else {
                touchListenerRef = null;
            }
        }
        // Mask 0x14 covers the focus bit 0x4.
        if ((dirtyFlags & 0x14L) != 0L) {
            if (focusListener != null) {
                focusListenerRef = this.focusListenerImpl;
                if (focusListenerRef == null) {
                    focusListenerRef = new OnFocusChangeListenerImpl();
                    this.focusListenerImpl = focusListenerRef;
                }
                focusListenerRef = focusListenerRef.setValue(focusListener);
            } else {
                focusListenerRef = null;
            }
        }
        // The save button and the subtitle share one click wrapper, so the handler tells them
        // apart by the view passed to onClick.
        if ((dirtyFlags & 0x12L) != 0L) {
            this.saveButton.setOnClickListener(clickListenerRef);
            this.subtitle.setOnClickListener(clickListenerRef);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // fonts are applied only on a full rebind
            BindingAdapters.setButtonFont(this.saveButton, this.saveButton.getResources().getString(2131951673));
            BindingAdapters.setEditTextFont(this.nameInput, this.nameInput.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.emailInput, this.emailInput.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.phoneInput, this.phoneInput.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.addressInput, this.addressInput.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.zipInput, this.zipInput.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.notesInput, this.notesInput.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.status, this.status.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.title, this.title.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.subtitle, this.subtitle.getResources().getString(2131952081));
        }
        // Touch handling goes only to the name and email inputs, while focus handling below goes
        // to all six inputs.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.nameInput.setOnTouchListener(touchListenerRef);
            this.emailInput.setOnTouchListener(touchListenerRef);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            this.nameInput.setOnFocusChangeListener(focusListenerRef);
            this.emailInput.setOnFocusChangeListener(focusListenerRef);
            this.phoneInput.setOnFocusChangeListener(focusListenerRef);
            this.addressInput.setOnFocusChangeListener(focusListenerRef);
            this.zipInput.setOnFocusChangeListener(focusListenerRef);
            this.notesInput.setOnFocusChangeListener(focusListenerRef);
        }
        // Applies the toolbar binding's pending changes in the same pass, after this form's own
        // views.
        executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, so a caller waiting on this binding
        // also waits for the header.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: any partial bits are replaced by the full-rebind bit, and every
            // listener mask contains it, so nothing is skipped.
            mDirtyFlags = 0x10L;
        }
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Forwards clicks to the delegate given to setValue, which returns this only for a non-null
     * delegate; that lets executeBindings hand views either a live wrapper or null.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener listener;

        public OnClickListenerImpl setValue(View.OnClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }

    /**
     * Same pattern for focus changes: the view and hasFocus are passed to the delegate unchanged.
     */
    public static class OnFocusChangeListenerImpl implements View.OnFocusChangeListener {
        private View.OnFocusChangeListener listener;

        public OnFocusChangeListenerImpl setValue(View.OnFocusChangeListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            this.listener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * Same pattern for touches; the delegate's return value decides whether the event counts as
     * consumed.
     */
    public static class OnTouchListenerImpl implements View.OnTouchListener {
        private View.OnTouchListener listener;

        public OnTouchListenerImpl setValue(View.OnTouchListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return this.listener.onTouch(view, event);
        }
    }

    /**
     * Returns false for every variable id, so nothing is set through this path.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    /**
     * Returns false for every field change, so no field notification marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
