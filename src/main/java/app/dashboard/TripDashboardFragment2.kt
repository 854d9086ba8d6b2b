/*
 * Shows one day's trip dashboard: a distance line chart, a drive-time pie chart and three legend
 * rows with time totals. Loading starts in onVisibilityChanged or refreshAccount, which set the
 * view model's search query and call loadMetrics. The view model reports back through the
 * metrics-loaded LiveData, handled by onEventSuccess, or through the failure LiveData, handled by
 * handleFailure. onEventSuccess copies the metrics into uiManager, and uiManager then supplies
 * every chart data set and label text. The binding must be inflated in onCreateView before
 * initView runs, and initView must load driveTimeCategoryColor before the legend and pie chart
 * index into it.
 */
package app.dashboard

import com.callador.goldstar.R
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import app.galrivo.shop.DashboardViewModel
import app.trip.TripDashboard
import app.ui.binding.DashboardBinding4
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.callador.goldstar.activity.view.TripDashboardFragment2Base
import app.common.LeftAxisValueFormatter
import app.interactor.TabInteractor
import com.callador.goldstar.core.exception.Failure
import extensions.ErrorDisplay
import extensions.LiveDataObserver
import extensions.observeFailure
import javax.inject.Inject
import app.chart.BottomAxisValueFormatter
import java.util.Date

class TripDashboardFragment2 : TripDashboardFragment2Base() {

    /**
     * Injected holder of the loaded metrics; it is also bound as the layout's model in
     * onEventSuccess, so the layout and the charts read the same state.
     */
    @Inject
    lateinit var uiManager: TripDashboard

    private lateinit var binding: DashboardBinding4

    private var dialogHelper: DialogHelper = DialogHelper()

    /**
     * Hex colour strings from resources. Index 0 is used for the first legend row and the last pie
     * slice, index 1 for the second row and the third slice, and index 2 for the third row and the
     * second slice.
     */
    private lateinit var driveTimeCategoryColor:Array<String>

    private val viewModel: DashboardViewModel by viewModels()

    /**
     * Optional callback, told only when the loaded data is for today's date.
     */
    private var dataListener: TabInteractor? = null
    /**
     * Reads the view model's date on each access, so it always matches the date used by the next
     * load.
     */
    val selectedDate:Date
        get() = viewModel.tripDate

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        onPullToRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Every other method touches binding, which is lateinit, so none of them may run before
        // this assignment.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nspire_dashboard, container, false)

        // Lets binding expressions that read LiveData update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.lineChart.setNoDataText(getString(R.string.placholder_loading))

        // Both observers use this fragment as owner; they clear the refresh spinner that initView,
        // onVisibilityChanged and refreshAccount switch on.
        LiveDataObserver.observe(this, viewModel.getMetricsLoaded()) {
            onEventSuccess(it)
        }

        observeFailure(this, viewModel.failureLiveData) {
            handleFailure(it)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_TRIP_DASHBOARD")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView(){
        context?.let {
            binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(it, R.color.light_blue_500), ContextCompat.getColor(it, R.color.light_blue_100))
        }
        binding.refreshLayout.setOnRefreshListener(refreshListener)
        // initView sets the query and shows the spinner but does not call loadMetrics itself.
        viewModel.setSearchQuery(userAccount?.asset?.id)
        val events = resources.getStringArray(R.array.safety_events).toList()
        viewModel.events = events
        binding.refreshLayout.isRefreshing = true

        // Must be loaded before the next two calls, which index this array at 0 to 2 and would
        // otherwise throw on the uninitialized property.
        driveTimeCategoryColor = resources.getStringArray(R.array.drive_time_categories_colors)
        bindDriveTimeLegend()
        drawDrivePieChart()
    }
    
    fun setDataListener(dataListener: TabInteractor?) {
        this.dataListener = dataListener
    }

    /**
     * The view check ensures onCreateView has run, so binding is set. Becoming visible starts a
     * load with false, while refreshAccount passes true. Becoming hidden cancels pending requests,
     * and the snackbar is dismissed in both cases.
     */
    fun onVisibilityChanged(isVisibleToUser:Boolean) {
        if (isVisibleToUser && view != null) {
            viewModel.setSearchQuery(userAccount?.asset?.id)
            binding.refreshLayout.isRefreshing = true
            viewModel.loadMetrics(false)
        }else {
            if (view != null) {
                viewModel.cancelRequests()
            }
        }
        SnackbarManager.dismiss()
    }

    fun drawMilesChart(){
        context?.let {
            val lineChart = binding.lineChart

            // The data sets are copied into a new ArrayList, which is then passed to LineData.
            val dataSets : ArrayList<ILineDataSet> = ArrayList(uiManager.getDistanceDataSets(it))
            // With no data sets the chart is cleared and shows the no-data text set in
            // onCreateView.
            if (dataSets.size > 0) {
                val lineData = LineData(dataSets)

                lineChart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                lineChart.setDrawGridBackground(true)
                lineChart.setGridBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                lineChart.setDrawBorders(false)
                lineChart.setPinchZoom(false)
                lineChart.setTouchEnabled(false)
                lineChart.data = lineData

                lineChart.axisRight.isEnabled = false

                val leftAxis = lineChart.axisLeft
                leftAxis.textSize = 12f
                leftAxis.textColor = ContextCompat.getColor(requireContext(), R.color.md_grey_500)
                leftAxis.setDrawGridLines(true)
                leftAxis.setDrawAxisLine(false)
                leftAxis.granularity = 0.0001f
                leftAxis.axisMinimum = 0f
                // Forces exactly uiManager.getBucketIndex() labels on the left axis, evenly spaced
                // from the zero minimum.
                leftAxis.setLabelCount(uiManager.getBucketIndex(), true)
                leftAxis.valueFormatter = LeftAxisValueFormatter()
                leftAxis.setGranularityEnabled(false)

                val bottomAxis = lineChart.xAxis
                bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                bottomAxis.textSize = 12f
                bottomAxis.textColor = ContextCompat.getColor(requireContext(), R.color.md_grey_500)
                bottomAxis.setDrawGridLines(true)
                bottomAxis.setDrawAxisLine(false)
                bottomAxis.granularity = 1f
                bottomAxis.setGranularityEnabled(false)
                bottomAxis.valueFormatter = BottomAxisValueFormatter()

                lineChart.description.text = ""

                lineChart.setExtraBottomOffset(10f)
                lineChart.setExtraLeftOffset(10f)
                lineChart.invalidate()
                // Animates both axes over 800 ms each, after invalidate has scheduled the redraw.
                lineChart.animateXY(800, 800)
                lineChart.legend.isEnabled = false
            } else {
                lineChart.clear()
            }
        }
    }

    /**
     * Runs from initView and again after each successful load. If uiManager returns no entries,
     * the chart is left as it was.
     */
    private fun drawDrivePieChart() {
        val pieChart = binding.pieChart

        val entries = uiManager.getTimeDistributionEntries()
        if (entries.size > 0) {
            val dataSet = PieDataSet(entries, "")
            dataSet.setDrawValues(true)
            dataSet.setDrawIcons(false)

            // Colours go to entries in order: a fixed literal for the first entry, then the
            // category colours at indices 2, 1 and 0.
            val color = Color.parseColor("#73979797")
            val colorDriving = Color.parseColor(driveTimeCategoryColor[2])
            val colorSpeeding = Color.parseColor(driveTimeCategoryColor[1])
            val colorHardEvent = Color.parseColor(driveTimeCategoryColor[0])
            dataSet.setColors(color, colorDriving, colorSpeeding, colorHardEvent)

            val pieData = PieData(dataSet)

            pieChart.isRotationEnabled = false
            pieChart.setHoleRadius(90f)
            pieChart.setRotationAngle(0f)
            pieChart.setDrawEntryLabels(false)

            // Two lines: the duration text, then a fixed range label.
            val center = String.format("%s\n%s", uiManager.getDurationText(), "12am-12am")
            val spannableString = SpannableString(center)
            // The spans cover the text from index 0 up to the first newline. For example, with the
            // duration "3h 20m", characters 0 to 6 are drawn at double size. The format always
            // inserts a newline, so indexOf finds one.
            spannableString.setSpan(
                RelativeSizeSpan(2f),
                0,
                spannableString.indexOf("\n"),
                0
            )
            // Only the first line is forced to black.
            spannableString.setSpan( ForegroundColorSpan(Color.BLACK), 0, spannableString.indexOf("\n"), 0)
            pieChart.centerText = spannableString
            // This colour applies only to the second line, because the ForegroundColorSpan covers
            // the first.
            pieChart.setCenterTextColor(Color.parseColor("#a0000000"))
            pieChart.setDrawCenterText(true)

            pieChart.data = pieData

            pieChart.invalidate()

            pieChart.setTouchEnabled(false)
            pieChart.description.isEnabled = false
            pieChart.legend.isEnabled = false
        }
    }
    
    /**
     * Each index pairs a label and a colour at the same position with one row: index 0 fills
     * secondShiftLayout with the morning time, 1 fills firstShiftLayout with mid-day time, and 2
     * fills thirdShiftLayout with night time.
     */
    private fun bindDriveTimeLegend() {
        val labels = context?.resources?.getStringArray(R.array.drive_time_categories)
        for (index in 0 until 3){
            when(index){
                0->{
                    binding.secondShiftLayout.divider.setBackgroundColor(Color.parseColor(driveTimeCategoryColor[index]))
                    binding.secondShiftLayout.primaryLabel.text = labels?.get(index)?.toString()
                    binding.secondShiftLayout.secondaryLabel.text = uiManager.getMorningTimeText()
                }
                1->{
                    binding.firstShiftLayout.divider.setBackgroundColor(Color.parseColor(driveTimeCategoryColor[index]))
                    binding.firstShiftLayout.primaryLabel.text = labels?.get(index).toString()
                    binding.firstShiftLayout.secondaryLabel.text = uiManager.getMidDayTimeText()
                }
                2->{
                    binding.thirdShiftLayout.divider.setBackgroundColor(Color.parseColor(driveTimeCategoryColor[index]))
                    binding.thirdShiftLayout.primaryLabel.text = labels?.get(index).toString()
                    binding.thirdShiftLayout.secondaryLabel.text = uiManager.getNightTimeText()
                }
            }
        }
    }

    /**
     * Refreshes only the time texts after a load; the colours and labels set by
     * bindDriveTimeLegend stay as they are.
     */
    private fun bindTotals() {
        binding.secondShiftLayout.secondaryLabel.text = uiManager.getMorningTimeText()
        binding.firstShiftLayout.secondaryLabel.text = uiManager.getMidDayTimeText()
        binding.thirdShiftLayout.secondaryLabel.text = uiManager.getNightTimeText()
    }
    private fun onEventSuccess(loaded: Boolean?) {

        // The spinner is stopped before the null check, so even a null emission ends the refresh
        // indicator.
        binding.refreshLayout.isRefreshing = false

        if (loaded == null) return
        context?.let{

            // setMetrics must come first, because setModel, bindTotals and both chart methods read
            // their values from uiManager.
            uiManager.setMetrics(viewModel.metrics)
            binding.setModel(uiManager)

            bindTotals()
            drawMilesChart()
            drawDrivePieChart()

            // The listener is called only when the loaded date is today.
            if (DateUtils.isToday(viewModel.tripDate.time)) {
                dataListener?.onTodayDataLoaded()
            }
        }
    }
    /**
     * Stores the date and reloads only if the fragment is visible; otherwise the date is used by
     * the next load.
     */
    fun onDateChanged(date:Date) {
        viewModel.tripDate = date
        if (isVisible) {
            refreshAccount()
        }
    }

    /**
     * Only stores the date and triggers no load.
     */
    fun setSelectedDate(date:Date) {
        viewModel.tripDate = date
    }

    /**
     * The view argument is ignored. Both retry callbacks given to ErrorDisplay lead to
     * refreshAccount.
     */
    private fun reloadFromView(v: View){
        refreshAccount()
    }

    private fun reloadFromCallback(){
        refreshAccount()
    }
    private fun onPullToRefresh() {
        AnalyticsTracker.getInstance().logEvent("PULL_DOWN_REFRESH_TRIP_DASHBOARD")
        refreshAccount()
    }

    /**
     * Always re-reads the current account and updates the query, even while hidden. The spinner
     * and loadMetrics(true) run only when the fragment is both visible and added.
     */
    override fun refreshAccount() {
        SnackbarManager.dismiss()
        userAccount = userAccountManager.getCurrentAccount()
        viewModel.setSearchQuery(userAccount?.asset?.id)
        if (isVisible && isAdded) {
            binding.refreshLayout.isRefreshing = true
            viewModel.loadMetrics(true)
        }
    }

    /**
     * Stops the spinner and resets the view model on every failure. HttpErrorFailure opens the
     * account update dialog; any other failure, null included, goes to ErrorDisplay with the two
     * retry callbacks.
     */
    private fun handleFailure(failure: Failure?) {
        binding.refreshLayout.isRefreshing = false
        viewModel.reset()
        if (failure is Failure.HttpErrorFailure){
            showAccountUpdateDialog(dialogHelper)
        }else {
            ErrorDisplay.show(binding.root, failure, { reloadFromView(it) }, {reloadFromCallback()})
        }
    }
}
