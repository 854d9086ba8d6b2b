/*
 * Binds one calendar row: a CalendarModel supplies an identifier, day text and selected state, and
 * a click listener is wrapped in a ClickForwarder that is set on the row layout. invalidateAll and
 * other writers set bits in mDirtyFlags, and executeBindings takes a snapshot of them, clears
 * them, and then updates only the views whose bits are set. Bit 8 is the full-refresh bit. Every
 * mask used (13, 9, 10) includes it, so a call to invalidateAll redraws every view.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.trip.CalendarModel;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.util.BindingAdapters;

public class CalendarItemBinding extends CalendarRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView identifierView;

    private ClickForwarder mCallback;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CalendarItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the 3 tagged views of the layout into an array indexed by binding
        // slot: 0 is the row layout, 1 the identifier text and 2 the day text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CalendarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (TextView) bindings[2]);
        // Clears the tags that mapBindings used to find the views; the views stay reachable
        // through their fields.
        this.layout.setTag(null);
        this.identifierView = (TextView) bindings[1];
        this.identifierView.setTag(null);
        this.textView.setTag(null);

        setRootTag(root);
        // Replaces the all-ones starting value with just bit 8, so the first pass runs every
        // block.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a bit that another thread sets
        // during the pass stays set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String identifier = null;
        CalendarModel calendarModel = this.calendarModel;
        String dayText = null;
        OnClickListener clickListener = this.clickListener;
        ClickForwarder forwarder = null;
        boolean selected = false;

        // Mask 13 covers bits 1, 4 and 8. If the model is null, selected stays false and both
        // texts stay null before they are passed to the text adapter.
        if ((dirtyFlags & 13L) != 0) {
            if (calendarModel != null) {
                selected = calendarModel.isSelected();
            }
            if ((dirtyFlags & 9L) != 0 && calendarModel != null) {
                identifier = calendarModel.identifier;
                dayText = calendarModel.day;
            } else {
                dayText = null;
            }
        }

        // The forwarder is created once and reused. If the listener is null, forwarder stays null,
        // so the layout's click listener is cleared below.
        if ((dirtyFlags & 10L) != 0 && clickListener != null) {
            if (this.mCallback == null) {
                this.mCallback = new ClickForwarder();
            }
            forwarder = this.mCallback.setListener(clickListener);
        }

        if ((dirtyFlags & 10L) != 0) {
            this.layout.setOnClickListener(forwarder);
        }

        // This block runs only for bit 8. The font name is read from a string resource, so it is
        // applied only on a full refresh.
        if ((dirtyFlags & 8L) != 0) {
            BindingAdapters.setTextViewFont(this.identifierView, this.identifierView.getResources().getString(R.string.font_medium));
        }

        if ((dirtyFlags & 9L) != 0) {
            TextBindingAdapter.setText(this.identifierView, identifier);
            TextBindingAdapter.setText(this.textView, dayText);
        }

        if ((dirtyFlags & 13L) != 0) {
            BindingAdapters.setSelectedState(this.textView, selected);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    /**
     * Passes each click on to the listener set most recently. setListener returns null for a null
     * value, so its result can go straight to setOnClickListener to clear it.
     */
    public static class ClickForwarder implements OnClickListener {
        private OnClickListener listener;

        public ClickForwarder setListener(OnClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // This assumes a listener has been set. The binding hands this instance to a view only
            // after a non-null setListener call.
            this.listener.onClick(view);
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
