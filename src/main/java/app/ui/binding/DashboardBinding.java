/*
 * Holds, as public final fields, every view of a dashboard screen that a concrete binding wires
 * up: layouts, a pie chart and a line chart in cards, a pull-to-refresh container, labels, nine
 * value texts, three nested two-label bindings and four dividers. A subclass builds the view
 * array, casts each slot and passes them all to the protected constructor in one call, so the
 * fields are fixed for the binding's life. The nullable summary field is the data the subclass
 * reads when it rebinds; this class never reads or writes it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import app.trip.TripDashboard;

/**
 * Base binding class for the dashboard layout with line and pie charts.
 */
public abstract class DashboardBinding extends ViewDataBinding {

    /**
     * Dashboard data read by ShiftDashboardBinding.executeBindings; when it is null, that subclass
     * shows "0" in every value text it fills and treats the dashboard as empty.
     */
    @Nullable
    protected TripDashboard summary;

    public final LinearLayout layoutTop;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutDetails;
    public final PieChart pieChart;
    public final CardView pieCard;
    public final TextView labelTitle;
    public final TextView labelSubtitle;
    public final LinearLayout layoutSummary;
    /**
     * Nested binding for an included layout. ShiftDashboardBinding registers it,
     * includeShiftSecond and includeShiftThird with setContainedBinding, and passes invalidation,
     * pending checks and execution on to each of them.
     */
    public final TwoLabelBinding includeShiftFirst;
    public final CardView lineCard;
    public final LineChart lineChart;
    public final TwoLabelBinding includeShiftSecond;
    public final TextView labelStatus;
    public final TwoLabelBinding includeShiftThird;
    public final LinearLayout layoutActions;
    public final SwipeRefreshLayout refreshLayout;
    public final LinearLayout layoutFooter;
    public final TextView labelFooter;
    public final TextView valueText1;
    public final TextView valueText2;
    public final TextView valueText3;
    public final TextView valueText4;
    public final TextView valueText5;
    public final TextView valueText6;
    public final TextView valueText7;
    public final TextView valueText8;
    public final TextView valueText9;
    public final View dividerTop;
    public final View dividerMiddle;
    public final View dividerBottom;
    public final View dividerEnd;

    /**
     * Parameters arrive in the same order as the fields are declared, and each is stored as given.
     * Position alone matches a cast view to its field, so swapping two arguments of one type still
     * compiles and binds the wrong view.
     */
    protected DashboardBinding(Object bindingComponent, View root, int localFieldCount,
                               LinearLayout layoutTop,
                               LinearLayout layoutBottom,
                               LinearLayout layoutDetails,
                               PieChart pieChart,
                               CardView pieCard,
                               TextView labelTitle,
                               TextView labelSubtitle,
                               LinearLayout layoutSummary,
                               TwoLabelBinding includeShiftFirst,
                               CardView lineCard,
                               LineChart lineChart,
                               TwoLabelBinding includeShiftSecond,
                               TextView labelStatus,
                               TwoLabelBinding includeShiftThird,
                               LinearLayout layoutActions,
                               SwipeRefreshLayout refreshLayout,
                               LinearLayout layoutFooter,
                               TextView labelFooter,
                               TextView valueText1,
                               TextView valueText2,
                               TextView valueText3,
                               TextView valueText4,
                               TextView valueText5,
                               TextView valueText6,
                               TextView valueText7,
                               TextView valueText8,
                               TextView valueText9,
                               View dividerTop,
                               View dividerMiddle,
                               View dividerBottom,
                               View dividerEnd) {
        // localFieldCount sizes the base class's table of observed fields; ShiftDashboardBinding
        // passes 3.
        super(bindingComponent, root, localFieldCount);
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.layoutDetails = layoutDetails;
        this.pieChart = pieChart;
        this.pieCard = pieCard;
        this.labelTitle = labelTitle;
        this.labelSubtitle = labelSubtitle;
        this.layoutSummary = layoutSummary;
        this.includeShiftFirst = includeShiftFirst;
        this.lineCard = lineCard;
        this.lineChart = lineChart;
        this.includeShiftSecond = includeShiftSecond;
        this.labelStatus = labelStatus;
        this.includeShiftThird = includeShiftThird;
        this.layoutActions = layoutActions;
        this.refreshLayout = refreshLayout;
        this.layoutFooter = layoutFooter;
        this.labelFooter = labelFooter;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
        this.valueText9 = valueText9;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
    }
}
