/*
 * Binds a row that has a title, a subtitle and an action button. The subtitle text is a string
 * resource, a space, and the element of a string array picked by index. The button forwards clicks
 * to a listener that can be replaced, and a font resource is applied to all three text views. Each
 * setter stores its value, sets a bit in dirtyFlags and requests a rebind. executeBindings later
 * takes and clears the bits under the lock and touches only the views whose inputs changed: bit 1
 * is the index, bit 2 the listener and bit 4 a full refresh from invalidateAll.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;
import com.android.consumerapp.ui.bindings.TextBindingAdapter;

public class ActionRowBinding extends ButtonPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Only this view is looked up by id, into slot 4 of the mapped array. The other slots are
        // found through the tags the layout puts on bound views.
        VIEW_IDS.put(R.id.space, 4);
    }

    private final LinearLayout container;

    /**
     * Created the first time a non-null listener is bound and reused afterwards, so a later
     * listener change swaps its target instead of allocating a new forwarder.
     */
    private ClickForwarder clickForwarder;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * binding runs.
     */
    private long dirtyFlags = -1L;

    public ActionRowBinding(DataBindingComponent bindingComponent, View root) {
        // Maps five view slots from the inflated root, then hands them to the private constructor,
        // which casts them into the superclass's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Observers are told of the change before the rebind is scheduled. The views themselves
        // are not updated until executeBindings runs.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step means a setter called during this pass
        // sets fresh bits that get their own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int index = this.index;
        View.OnClickListener clickListener = this.clickListener;

        java.lang.String subtitle = null;
        app.ui.binding.ActionRowBinding.ClickForwarder clickHandler = null;

        // Mask 5 matches an index change or a full refresh. For index 2, the text is the resource
        // string, a space, then element 2 of the array. getFromArray returns null instead of
        // throwing when the array is null or the index falls outside it.
        if ((dirtyFlags & 5L) != 0) {

            subtitle = subtitleText.getResources().getString(2131951758) + " " + getFromArray(subtitleText.getResources().getStringArray(2130903076), index);
        }
        // Mask 6 matches a listener change or a full refresh. With a null listener, clickHandler
        // stays null and the button's listener is cleared below.
        if (((dirtyFlags & 6L) != 0) && (clickListener != null)) {

                app.ui.binding.ActionRowBinding.ClickForwarder forwarder = this.clickForwarder;
                if (forwarder == null) {
                    forwarder = new app.ui.binding.ActionRowBinding.ClickForwarder();
                    this.clickForwarder = forwarder;
                }
                clickHandler = forwarder.attach(clickListener);
        }
        // Fonts depend on no variable, so they are applied only on a full refresh, never after
        // setIndex or setClickListener alone.
        if ((dirtyFlags & 4L) != 0) {
                BindingAdapters.setButtonFont(actionButton, actionButton.getResources().getString(2131952081));

                BindingAdapters.setTextViewFont(titleText, titleText.getResources().getString(2131952081));

                BindingAdapters.setTextViewFont(subtitleText, subtitleText.getResources().getString(2131952081));
        }
        if ((dirtyFlags & 6L) != 0) {

                actionButton.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 5L) != 0) {

                TextBindingAdapter.setText(subtitleText, subtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Casts the mapped slots into the superclass's view fields and clears the tags used to find
     * them. It then registers this binding on the root and schedules the first full bind.
     */
    private ActionRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.actionButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Forwards clicks to the bound listener; kept and reused between rebinds.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * Returns null for a null listener so the result can go straight to setOnClickListener and
         * clear it; otherwise it returns this same forwarder.
         */
        public ClickForwarder attach(View.OnClickListener l) {
            listener = l;
            return (l == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id, so no variable is accepted through this generic path; only
        // the typed setters change state.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
