/*
 * Abstract data-binding base for the trip dashboard screen. It exposes the screen's layouts,
 * cards, a pie chart, a line chart, a swipe-refresh layout, text views, dividers and three
 * included shift-row bindings as public final fields, each set once in the constructor. It also
 * holds the TripDashboard model. The constructor leaves the model null, the subclass's setModel
 * stores it, and that subclass's binding pass reads it to fill texts and toggle layouts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.trip.TripDashboard;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public abstract class DashboardBinding4 extends ViewDataBinding {
    //start field
    public final LinearLayout summaryLayout;
    public final LinearLayout detailLayout;
    public final LinearLayout warningLayout;
    /**
     * The subclass's binding pass never writes the two charts, their cards or the refresh layout;
     * they are only exposed as fields.
     */
    public final PieChart pieChart;
    public final CardView pieCard;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout legendLayout;
    /**
     * These three fields are nested bindings, not views. Their updates run through their own
     * binding passes, which the subclass triggers after binding its own views.
     */
    public final TwoLabelBinding firstShiftLayout;
    public final CardView lineCard;
    public final LineChart lineChart;
    public final TwoLabelBinding secondShiftLayout;
    public final TextView lineTitleText;
    public final TwoLabelBinding thirdShiftLayout;
    public final LinearLayout refreshContainer;
    public final SwipeRefreshLayout refreshLayout;
    public final LinearLayout footerLayout;
    public final TextView footerTitleText;
    public final TextView valueText1;
    public final TextView valueText2;
    public final TextView valueText3;
    public final TextView valueText4;
    public final TextView valueText5;
    public final TextView valueText6;
    public final TextView valueText7;
    public final TextView valueText8;
    public final TextView valueText9;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    /**
     * Stays null until setModel stores a value. A null model is a valid state: the binding pass
     * then shows "0" texts and the empty-state layout.
     */
    protected TripDashboard model;
    //end field

    //Constructor
    protected DashboardBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                               LinearLayout summaryLayout, LinearLayout detailLayout,
                               LinearLayout warningLayout, PieChart pieChart, CardView pieCard,
                               TextView titleText, TextView subtitleText, LinearLayout legendLayout,
                               TwoLabelBinding firstShiftLayout, CardView lineCard,
                               LineChart lineChart, TwoLabelBinding secondShiftLayout,
                               TextView lineTitleText, TwoLabelBinding thirdShiftLayout,
                               LinearLayout refreshContainer, SwipeRefreshLayout refreshLayout,
                               LinearLayout footerLayout, TextView footerTitleText, TextView valueText1,
                               TextView valueText2, TextView valueText3, TextView valueText4,
                               TextView valueText5, TextView valueText6, TextView valueText7,
                               TextView valueText8, TextView valueText9, View divider1,
                               View divider2, View divider3, View divider4) {
        // The fields are assigned after super in parameter order. No argument is null-checked, so
        // a missing view only fails later, when it is used.
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryLayout = summaryLayout;
        this.detailLayout = detailLayout;
        this.warningLayout = warningLayout;
        this.pieChart = pieChart;
        this.pieCard = pieCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.legendLayout = legendLayout;
        this.firstShiftLayout = firstShiftLayout;
        this.lineCard = lineCard;
        this.lineChart = lineChart;
        this.secondShiftLayout = secondShiftLayout;
        this.lineTitleText = lineTitleText;
        this.thirdShiftLayout = thirdShiftLayout;
        this.refreshContainer = refreshContainer;
        this.refreshLayout = refreshLayout;
        this.footerLayout = footerLayout;
        this.footerTitleText = footerTitleText;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
        this.valueText9 = valueText9;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
    }

    /**
     * The implementation stores the model, marks it dirty and schedules a rebind. Passing null is
     * allowed.
     */
    public abstract void setModel(@Nullable TripDashboard model);
}
