/*
 * Connects a calendar screen layout to BaseCalendarBinding. It maps 23 view slots from the
 * inflated root, casts each into the superclass field it expects, and keeps the NestedScrollView
 * root in its own field. No variables or view properties are bound, so executeBindings only clears
 * the dirty flag. The constructor's invalidateAll makes hasPendingBindings report a pending bind
 * until that first pass runs.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CalendarScreenBinding extends BaseCalendarBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 1 to 22 are found by view id, and slot 0 is the root, found by its tag. Which
        // superclass field a view lands in is decided only by the index the constructor reads, not
        // by the id's name. For example, slot 14, registered under a raw id value, becomes
        // actionButton, so this table and the constructor must change together.
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.next_image, 2);
        VIEW_IDS.put(R.id.date_text, 3);
        VIEW_IDS.put(R.id.week_text, 4);
        VIEW_IDS.put(R.id.month_text, 5);
        VIEW_IDS.put(R.id.year_text, 6);
        VIEW_IDS.put(R.id.previous_image, 7);
        VIEW_IDS.put(R.id.action_button, 8);
        VIEW_IDS.put(R.id.day_text, 9);
        VIEW_IDS.put(R.id.menu_image, 10);
        VIEW_IDS.put(R.id.header_layout, 11);
        VIEW_IDS.put(R.id.filter_layout, 12);
        VIEW_IDS.put(R.id.calendarView, 13);
        VIEW_IDS.put(2131361962, 14);
        VIEW_IDS.put(R.id.content_layout, 15);
        VIEW_IDS.put(R.id.day_header_layout, 16);
        VIEW_IDS.put(R.id.footer_layout, 17);
        VIEW_IDS.put(R.id.day_list, 18);
        VIEW_IDS.put(R.id.week_list, 19);
        VIEW_IDS.put(R.id.event_list, 20);
        VIEW_IDS.put(R.id.agenda_list, 21);
        VIEW_IDS.put(R.id.empty_text, 22);
    }

    private final NestedScrollView scrollView;

    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public CalendarScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 23 slots cover the root at 0 plus the 22 views registered in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        // Nothing here depends on a variable, so binding only clears the flag, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Every slot except 0 is cast and handed to the superclass. Slot 0, the scroll view root, is
     * stored here and its tag cleared before the binding registers itself on the root and
     * schedules the first bind.
     */
    private CalendarScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[19]
            , (AppCompatTextView) bindings[12]
            , (AppCompatButton) bindings[14]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[11]
            , (CalendarView) bindings[16]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[10]
            , (LinearLayout) bindings[21]
            , (RecyclerView) bindings[20]
            , (RecyclerView) bindings[15]
            , (RecyclerView) bindings[22]
            , (RecyclerView) bindings[18]
            , (LinearLayout) bindings[17]
            , (Toolbar) bindings[1]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id because this layout has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
