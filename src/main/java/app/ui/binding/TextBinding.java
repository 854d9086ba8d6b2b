/*
 * Shows or hides a LinearLayout container according to a Boolean flag. setFlag stores the value,
 * sets bit 1 and requests a rebind, and executeBindings turns the flag into VISIBLE or INVISIBLE.
 * invalidateAll sets bit 2, so the first pass after construction also applies a visibility. The
 * root container is kept here, and the label text view is passed to the superclass.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextBinding extends BooleanTextBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 1, the label, is found by id; slot 0 is the tagged root container.
        VIEW_IDS.put(R.id.label_text, 1);
    }

    private final LinearLayout container;

    /**
     * Starts fully dirty until the constructor's invalidateAll sets it to 2.
     */
    private long dirtyFlags = -1L;

    public TextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setFlag(Boolean flag) {
        this.flag = flag;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Observers are told of the change first; the container is updated only when
        // executeBindings runs.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock, so a setFlag during this pass sets bit 1 again and
            // is applied in a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        java.lang.Boolean flag = this.flag;

        int visibility = 0;

        // Mask 3 matches a flag change or a full refresh.
        if ((dirtyFlags & 3L) != 0) {

            // safeUnbox turns a null flag into false, so an unset flag hides the container. For
            // example, setFlag(true) sets bit 1, mask 3 matches and visibility becomes VISIBLE;
            // setFlag(null) gives INVISIBLE.
            boolean flagValue = safeUnbox(flag);
            if((dirtyFlags & 3L) != 0) {
                if(flagValue) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }


                // INVISIBLE rather than GONE keeps the container's space in the layout while it is
                // hidden.
                visibility = flagValue ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 3L) != 0) {

                this.container.setVisibility(visibility);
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
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private TextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            );
        // Slot 0 is the root container, kept here for the visibility binding, and its tag is
        // cleared once it has been found.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id, so the flag can change only through setFlag.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
