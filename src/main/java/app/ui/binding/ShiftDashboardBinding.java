/*
 * Binds the shift dashboard layout to a TripDashboard summary and drives its three included shift
 * layouts. On a summary change or full rebind it reads the alert count, trip count, top speed,
 * average speed and distance texts into five value views, falling back to "0" for each when the
 * summary is null, and uses isEmptyDashboard to choose whether the details layout or the summary
 * layout is visible. Fonts are set only on a full rebind. The three included bindings are
 * registered as contained, and invalidateAll, hasPendingBindings and executeBindings each pass on
 * to them after handling this binding's own flags.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.trip.TripDashboard;
import app.util.BindingAdapters;

public class ShiftDashboardBinding extends DashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirty-four slots. Slot 17 includes the same layout three times, placed in slots 18, 19
        // and 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(17, new String[]{"drive_shift_layout", "drive_shift_layout", "drive_shift_layout"}, new int[]{18, 19, 20}, new int[]{2131558510, 2131558510, 2131558510});
        // Maps view ids to slots 21 to 33, for views located by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362807, 21);
        sViewsWithIds.put(2131362473, 22);
        sViewsWithIds.put(2131362475, 23);
        sViewsWithIds.put(2131362776, 24);
        sViewsWithIds.put(2131363103, 25);
        sViewsWithIds.put(2131361929, 26);
        sViewsWithIds.put(2131363104, 27);
        sViewsWithIds.put(2131362884, 28);
        sViewsWithIds.put(2131361892, 29);
        sViewsWithIds.put(2131363105, 30);
        sViewsWithIds.put(2131363106, 31);
        sViewsWithIds.put(2131362121, 32);
        sViewsWithIds.put(2131362122, 33);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * This label and the secondary layout are kept here because the base class has no fields for
     * them.
     */
    @NonNull
    private final TextView labelDetails;
    @NonNull
    private final LinearLayout layoutDetailsSecondary;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ShiftDashboardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private ShiftDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 observed fields. The base-class names do not follow slot order:
        // includeShiftSecond is slot 18, includeShiftFirst 19 and includeShiftThird 20, and
        // valueText1 to valueText9 come from slots 12, 14, 15, 13, 9, 8, 2, 6 and 5.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[3]
                , (PieChart) bindings[33]
                , (CardView) bindings[32]
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[1]
                , (TwoLabelBinding) bindings[19]
                , (CardView) bindings[22]
                , (LineChart) bindings[23]
                , (TwoLabelBinding) bindings[18]
                , (TextView) bindings[7]
                , (TwoLabelBinding) bindings[20]
                , (LinearLayout) bindings[24]
                , (SwipeRefreshLayout) bindings[21]
                , (LinearLayout) bindings[28]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (View) bindings[25]
                , (View) bindings[27]
                , (View) bindings[30]
                , (View) bindings[31]
        );
        // Clears the tags mapBindings used to find these views.
        layoutDetails.setTag(null);
        labelTitle.setTag(null);
        labelSubtitle.setTag(null);
        layoutSummary.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        labelDetails = (TextView) bindings[10];
        labelDetails.setTag(null);
        layoutDetailsSecondary = (LinearLayout) bindings[17];
        layoutDetailsSecondary.setTag(null);
        // Registering each included binding routes its rebind requests through this binding.
        setContainedBinding(includeShiftFirst);
        setContainedBinding(includeShiftSecond);
        labelStatus.setTag(null);
        setContainedBinding(includeShiftThird);
        labelFooter.setTag(null);
        valueText1.setTag(null);
        valueText2.setTag(null);
        valueText3.setTag(null);
        valueText4.setTag(null);
        valueText5.setTag(null);
        valueText6.setTag(null);
        valueText7.setTag(null);
        valueText8.setTag(null);
        valueText9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        TripDashboard currentObject;
        String summaryTopSpeedText = null;
        boolean summaryEmptyBoolean = true;
        String summaryObjectNullAverageSpeedText = null;
        boolean summaryJavaLangObjectNullBoolean = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, after the flags are taken, so the whole pass works on one summary object.
        currentObject = summary;
        int layoutSummaryJavaLangObjectNullGoneLayoutSummaryVISIBLE = 0;
        int layoutDetailsJavaLangObjectNullGoneLayoutDetailsVISIBLE = 0;
        String valueText1SummaryObjectNullJavaLangStringAlertCountText = null;
        String valueText9SummaryObjectNullJavaLangStringDistanceText = null;
        String valueText2SummaryObjectNullJavaLangStringTripCountText = null;
        boolean layoutDetailsJavaLangObjectNull =
                false;
        // Mask 0x18 covers the summary bit 0x8 and the full-rebind bit 0x10. A non-null summary
        // adds 0x50540, which contains 0x10000 and 0x100, so top and average speed are read below;
        // a null one adds 0x282A0, which contains neither. A null summary also adds 0x100000, a
        // non-null one 0x80000, which gates the isEmptyDashboard read.
        if ((dirtyFlags & 0x18L) != 0L) {
            summaryJavaLangObjectNullBoolean = (currentObject) != (null);
            layoutDetailsJavaLangObjectNull = (currentObject) == (null);
            if ((dirtyFlags & 0x18L) != 0L) {
                if (summaryJavaLangObjectNullBoolean) {
                    dirtyFlags |= 0x50540L;
                } else {
                    dirtyFlags |= 0x282A0L;
                }
            }
            if ((dirtyFlags & 0x18L) != 0L) {
                if (layoutDetailsJavaLangObjectNull) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            if (summaryJavaLangObjectNullBoolean) {
                valueText1SummaryObjectNullJavaLangStringAlertCountText = currentObject.getAlertCountText();
                valueText9SummaryObjectNullJavaLangStringDistanceText = currentObject.getDistanceText();
                valueText2SummaryObjectNullJavaLangStringTripCountText = currentObject.getTripCountText();
            } else {
                valueText1SummaryObjectNullJavaLangStringAlertCountText = "0";
                valueText9SummaryObjectNullJavaLangStringDistanceText = "0";
                valueText2SummaryObjectNullJavaLangStringTripCountText = "0";
            }
        }
        // Reached only for a non-null summary, because only 0x50540 contains 0x10000; the null
        // check repeats that condition.
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (currentObject != null) {
                summaryTopSpeedText = currentObject.getTopSpeedText();
            }
        }
        // summaryEmptyBoolean starts true; a non-null summary replaces it with isEmptyDashboard,
        // so a summary returning false there shows the details layout.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (currentObject != null) {
                summaryEmptyBoolean = currentObject.isEmptyDashboard();
            } else {
                summaryEmptyBoolean = false;
            }
        }
        if ((dirtyFlags & 0x100L) != 0L) {
            if (currentObject != null) {
                summaryObjectNullAverageSpeedText = currentObject.getAverageSpeedText();
            }
        }
        // With a null summary, top and average speed fall back to "0" here, because the flag bits
        // kept the reads above from running.
        if ((dirtyFlags & 0x18L) != 0L) {
            if (!summaryJavaLangObjectNullBoolean) {
                summaryTopSpeedText = "0";
                summaryObjectNullAverageSpeedText = "0";
            }
            // a missing summary counts as empty
            if (layoutDetailsJavaLangObjectNull) {
                summaryEmptyBoolean = true;
            }
            if ((dirtyFlags & 0x18L) != 0L) {
                if (summaryEmptyBoolean) {
                    dirtyFlags |= 0x5000L;
                } else {
                    dirtyFlags |= 0x2800L;
                }
            }
            // the details are hidden and the summary layout shown while there is no data
            if (summaryEmptyBoolean) {
                layoutDetailsJavaLangObjectNullGoneLayoutDetailsVISIBLE = View.GONE;
                layoutSummaryJavaLangObjectNullGoneLayoutSummaryVISIBLE = View.VISIBLE;
            } else {
                layoutDetailsJavaLangObjectNullGoneLayoutDetailsVISIBLE = View.VISIBLE;
                layoutSummaryJavaLangObjectNullGoneLayoutSummaryVISIBLE = View.GONE;
            }
        }
        // Only valueText1, 2, 5, 8 and 9 receive text; the other four value texts get only fonts
        // below. Example: a null summary shows "0" in all five, hides the details and shows the
        // summary layout.
        if ((dirtyFlags & 0x18L) != 0L) {
            {
                this.layoutDetails.setVisibility(layoutDetailsJavaLangObjectNullGoneLayoutDetailsVISIBLE);
                this.layoutSummary.setVisibility(layoutSummaryJavaLangObjectNullGoneLayoutSummaryVISIBLE);
                TextBindingAdapter.setText(this.valueText1, valueText1SummaryObjectNullJavaLangStringAlertCountText);
                TextBindingAdapter.setText(this.valueText2, valueText2SummaryObjectNullJavaLangStringTripCountText);
                TextBindingAdapter.setText(this.valueText5, summaryTopSpeedText);
                TextBindingAdapter.setText(this.valueText8, summaryObjectNullAverageSpeedText);
                TextBindingAdapter.setText(this.valueText9, valueText9SummaryObjectNullJavaLangStringDistanceText);
            }
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            BindingAdapters.setTextViewFont(this.labelTitle, this.labelTitle.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelSubtitle, this.labelSubtitle.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelDetails, this.labelDetails.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelStatus, this.labelStatus.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelFooter, this.labelFooter.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.valueText1, this.valueText1.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.valueText2, this.valueText2.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.valueText3, this.valueText3.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.valueText4, this.valueText4.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.valueText5, this.valueText5.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.valueText6, this.valueText6.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.valueText7, this.valueText7.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.valueText8, this.valueText8.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.valueText9, this.valueText9.getResources().getString(2131952282));
        }
        // Included layouts run after this binding's own views, in slot order 18, 19, 20, matching
        // hasPendingBindings and invalidateAll.
        executeBindingsOn(includeShiftSecond);
        executeBindingsOn(includeShiftFirst);
        executeBindingsOn(includeShiftThird);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first, then each included binding; pending work in any one makes
        // this binding pending.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (includeShiftSecond.hasPendingBindings()) {
            return true;
        }
        if (includeShiftFirst.hasPendingBindings()) {
            return true;
        }
        if (includeShiftThird.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces partial bits with the full-rebind bit and invalidates each included binding
            // before scheduling, so one pass rebinds all four.
            mDirtyFlags = 0x10L;
        }
        includeShiftSecond.invalidateAll();
        includeShiftFirst.invalidateAll();
        includeShiftThird.invalidateAll();
        requestRebind();
    }

    /**
     * Returns false for every id; no variable is set through this path.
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
