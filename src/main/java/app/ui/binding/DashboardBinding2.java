/*
 * Holds the views of a dashboard screen as public final references, so code using the binding
 * reaches its charts, list, cards and texts without lookups. It declares no binding logic of its
 * own; executeBindings and the other ViewDataBinding work are left to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public abstract class DashboardBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout summaryContainer;
    @NonNull
    public final PieChart pieChart;
    @NonNull
    public final CardView pieCard;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final LinearLayout filterContainer;
    @NonNull
    public final CardView barCard;
    @NonNull
    public final BarChart barChart;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View divider;

    /**
     * Each view is stored unchanged in the field of the same name; the parameters follow the field
     * declaration order. The local field count is passed straight to ViewDataBinding.
     */
    protected DashboardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout summaryContainer, PieChart pieChart, CardView pieCard, RecyclerView recyclerView,
        TextView emptyText, TextView totalText, LinearLayout filterContainer, CardView barCard,
        BarChart barChart, SwipeRefreshLayout refreshLayout, TextView headerText, TextView footerText,
        TextView statusText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryContainer = summaryContainer;
        this.pieChart = pieChart;
        this.pieCard = pieCard;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.totalText = totalText;
        this.filterContainer = filterContainer;
        this.barCard = barCard;
        this.barChart = barChart;
        this.refreshLayout = refreshLayout;
        this.headerText = headerText;
        this.footerText = footerText;
        this.statusText = statusText;
        this.divider = divider;
    }

}
