/*
 * Shows trip statistics from TripViewModel: a pie chart of durations with a two-column legend, a
 * bar chart of hours, a trip count and a summary line. Three view model streams drive the screen.
 * tripLoadedData redraws the pie, eventsLoadedData redraws the bars and failureLiveData goes to
 * handleFailure. Every reload first sets the search query from the current account's asset id and
 * turns the swipe spinner on, and the chart callbacks or the failure handler turn it off.
 * updateVisibility swaps between the summary and filter containers from the view model's totals,
 * and each chart callback calls it.
 */
package app.dashboard

import com.callador.goldstar.R
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import app.galrivo.shop.TripViewModel
import app.tabs.PieLegendAdapter
import app.ui.binding.DashboardBinding2
import com.github.mikephil.charting.components.XAxis
import com.callador.goldstar.activity.view.TripDashboardFragmentBase
import formatter.DayLabelFormatter
import formatter.DistanceLabelFormatter
import com.callador.goldstar.core.exception.Failure
import extensions.observe
import extensions.observeFailure
import extensions.showFailureMessage

class TripDashboardFragment : TripDashboardFragmentBase() {

    // View Binding
    private lateinit var binding: DashboardBinding2

    // Dependencies
    private val helper = DialogHelper()

    // ViewModel
    private val viewModel: TripViewModel by viewModels()


    // Listeners
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { onPullToRefresh() }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, group, false)

        binding.apply {

            with(viewModel) {

                // The Boolean each stream carries decides whether a chart is drawn or left empty.
                // Null counts as false.
                observe(this@TripDashboardFragment, tripLoadedData, this@TripDashboardFragment::updatePieChart)
                observe(this@TripDashboardFragment, eventsLoadedData, this@TripDashboardFragment::updateBarChart)

                observeFailure(this@TripDashboardFragment, failureLiveData, this@TripDashboardFragment::handleFailure)
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_TRIP_DASHBOARD")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // loadDashboard sets the query and day labels before refresh(false), so the first request
        // already uses the account's asset id.
        loadDashboard()

        binding.refreshLayout.isRefreshing = true
        viewModel.refresh(false)
    }

    fun loadDashboard() {

        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.light_blue_color),
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )

        binding.refreshLayout.setOnRefreshListener(refreshListener)

        // Passes null when there is no account or asset, with no check here.
        viewModel.setSearchQuery(userAccount?.asset?.id)
        viewModel.setDayLabels(resources.getStringArray(R.array.week_days).toList())

        binding.refreshLayout.isRefreshing = true

        updateVisibility()
    }

    /**
     * Visible with a view: re-query and reload. Hidden with a view: cancel in-flight requests.
     * With no view, only the snackbar is dismissed.
     */
    fun setVisibleState(isVisible: Boolean) {

        if (isVisible && view != null) {

            viewModel.setSearchQuery(userAccount?.asset?.id)

            binding.refreshLayout.isRefreshing = true
            viewModel.refresh(false)

        } else if (view != null) {

            viewModel.cancelRequests()
        }

        SnackbarManager.dismiss()
    }

    /**
     * Always clears the old bars and rechecks visibility first, so stale data never stays on
     * screen. It draws only when shouldUpdate is true and roundedTotalHours is nonzero.
     */
    fun updateBarChart(shouldUpdate: Boolean?) {

        val barChart = binding.barChart

        barChart.clear()
        barChart.invalidate()

        SnackbarManager.dismiss()
        updateVisibility()

        if (shouldUpdate == true && viewModel.roundedTotalHours != 0) {

            val data = viewModel.barData

            // Each bar takes 0.6 of one x unit, leaving a gap between neighbouring days.
            data.barWidth = 0.6f

            barChart.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.white)
            )

            barChart.setDrawGridBackground(true)

            barChart.setGridBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.white)
            )

            barChart.setDrawBorders(false)
            barChart.setPinchZoom(false)
            barChart.setTouchEnabled(false)

            with(barChart.xAxis) {

                position = XAxis.XAxisPosition.BOTTOM
                textSize = 12f

                textColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_dark
                )

                setDrawGridLines(false)
                setDrawAxisLine(false)

                granularity = 1f
                setDrawLabels(false)

                valueFormatter = DayLabelFormatter()
            }

            with(barChart.axisRight) {
                isEnabled = false
            }

            with(barChart.axisLeft) {

                textSize = 12f

                textColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_dark
                )

                setDrawGridLines(true)
                setDrawAxisLine(false)

                // Example: total 40 gives granularity 8. Integer division turns 7 into 1 and any
                // total under 5 into 0.
                val total = viewModel.roundedTotalHours

                // Step is a fifth of the total, in whole units
                granularity = ((if (total == 0) 100 else total) / 5).toFloat()

                axisMinimum = 0f
                axisMaximum = viewModel.maxValue

                // The count is forced, so the axis from 0 to maxValue shows six evenly spaced
                // labels. A maxValue of 50 gives 0, 10, 20, 30, 40 and 50.
                setLabelCount(6, true)
                valueFormatter = DistanceLabelFormatter()

                setGranularityEnabled(true)
            }

            barChart.animateY(500)
            barChart.invalidate()
            barChart.legend.isEnabled = false
            barChart.description.isEnabled = false
            barChart.data = data

            binding.statusText.text = buildSummaryText()
            // This is the only success path that stops the spinner. updatePieChart leaves it
            // running when it draws.
            binding.refreshLayout.isRefreshing = false

        } else {

            binding.statusText.text = buildSummaryText()
            binding.refreshLayout.isRefreshing = false

            updateVisibility()
        }
    }

    /**
     * Clears the pie and detaches the legend adapter before deciding, so an empty result shows no
     * leftover slices or legend rows. It draws only when shouldUpdate is true and tripCount is
     * nonzero.
     */
    fun updatePieChart(shouldUpdate: Boolean?) {

        SnackbarManager.dismiss()

        val pieChart = binding.pieChart
        pieChart.clear()
        pieChart.invalidate()

        binding.recyclerView.adapter = null

        updateVisibility()

        if (shouldUpdate == true && viewModel.tripCount != 0) {

            pieChart.data = viewModel.pieData

            val totalDuration =
                viewModel.formatDuration(viewModel.totalDuration)

            val durationLabel = getString(R.string.label_trip)

            val durationText = SpannableString(
                String.format("%s\n%s", totalDuration, durationLabel)
            )

            // Both spans end at the newline, so only the duration line is enlarged 1.5 times and
            // coloured. The label line keeps the gray center-text colour.
            durationText.setSpan(
                RelativeSizeSpan(1.5f),
                0,
                durationText.indexOf("\n"),
                0
            )

            durationText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.primary)
                ),
                0,
                durationText.indexOf("\n"),
                0
            )

            pieChart.centerText = durationText

            pieChart.setCenterTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_dark
                )
            )

            pieChart.setHoleColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )

            // A 90 percent hole leaves a thin ring. A rotation of 270 degrees starts the first
            // slice at the top.
            pieChart.holeRadius = 90f
            pieChart.rotationAngle = 270f
            pieChart.setDrawCenterText(true)
            pieChart.setTouchEnabled(false)
            pieChart.isRotationEnabled = false
            pieChart.description.isEnabled = false
            pieChart.setDrawEntryLabels(false)
            pieChart.legend.isEnabled = false

            pieChart.animateXY(500, 500)
            pieChart.invalidate()

            // The legend is built only while the fragment has a context. It uses the resource icon
            // and colour arrays with the view model's duration labels.
            context?.let {

                binding.recyclerView.layoutManager =
                    GridLayoutManager(it, 2)

                val icons =
                    it.resources.getStringArray(R.array.trip_category_icons)

                val colors =
                    it.resources.getStringArray(R.array.trip_category_colors)

                val labels =
                    viewModel.durationLabels

                binding.recyclerView.adapter =
                    PieLegendAdapter(icons, labels, colors)
            }

            binding.headerText.text =
                viewModel.tripCount.toString()

        } else {

            // Only this branch stops the spinner. A successful draw leaves that to updateBarChart.
            binding.headerText.text = "0"
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Reloads the account from userAccountManager before querying, so a switched account is picked
     * up. The request starts only while the fragment is visible, and unlike the other reloads it
     * passes true.
     */
    override fun refreshAccount() {

        SnackbarManager.dismiss()

        userAccount = userAccountManager.getCurrentAccount()
        viewModel.setSearchQuery(userAccount?.asset?.id)

        if (isVisible) {

            binding.refreshLayout.isRefreshing = true
            viewModel.refresh(true)
        }
    }

    // Shows the empty state when there is no trip data to chart
    private fun updateVisibility() {

        // Example: tripCount 2 with totalDuration 0 and hours 0 shows the filter container.
        // tripCount 2 with hours 3 shows the summary, and tripCount 0 always shows the filter
        // container.
        when {

            (viewModel.totalDuration == 0L &&
                    viewModel.roundedTotalHours == 0) ||

                    viewModel.tripCount == 0 -> {

                binding.summaryContainer.visibility = View.GONE
                binding.filterContainer.visibility = View.VISIBLE
            }

            else -> {

                binding.summaryContainer.visibility = View.VISIBLE
                binding.filterContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Joins the view model's totalHoursText and the unit string with one space.
     */
    private fun buildSummaryText(): String {

        return "${viewModel.totalHoursText} ${
            getString(R.string.unit_miles)
        }"
    }

    /**
     * Logs the pull before reloading. The reload itself goes through refreshAccount, so it is
     * skipped when the fragment is not visible.
     */
    private fun onPullToRefresh() {

        AnalyticsTracker.getInstance()
            .logEvent("PULL_DOWN_REFRESH_TRIP_DASHBOARD")

        refreshAccount()
    }

    /**
     * Stops the spinner and resets the view model first. An HttpErrorFailure then opens the
     * account update dialog. Any other failure, null included, shows a message whose two actions
     * both retry through refreshAccount.
     */
    private fun handleFailure(failure: Failure?) {

        binding.refreshLayout.isRefreshing = false
        viewModel.reset()

        if (failure is Failure.HttpErrorFailure) {

            showAccountUpdateDialog(helper)

        } else {

            showFailureMessage(
                binding.root,
                failure,
                { refreshAccount() },
                { refreshAccount() }
            )
        }
    }
}
