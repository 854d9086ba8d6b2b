/*
 * Applies fonts to six text views of a dashboard layout that also holds charts, cards, a list and
 * a swipe-refresh container. It has no bound variables. The constructor maps 16 views, hands 14 of
 * them to DashboardBinding2 and keeps the root and one header as its own fields. It ends with
 * invalidateAll, whose bit is the only thing executeBindings acts on.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.BindingAdapters;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Font-only binding with no variables. Bit 1 is the single dirty bit, and only invalidateAll() sets it.
 */
public class DashboardBinding3 extends DashboardBinding2 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 through 15; slots 0 to 6 have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until the constructor's invalidateAll makes the value exactly 1.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    /**
     * Held by this class rather than the parent, and separate from the inherited headerText.
     */
    private final TextView headerText3;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        DashboardBinding3.sViewsWithIds.put(2131362807, 7);
        DashboardBinding3.sViewsWithIds.put(2131362421, 8);
        DashboardBinding3.sViewsWithIds.put(2131362081, 9);
        DashboardBinding3.sViewsWithIds.put(2131363103, 10);
        DashboardBinding3.sViewsWithIds.put(2131362473, 11);
        DashboardBinding3.sViewsWithIds.put(2131362474, 12);
        DashboardBinding3.sViewsWithIds.put(2131362121, 13);
        DashboardBinding3.sViewsWithIds.put(2131362122, 14);
        DashboardBinding3.sViewsWithIds.put(2131362258, 15);
    }

    public DashboardBinding3(DataBindingComponent component, View root) {
        // 16 is one more than the highest slot used, 15.
        this(component, root, ViewDataBinding.mapBindings(component, root, 16, DashboardBinding3.sIncludes, DashboardBinding3.sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // The copy and the reset happen under one lock, so a concurrent invalidateAll is either
        // seen now or left for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        // Does work only after invalidateAll(); any other pass finds no bit set.
        if ((mDirtyFlags & 1L) != 0) {
            // Each font name is a string resource read through the view's own Resources;
            // emptyText, totalText and footerText share one resource, and headerText3, headerText
            // and statusText share another.
            BindingAdapters.setTextViewFont(this.emptyText, this.emptyText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.totalText, this.totalText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.headerText3, this.headerText3.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(headerText, headerText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.footerText, this.footerText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.statusText, this.statusText.getResources().getString(2131952282));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, since bit 1 is the only bit this class uses.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private DashboardBinding3(DataBindingComponent component, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order; slots 0 and 3 are not
        // passed up and go to this class's own fields below.
        super(component, root, 0, (LinearLayout) bindings[9], (PieChart) bindings[14], (CardView) bindings[13], (RecyclerView) bindings[15], (TextView) bindings[6], (TextView) bindings[4], (LinearLayout) bindings[8], (CardView) bindings[11], (BarChart) bindings[12], (SwipeRefreshLayout) bindings[7], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[5], (View) bindings[10]);
        this.emptyText.setTag(null);
        this.totalText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The ConstraintLayout from slot 0 has its tag cleared like the other bound views.
        this.rootLayout.setTag(null);
        this.headerText3 = (TextView) bindings[3];
        this.headerText3.setTag(null);
        this.headerText.setTag(null);
        this.footerText.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(root);
        // invalidateAll() runs last, after every field is assigned.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so any id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
