/*
 * Binds a ConstraintLayout that holds four TextViews. The constructor maps the views, sets the
 * dirty flags and requests a rebind, and executeBindings later applies only the work the flags
 * name. setClickListener raises bit 0x1, and invalidateAll resets the flags to 0x2, which triggers
 * the font pass. One reusable ActionClickListener forwards clicks from both action texts to the
 * current handler.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class ActionButtonsBinding extends ActionButtonsBaseBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIndex = null;
    // listeners
    private ActionButtonsBinding.ActionClickListener clickListener;    

    public ActionButtonsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsIndex));    
    }
    
    private ActionButtonsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        // Passes 0 tracked observable fields. Slot 0 is the root layout, and slots 1 to 4 are the
        // texts in the order the base constructor expects.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
        );

        primaryActionText.setTag(null);
        secondaryActionText.setTag(null);
        messageText.setTag(null);
        titleText.setTag(null);
        rootLayout.setTag(null);
       
        setRootTag(root);    
        // Runs after the tags are cleared. Its 0x2 flag makes the first executeBindings apply the
        // fonts and also the click listeners, which stay null until a handler is set.
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable final View.OnClickListener clickHandler) {
        super.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }    
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final View.OnClickListener clickHandler = this.clickHandler;
        // A wrapper is built only when bit 0x1 or 0x2 is set and the handler is non-null. The
        // single ActionClickListener is created on first need and then re-pointed by wrap. A null
        // handler yields null, so both texts lose any earlier listener.
        final ActionButtonsBinding.ActionClickListener wrappedClickHandler = ((0x3L & dirtyFlags) != 0) 
                        && (clickHandler != null) ? (clickListener == null ? (clickListener = new ActionButtonsBinding.ActionClickListener()) : clickListener).wrap(clickHandler): null;
        
        if ((dirtyFlags & 0x3L) != 0) {
            primaryActionText.setOnClickListener(wrappedClickHandler);
            secondaryActionText.setOnClickListener(wrappedClickHandler);
        }
        // Bit 0x2 comes only from invalidateAll. Fonts are therefore set on the first pass and
        // after a full invalidation, not when the handler changes.
        if ((dirtyFlags & 0x2L) != 0) {
            {
                final String primaryActionTextFont = primaryActionText.getResources().getString(2131951673);
                BindingAdapters.setTextViewFont(primaryActionText, primaryActionTextFont);
                final String secondaryActionTextFont = secondaryActionText.getResources().getString(2131951673);
                BindingAdapters.setTextViewFont(secondaryActionText, secondaryActionTextFont);
                final String messageTextFont = messageText.getResources().getString(2131952282);
                BindingAdapters.setTextViewFont(messageText, messageTextFont);
                final String titleTextFont = titleText.getResources().getString(2131951673);
                BindingAdapters.setTextViewFont(titleText, titleTextFont);
            }
        }
    }
    public static class ActionClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;
        
        public ActionClickListener wrap(android.view.View.OnClickListener value){
            this.listener = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.listener.onClick(view); 
        }
    }
    // 0x1L: clickHandler changed, 0x2L: constant bindings pending
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
    synchronized(this) {
            // Assigns instead of ORing, which drops a pending 0x1. The handler is still rebound
            // because 0x2 falls inside the 0x3 click mask.
            dirtyFlags = 0x2L;
    }
        requestRebind();
    }
    
    

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter call or invalidateAll until executeBindings zeroes the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
