/*
 * Binds the trip dashboard screen. It maps a 34-slot array of inflated views into the base class
 * fields. Each binding pass then copies alert and trip counts, speeds and distance from a
 * TripDashboard model into text views, and switches two layouts between empty and non-empty
 * states. State lives in mDirtyFlags, a bit set guarded by synchronized(this): setModel sets bit 8
 * and invalidateAll sets bit 16. executeBindings takes and clears these flags, widens them with
 * derived bits that gate each model getter, and applies the results. Three nested shift-row
 * bindings are invalidated, checked and executed together with this one, after its own views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.trip.TripDashboard;

import com.android.consumerapp.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * 
 * DashboardBindingImpl extends {@link DashboardBinding4} and binds the dashboard layout.
 *
 */
public class DashboardBindingImpl extends DashboardBinding4 {
    // begin Fields
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Not exposed by the base class; the binding pass only sets its font.
     */
    @NonNull
    private final TextView statusText;
    /**
     * Slot 17 of the view array, the parent that sIncludes names for the three included shift
     * rows; nothing else is bound on it.
     */
    @NonNull
    private final LinearLayout containerLayout;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction. The
     * constructor's invalidateAll then replaces this value with 16.
     */
    private long mDirtyFlags = -1L;
    // end Fields

    // begin Constructors
    public DashboardBindingImpl(@NonNull DataBindingComponent parentView, @NonNull View rootView) {
        // 34 is the size of the view array mapBindings fills: slot 0 is the root, and slots 1 to
        // 33 hold the tagged views, the included rows and the views listed by id in the static
        // block.
        this(parentView, rootView, mapBindings(parentView, rootView, 34, sIncludes, sViewsWithIds));
    }

    private DashboardBindingImpl(
            @NonNull DataBindingComponent parentView,
            @NonNull View rootView,
            @NonNull Object[] inflatedViews
    ) {
        // Passes a local field count of 3. Each cast takes a fixed slot of the view array, so
        // these numbers must match the indices given in sIncludes and sViewsWithIds; for example,
        // pieChart is slot 33, the slot registered for R.id.pieChart.
        super(parentView, rootView, 3,
                (LinearLayout) inflatedViews[29],
                (LinearLayout) inflatedViews[26],
                (LinearLayout) inflatedViews[3],
                (PieChart) inflatedViews[33],
                (CardView) inflatedViews[32],
                (TextView) inflatedViews[16],
                (TextView) inflatedViews[4],
                (LinearLayout) inflatedViews[1],
                (TwoLabelBinding) inflatedViews[19],
                (CardView) inflatedViews[22],
                (LineChart) inflatedViews[23],
                (TwoLabelBinding) inflatedViews[18],
                (TextView) inflatedViews[7],
                (TwoLabelBinding) inflatedViews[20],
                (LinearLayout) inflatedViews[24],
                (SwipeRefreshLayout) inflatedViews[21],
                (LinearLayout) inflatedViews[28],
                (TextView) inflatedViews[11],
                (TextView) inflatedViews[12],
                (TextView) inflatedViews[14],
                (TextView) inflatedViews[15],
                (TextView) inflatedViews[13],
                (TextView) inflatedViews[9],
                (TextView) inflatedViews[8],
                (TextView) inflatedViews[2],
                (TextView) inflatedViews[6],
                (TextView) inflatedViews[5],
                (View) inflatedViews[25],
                (View) inflatedViews[27],
                (View) inflatedViews[30],
                (View) inflatedViews[31]);
        // Clears the tag that marked each bound view for mapBindings once the view is held in a
        // field.
        this.warningLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.legendLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) inflatedViews[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) inflatedViews[10];
        this.statusText.setTag(null);
        this.containerLayout = (LinearLayout) inflatedViews[17];
        this.containerLayout.setTag(null);
        // Registers each included shift row as a child of this binding.
        this.setContainedBinding(firstShiftLayout);
        this.setContainedBinding(secondShiftLayout);
        this.lineTitleText.setTag(null);
        this.setContainedBinding(thirdShiftLayout);
        this.footerTitleText.setTag(null);
        this.valueText1.setTag(null);
        this.valueText2.setTag(null);
        this.valueText3.setTag(null);
        this.valueText4.setTag(null);
        this.valueText5.setTag(null);
        this.valueText6.setTag(null);
        this.valueText7.setTag(null);
        this.valueText8.setTag(null);
        this.valueText9.setTag(null);
        // invalidateAll comes last because it calls into the three nested bindings, which must
        // already be assigned.
        setRootTag(rootView);
        invalidateAll();
    }

    /**
     * Forwards the same owner, null included, to the three nested rows so they share this
     * binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        secondShiftLayout.setLifecycleOwner(lifecycleOwner);
        firstShiftLayout.setLifecycleOwner(lifecycleOwner);
        thirdShiftLayout.setLifecycleOwner(lifecycleOwner);
    }
    // end Constructors

    // begin Methods
    /**
     *
     * Setter method for the {@link #model} model object
     * that is initialized with {@link TripDashboard}.
     */
    @Override
    public void setModel(@Nullable TripDashboard modelDashboard) {
        this.model = modelDashboard;
        synchronized (this) {
            // Bit 8 pairs with the full-invalidation bit 16 as mask 0x18 in executeBindings().
            mDirtyFlags |= 8;
        }
        // The model is stored before the flag is set, so the pass that requestRebind schedules
        // reads the new object. Observers are notified with property id 40.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     *
     * Calls and notifies the bindings and their root views.
     * <p>
     * It sets the visibility of {@link #warningLayout} and {@link #legendLayout},
     * along with the text values of the text views {@link #valueText1}, {@link #valueText2},
     * {@link #valueText5}, {@link #valueText8}, {@link #valueText9}.
     *
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String localAlertCountText = null;
        String localAlertCount = null;
        String localTopSpeedText = null;
        int localVisibilityDrawable = 0;
        boolean localIsEmpty = false;
        String localAverageSpeedText = null;
        String localDistanceText = null;
        boolean hasModel;
        boolean modelIsNull;
        // An absent model is treated like an empty one
        boolean showEmpty = true;
        int localVisibilityDrawable1;
        String localDistance;
        String localTripCountText = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so one pass uses one object even if setModel runs
        // during it.
        TripDashboard localModel = model;

        // The model-presence flags are derived only after setModel or invalidateAll(). Otherwise no
        // getter-enabling bit is added and no getter runs.
        if ((dirtyFlags & 0x18L) != 0) {
            hasModel = localModel != null;
            modelIsNull = localModel == null;
            if ((dirtyFlags & 0x18L) != 0) {
                if (hasModel) {
                    // With a model, 329024 (0x50540) adds the bits 0x40, 0x100, 0x400, 0x10000 and
                    // 0x40000, each of which gates one text getter below. Without a model, 164512
                    // (0x282A0) adds none of them.
                    dirtyFlags |= 329024L;
                }
                else {
                    dirtyFlags |= 164512L;
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (modelIsNull) {
                    // Only a non-null model adds 0x80000, the bit that lets isEmptyDashboard()
                    // run.
                    dirtyFlags |= 1048576L;
                }
                else {
                    dirtyFlags |= 524288L;
                }
            }
        }
        else {
            // Both flags are false here, but the text and visibility steps below are also skipped
            // when 0x18 is clear, so nothing reads them.
            hasModel = false;
            modelIsNull = false;
        }

        // Each getter also checks localModel != null, so the derived bits alone never lead to a
        // call on a null model.
        if ((dirtyFlags & 0x10000L) != 0
                && localModel != null) {
            localTopSpeedText = localModel.getTopSpeedText();
        }

        if ((dirtyFlags & 0x80000L) != 0
                && localModel != null) {
            localIsEmpty = localModel.isEmptyDashboard();
        }

        if ((dirtyFlags & 0x100L) != 0
                && localModel != null) {
            localAverageSpeedText = localModel.getAverageSpeedText();
        }

        if ((dirtyFlags & 0x40L) != 0
                && localModel != null) {
            localAlertCountText = localModel.getAlertCountText();
        }

        if ((dirtyFlags & 0x400L) != 0
                && localModel != null) {
            localDistanceText = localModel.getDistanceText();
        }

        if ((dirtyFlags & 0x40000L) != 0
                && localModel != null) {
            localTripCountText = localModel.getTripCountText();
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // Without a model, every count text falls back to "0". For example, setModel(null)
            // shows "0" in valueText1, 2, 5, 8 and 9.
            localAlertCount = hasModel ? localAlertCountText : "0";
            if (!hasModel) {
                localAverageSpeedText = "0";
            }
            localDistance = hasModel ? localDistanceText : "0";
            if (!hasModel) {
                localTopSpeedText = "0";
            }
            if (!hasModel) {
                localTripCountText = "0";
            }
            if (!modelIsNull) {
                showEmpty = localIsEmpty;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (showEmpty) {
                    dirtyFlags |= 20480L;
                }
                else {
                    dirtyFlags |= 10240L;
                }
            }
            // Trace: a model whose isEmptyDashboard() is false gives showEmpty false, so
            // warningLayout becomes VISIBLE and legendLayout GONE. An empty or null model gives
            // the reverse.
            localVisibilityDrawable = showEmpty ? View.GONE : View.VISIBLE;
            localVisibilityDrawable1 = showEmpty ? View.VISIBLE : View.GONE;
        }
        else {
            // These defaults are never applied, because the view updates below use the same 0x18
            // test.
            localVisibilityDrawable1 = 0;
            localTripCountText = null;
            localTopSpeedText = null;
            localAverageSpeedText = null;
            localDistance = null;
        }

        // Only valueText1, 2, 5, 8 and 9 get texts; valueText3, 4, 6 and 7 receive fonts only.
        if ((dirtyFlags & 0x18L) != 0) {
            warningLayout.setVisibility(localVisibilityDrawable);
            legendLayout.setVisibility(localVisibilityDrawable1);
            TextBindingAdapter.setText(valueText1, localAlertCount);
            TextBindingAdapter.setText(valueText2, localTripCountText);
            TextBindingAdapter.setText(valueText5, localTopSpeedText);
            TextBindingAdapter.setText(valueText8, localAverageSpeedText);
            TextBindingAdapter.setText(valueText9, localDistance);
        }
        // Fonts are applied only when invalidateAll() set bit 16, not after setModel alone.
        if ((dirtyFlags & 0x10L) != 0) {
            TextBindingAdapter.setTextViewFont(titleText, titleText.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(subtitleText, subtitleText.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(statusText, statusText.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(lineTitleText, lineTitleText.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(footerTitleText, footerTitleText.getResources().getString(R.string.font_roboto_medium));
            TextBindingAdapter.setTextViewFont(valueText1, valueText1.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(valueText2, valueText2.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(valueText3, valueText3.getResources().getString(R.string.font_roboto_medium));
            TextBindingAdapter.setTextViewFont(valueText4, valueText4.getResources().getString(R.string.font_roboto_medium));
            TextBindingAdapter.setTextViewFont(valueText5, valueText5.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(valueText6, valueText6.getResources().getString(R.string.font_roboto_medium));
            TextBindingAdapter.setTextViewFont(valueText7, valueText7.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(valueText8, valueText8.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(valueText9, valueText9.getResources().getString(R.string.font_roboto_medium));
        }

        // The nested rows run their own bindings after the parent's views are set, on every pass,
        // whatever the parent's flags.
        ViewDataBinding.executeBindingsOn(secondShiftLayout);
        ViewDataBinding.executeBindingsOn(firstShiftLayout);
        ViewDataBinding.executeBindingsOn(thirdShiftLayout);
    }

	/**
	 *
	 * Determines if the binder has any pending bindings
	 * by checking it's {@link #mDirtyFlags} field.
	 */
	@Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first, under the lock, then asks each row in turn; any
        // single pending binding returns true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (secondShiftLayout.hasPendingBindings()) {
            return true;
        }
        if (firstShiftLayout.hasPendingBindings()) {
            return true;
        }
        if (thirdShiftLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

	/**
	 *
	 * Invalidates all bindings within the class by setting the {@link #mDirtyFlags}
	 * field to be {@code 16L}. Then invalidates all nested bindings and
	 * calls {@link #requestRebind()}.
	 */
	@Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops a pending bit 8. This is harmless because 16
            // passes the same 0x18 mask and also reapplies fonts.
            mDirtyFlags = 16L;
        }
        secondShiftLayout.invalidateAll();
        firstShiftLayout.invalidateAll();
        thirdShiftLayout.invalidateAll();
        super.requestRebind();
    }
    // end Methods

    // begin Fields
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 34-slot view array. All three rows use drive_shift_layout; they sit inside
        // slot 17 and occupy slots 18, 19 and 20.
        sIncludes = new IncludedLayouts(34);
        sIncludes.setIncludes(
                17,
                new String[] { "drive_shift_layout", "drive_shift_layout", "drive_shift_layout" },
                new int[] { 18, 19, 20},
                new int[] { R.layout.drive_shift_layout, R.layout.drive_shift_layout, R.layout.drive_shift_layout });
        sViewsWithIds = new SparseIntArray();
        // These views are found by resource id rather than by binding tag; each is mapped to its
        // slot in the view array.
        sViewsWithIds.put(R.id.swipeRefreshLayout_dashboard, 21);
        sViewsWithIds.put(R.id.lineCard, 22);
        sViewsWithIds.put(R.id.lineChart, 23);
        sViewsWithIds.put(R.id.refreshContainer, 24);
        sViewsWithIds.put(R.id.divider1, 25);
        sViewsWithIds.put(R.id.detailLayout, 26);
        sViewsWithIds.put(R.id.divider2, 27);
        sViewsWithIds.put(R.id.footerLayout, 28);
        sViewsWithIds.put(R.id.summaryLayout, 29);
        sViewsWithIds.put(R.id.divider3, 30);
        sViewsWithIds.put(R.id.divider4, 31);
        sViewsWithIds.put(R.id.pieCard, 32);
        sViewsWithIds.put(R.id.pieChart, 33);
    }
    // end Fields

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variable can be set by id, so the model reaches this binding only through setModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }
}
