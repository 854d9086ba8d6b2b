/*
 * Binds a list row showing one Geofence: its trimmed name goes into an edit field and its first
 * address line into a label, together with an enable flag, an editor-action listener and a click
 * listener for the clear icon and the row container. Each input has a dirty bit: 0x1 geofence, 0x2
 * editor listener, 0x4 editable, 0x8 click listener, plus 0x10 for a full rebind. setClickListener
 * and setGeofence store the value, raise its bit, notify observers and request a rebind.
 * executeBindings then snapshots and clears the bits and updates only the views whose mask
 * matches, applying fonts only on a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.model.Geofence;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.util.BindingAdapters;

public class GeofenceItemBinding extends GeofenceEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; slot 5 is located by view id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362641, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x10.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private OnEditorActionListenerImpl editorActionListenerImpl;
    @Nullable
    private GeofenceItemBinding.OnClickListenerImpl clickListenerImpl;

    public GeofenceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GeofenceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields and the slots in the superclass's order: edit field, clear
        // icon, container, progress bar and label.
        super(bindingComponent, root, 0
                , (EditText) bindings[2]
                , (AppCompatImageView) bindings[4]
                , (LinearLayout) bindings[1]
                , (ProgressBar) bindings[5]
                , (TextView) bindings[3]
        );
        input.setTag(null);
        clearIcon.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        container.setTag(null);
        label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        GeofenceItemBinding.OnClickListenerImpl clickListenerRef = null;
        OnEditorActionListenerImpl editorActionListenerRef = null;
        boolean editable = false;
        String geofenceAddressLine1 = null;
        String labelObject = null;
        String geofenceName = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Geofence geofenceObject = mGeofence;
        TextView.OnEditorActionListener editorActionListener = mEditorActionListener;
        editable = mEditable;
        View.OnClickListener clickListener = mClickListener;
        String geofenceNameTrim = null;
        boolean geofenceNameJavaLangStringNull =
                false;
        // Mask 0x11 is the geofence bit or a full rebind; with a null geofence both strings stay
        // null. Despite its name, geofenceNameJavaLangStringNull is true when the name is
        // non-null, and it then raises 0x40 to request trimming, or 0x20 otherwise.
        if ((dirtyFlags & 0x11L) != 0L) {
            if (geofenceObject != null) {
                geofenceAddressLine1 = geofenceObject.getAddressLine1();
                geofenceName = geofenceObject.getName();
            }
            geofenceNameJavaLangStringNull = (geofenceName) != (null);
            if ((dirtyFlags & 0x11L) != 0L) {
                if (geofenceNameJavaLangStringNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            if (editorActionListener != null) {
                editorActionListenerRef = editorActionListenerImpl;
                if (editorActionListenerRef == null) {
                    editorActionListenerRef = new OnEditorActionListenerImpl();
                    editorActionListenerImpl = editorActionListenerRef;
                }
                editorActionListenerRef = editorActionListenerRef.setValue(editorActionListener);
            } else {
                editorActionListenerRef = null;
            }
        }
        // Trimming runs only for a non-null name, so "  Home  " becomes "Home"; the inner null
        // check repeats that condition.
        if ((dirtyFlags & 0x40L) != 0L) {
            if (geofenceNameJavaLangStringNull) {
                if (geofenceName != null) {
                    geofenceNameTrim = geofenceName.trim();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            if (clickListener != null) {
                clickListenerRef = clickListenerImpl;
                if (clickListenerRef == null) {
                    clickListenerRef = new OnClickListenerImpl();
                    clickListenerImpl = clickListenerRef;
                }
                clickListenerRef = clickListenerRef.setValue(clickListener);
            } else {
                clickListenerRef = null;
            }
        }
        // A null name passes through as null, so the edit field receives null text.
        if ((dirtyFlags & 0x11L) != 0L) {
            if (geofenceNameJavaLangStringNull) {
                labelObject = geofenceNameTrim;
            } else {
                labelObject = geofenceName;
            }
        }
        // Mask 0x14 is the editable bit 0x4 or a full rebind.
        if ((dirtyFlags & 0x14L) != 0L) {
            this.input.setEnabled(editable);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            this.input.setOnEditorActionListener(editorActionListenerRef);
        }
        // The edit field gets the name and the label gets the first address line; on a full rebind
        // with no geofence both are set to null.
        if ((dirtyFlags & 0x11L) != 0L) {
            TextBindingAdapter.setText(this.input, labelObject);
            TextBindingAdapter.setText(this.label, geofenceAddressLine1);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            BindingAdapters.setEditTextFont(this.input, this.input.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.label, this.label.getResources().getString(2131952282));
        }
        // The clear icon and the row container share one click wrapper.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.clearIcon.setOnClickListener(clickListenerRef);
            this.container.setOnClickListener(clickListenerRef);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any partial bits with the full-rebind bit, which every mask in
            // executeBindings contains.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written before its bit is raised, and executeBindings reads fields only
        // after taking the flags, so the next pass sees the new listener.
        mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property change listeners with this property's id before scheduling the rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setGeofence(@Nullable Geofence geofence) {
        mGeofence = geofence;
        synchronized (this) {
            // Any new geofence, null included, raises bit 0x1, so both texts are rewritten on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Forwards editor actions to the delegate; setValue returns null for a null delegate, so the
     * edit field then gets no listener.
     */
    public static class OnEditorActionListenerImpl implements TextView.OnEditorActionListener {
        private TextView.OnEditorActionListener listener;

        public OnEditorActionListenerImpl setValue(TextView.OnEditorActionListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            return this.listener.onEditorAction(view, actionId, event);
        }
    }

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
     * Returns false for every id; values reach this binding only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
