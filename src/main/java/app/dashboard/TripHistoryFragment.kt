/*
 * Shows the current vehicle's trips for the selected date in a swipe-to-refresh list and opens a
 * timeline screen for a tapped trip. The inherited `loading` flag picks the data path: when true,
 * `tripLiveData` fills a `TripsAdapter` via `onHFTPSuccess`; when false, `activityLiveData` fills
 * a `TripListAdapter` via `onNspireSuccess`. Tapping a `TripsAdapter` row either opens the
 * timeline at once or first fetches events, which arrive in `updateEvents`, are merged into the
 * trip's timeline, saved, and then shown. `selectedIndex`, `trips` and `loading` are shared by
 * these steps, so `selectedIndex` must be set before `openTimeline` or `updateEvents` reads it.
 */
package app.dashboard

import com.callador.goldstar.R
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.SnackbarManager
import app.galrivo.shop.TripDetailViewModel
import app.tabs.TripsAdapter
import app.tabs.TripListAdapter
import app.trip.TripDashboard
import extensions.ErrorDisplay
import app.ui.binding.RefreshListBaseBinding
import extensions.observe
import extensions.observeFailure
import app.util.DateTimeUtils
import com.android.consumerapp.model.trip.TimeLineEvent
import com.google.gson.Gson
import com.callador.goldstar.activity.model.EventData
import com.callador.goldstar.activity.model.EventModel
import com.callador.goldstar.activity.model.TripModel
import com.callador.goldstar.activity.view.TripHistoryFragmentBase
import com.callador.goldstar.activity.view.TripTimelineActivity
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.ActivityData
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.Trip
import com.callador.goldstar.model.TripTimeLineDisplayModel
import java.util.Date
import javax.inject.Inject

/**
 * Listens to clicks from both adapter types, since the list can hold either one depending on which
 * data source last delivered.
 */
class TripHistoryFragment : TripHistoryFragmentBase(), TripsAdapter.OnTripClickListener, TripListAdapter.OnTripDetailsClickListener {
    private lateinit var binding: RefreshListBaseBinding
    @Inject
    lateinit var uiManager: TripDashboard
    /**
     * Position of the last tapped row. It indexes `trips`, `tripLiveData` or
     * `activityLiveData.trips`, depending on the path.
     */
    private var selectedIndex = 0
    private val viewModel: TripDetailViewModel by viewModels()
    /**
     * Replaced by the list each `tripLiveData` delivery carries; `updateEvents` removes and
     * reinserts entries in that same list object.
     */
    private var trips = mutableListOf<TripModel>()

    /**
     * Pull-to-refresh reloads the account before the list, so a changed vehicle is picked up.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        AnalyticsTracker.getInstance().logEvent("PULL_DOWN_REFRESH_TRIP_DASHBOARD")
        refreshAccount()
    }

    /**
     * Only stores the date; the list reloads later, for example from `onEndDate` or a refresh.
     */
    override fun onStartDate(date: Date) {
        viewModel.tripDate = date
    }

    /**
     * Counts rows from the selected one to the end, with a minimum of 1. For example, 5 items with
     * index 2 gives 3, and index 5 gives 1. Without an adapter it returns 0.
     */
    private fun getListOffset(): Int {
        var listOffset = 0
        if (binding.recyclerView.adapter != null) listOffset = if (binding.recyclerView.adapter!!.itemCount - selectedIndex == 0) 1 else binding.recyclerView.adapter!!.itemCount - selectedIndex
        return listOffset
    }

    /**
     * Does nothing while hidden. The spinner only shows once `loading` is known. With no flag yet
     * inside a `VehicleTripsFragment`, the parent drives the refresh instead of this view model.
     */
    private fun refreshTripList() {
        if (isVisible) {
            binding.swipeRefresh.isRefreshing = loading != null
            SnackbarManager.dismiss()
            if (loading == null && parentFragment is VehicleTripsFragment) {
                (parentFragment as VehicleTripsFragment).refreshAccount()
            } else {
                viewModel.refresh(true, loading)
            }
        }
    }

    /**
     * Setting an empty trip list re-runs the `tripLiveData` observer while the view is active, so
     * `onHFTPSuccess` hides the details. Both retry actions reload the account.
     */
    private fun handleFailure(failure: Failure?) {
        AnalyticsTracker.getInstance().logEvent("GET_VEHICLE_TRIPS_FAIL")
        viewModel.tripLiveData.value = mutableListOf()
        binding.swipeRefresh.isRefreshing = false
        ErrorDisplay.show(
            binding.root,
            failure,
            { refreshAccount() },
            { refreshAccount() }
        )
        DateUtils.isToday(viewModel.tripDate.time)
    }

    /**
     * Colours and the listener are only applied when attached to a context. The spinner starts on
     * either way and stays on until a result or failure turns it off.
     */
    private fun setupSwipeRefresh() {
        context?.let {
            binding.swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(it, R.color.color_primary),
                ContextCompat.getColor(it, R.color.color_secondary)
            )
            binding.swipeRefresh.setOnRefreshListener(refreshListener)
        }
        binding.swipeRefresh.isRefreshing = true
    }

    /**
     * A null list only stops the spinner and logs a count of 0. An empty list hides the details.
     * The today callback runs only for a non-null list.
     */
    private fun onHFTPSuccess(tripList: MutableList<TripModel>?) {
        binding.swipeRefresh.isRefreshing = false
        tripList?.let {
            trips = it
            if (it.isEmpty()) {
                binding.setShowDetails(false)
            } else {
                binding.setShowDetails(true)
                SnackbarManager.dismiss()
                bindTripsAdapter(it)
            }
            if (DateUtils.isToday(viewModel.tripDate.time)) {
                range?.onTodayTripsLoaded()
            }
        }
        AnalyticsTracker.getInstance()
            .logEventWithProperty(
                "GET_VEHICLE_TRIPS_SUCCESS",
                "countOfTrips",
                (tripList?.size ?: 0).toString()
            )
    }

    /**
     * Unlike `onHFTPSuccess`, the today callback runs here even when `activityData` is null. This
     * path does not update `trips`.
     */
    private fun onNspireSuccess(activityData: ActivityData?) {
        binding.swipeRefresh.isRefreshing = false
        activityData?.let {
            if (it.trips.isEmpty()) {
                binding.setShowDetails(false)
            } else {
                binding.setShowDetails(true)
                SnackbarManager.dismiss()
                bindTripListAdapter(ArrayList(it.trips))
            }
        }
        if (DateUtils.isToday(viewModel.tripDate.time)) {
            range?.onTodayTripsLoaded()
        }
        AnalyticsTracker.getInstance()
            .logEventWithProperty(
                "GET_VEHICLE_TRIPS_SUCCESS",
                "countOfTrips",
                (activityData?.trips?.size ?: 0).toString()
            )
    }

    /**
     * Reuses an existing `TripsAdapter` by replacing its data. Otherwise it builds a new adapter
     * and layout manager, which also replaces a `TripListAdapter` left from the other data path.
     */
    private fun bindTripsAdapter(tripList: List<TripModel>) {
        SnackbarManager.dismiss()

        context?.let {
            if (binding.recyclerView.adapter is TripsAdapter) {
                (binding.recyclerView.adapter as TripsAdapter).replaceTrips(
                    tripList,
                    true,
                    binding.recyclerView
                )
                // -1 stands for no adapter; the list scrolls to the top only when it has rows.
                var itemsCount = -1
                if (binding.recyclerView.adapter != null) {
                    itemsCount = binding.recyclerView.adapter!!.itemCount
                }
                if (itemsCount > 0) {
                    binding.recyclerView.scrollToPosition(0)
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else {
                val adapter = TripsAdapter(tripList.toMutableList(), it, this)

                binding.recyclerView.layoutManager = LinearLayoutManager(getContext())
                binding.recyclerView.adapter = adapter
            }
        }
    }

    /**
     * Same reuse-or-create logic as `bindTripsAdapter`, for `Trip` rows; the new adapter also
     * receives `uiManager`.
     */
    private fun bindTripListAdapter(tripList: List<Trip>) {
        context?.let {
            if (binding.recyclerView.adapter is TripListAdapter) {
                (binding.recyclerView.adapter as TripListAdapter)
                    .replaceTrips(tripList, true, binding.recyclerView)
                var itemsCount2 = -1
                if (binding.recyclerView.adapter != null) {
                    itemsCount2 = binding.recyclerView.adapter!!.itemCount
                }
                if (itemsCount2 > 0) {
                    binding.recyclerView.scrollToPosition(0)
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else {
                val adapter = TripListAdapter(
                    it,
                    tripList.toMutableList(),
                    this,
                    uiManager
                )
                binding.recyclerView.layoutManager = LinearLayoutManager(getContext())
                binding.recyclerView.adapter = adapter
            }
        }
    }

    /**
     * Builds the display model from the list matching `loading`. A null flag builds nothing, so no
     * activity opens.
     */
    private fun openTimeline() {
        val intent = Intent(activity, TripTimelineActivity::class.java)
        val isLoading = loading
        var tripDataModel: TripTimeLineDisplayModel? = null
        if (isLoading != null) {
            if (isLoading) {
                // On this path the alert count is passed as -1 and the raw events as null, since
                // `TripModel` supplies neither here.
                viewModel.tripLiveData.value?.get(selectedIndex)?.let { trip ->
                    trip.updateStatus()
                    tripDataModel = TripTimeLineDisplayModel(
                        getListOffset(),
                        trip.getTimeLine(),
                        DateTimeUtils.formatMonthDayYear(viewModel.tripDate.time),
                        -1,
                        trip.id,
                        null,
                        trip!!.startDate,
                        trip!!.tripStatus,
                        trip!!.endDate,
                        isLoading
                    )

                }
            } else {
                viewModel.activityLiveData.value?.trips?.let { trip ->
                    trip[selectedIndex]?.let {
                        tripDataModel = TripTimeLineDisplayModel(
                            getListOffset(),
                            it.timeLine,
                            DateTimeUtils.formatMonthDayYear(viewModel.tripDate.time),
                            it.alertTypeEventList.size,
                            it.id,
                            it.rawEventList,
                            it.getStartDate(),
                            it.tripStatus,
                            it.getEndDate(),
                            isLoading
                        )
                    }
                }
            }
        }
        // The intent carries no extras; the model travels only as Gson JSON stored under
        // "trip_data" before the activity starts.
        tripDataModel?.let {
            val jsonString = Gson().toJson(it)
            preferences.putString("trip_data", jsonString)
            context?.startActivity(intent)
        }
    }

    /**
     * An out-of-range `selectedIndex` returns early, leaving the spinner running and opening
     * nothing.
     */
    private fun updateEvents(event: List<EventModel>?) {
        if (selectedIndex >= trips.size)
            return
        val trip = trips[selectedIndex]
        // The trip is taken out and later reinserted at the same index, so list order is kept.
        trips.removeAt(selectedIndex)

        trip.getTimeLine()
        val timeLineModel = trip.getTimeLine()
        // The cast requires the trip to have a timeline whose event list is an `ArrayList`.
        var timeLineEvents: ArrayList<TimeLineEvent> = timeLineModel?.timeLineEvents as ArrayList<TimeLineEvent>

        event?.run {
            // Each event is inserted at index 1, so fetched events end up in reverse order. For
            // example, [A, B] gives [first, B, A, …].
            for (item in this) {
                // A missing battery voltage becomes 0.0 and speed is passed as text.
                val e = Event(item.id, item.location, item.type, item.date, item.batteryVoltage
                    ?: 0.0, item.speed.toString(), 0.0)
                if (item.eventData != null) {
                    // Only `geofenceId` is copied into a fresh `EventData`; its other fields start
                    // as empty strings.
                    e.eventData = EventData("", "")
                    e.eventData?.geofenceId = item.eventData!!.geofenceId
                }
                val timeLineEvent = TimeLineEvent()
                timeLineEvent.event = e
                timeLineEvent.time = e.date
                // fetched events go right after the first timeline entry
                timeLineEvents.add(1, timeLineEvent)
            }
            trip.getTimeLine()?.timeLineEvents = timeLineEvents
            trips.add(selectedIndex, trip)
            // Saves the whole updated list together with the current date.
            viewModel.saveEvents(trips, viewModel.tripDate)
        }
        // Without events the trip goes back unchanged. With events it was already reinserted
        // inside `run`.
        if (event == null) trips.add(selectedIndex, trip)
        binding.swipeRefresh.isRefreshing = false

        // The timeline opens in both cases, after the spinner that `onTripClick` started is
        // cleared.
        openTimeline()
    }

    /**
     * `TripListAdapter` rows open the timeline directly, with no event fetch.
     */
    override fun onTripDetailsClick(position: Int) {
        selectedIndex = position
        openTimeline()
    }

    /**
     * May be called before `onCreateView`, hence the `binding` initialization check.
     */
    fun scrollToTop() {
        if (::binding.isInitialized) {
            if (binding.recyclerView.adapter != null && binding.recyclerView.adapter!!.itemCount > 0) {
                binding.recyclerView.scrollToPosition(0)
                binding.recyclerView.layoutManager?.scrollToPosition(0)
            }
        }
    }

    /**
     * A timeline with more than two entries opens immediately. Otherwise events are fetched,
     * passing the end date only when the trip has ended, and `updateEvents` finishes the job. The
     * spinner started here is cleared there.
     */
    override fun onTripClick(position: Int) {
        if (position >= trips.size)
            return
        selectedIndex = position
        binding.swipeRefresh.isRefreshing = true
        val props: MutableMap<String, String?> = HashMap()
        props["tripId"] = trips[position].id
        AnalyticsTracker.getInstance().logEvent("TAP_ROW_TRIPS_HISTORY")
        val start = trips[position].startDate
        val end = trips[position].endDate

        val size = trips[selectedIndex].getTimeLine()?.timeLineEvents?.size ?: 0
        var endParam: String? = null
        when {
            size > 2 -> openTimeline()
            else -> {
                if (trips[selectedIndex].ended) endParam = end
                viewModel.loadEvents(start, endParam)
            }
        }
    }

    /**
     * Reads the current account each time, so a vehicle switch changes the id before the list
     * reloads.
     */
    override fun refreshAccount() {
        SnackbarManager.dismiss()
        userAccount = userAccountManager.getCurrentAccount()
        viewModel.setVehicleId(userAccount?.asset?.id)
        refreshTripList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observers use `viewLifecycleOwner`, so they stop when the view is destroyed. The vehicle
        // id is set before the first refresh in `onViewCreated`.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trips, container, false)
        binding.lifecycleOwner = this
        observe(viewLifecycleOwner, viewModel.activityLiveData, ::onNspireSuccess)
        observe(viewLifecycleOwner, viewModel.tripLiveData) { onHFTPSuccess(it as MutableList<TripModel>?) }
        @Suppress("UNCHECKED_CAST")
        observe(viewLifecycleOwner, viewModel.eventLiveData) { updateEvents(it as List<EventModel>?) }
        observeFailure(viewLifecycleOwner, viewModel.failureLiveData, ::handleFailure)
        viewModel.setVehicleId(userAccount?.asset?.id)
        setupSwipeRefresh()
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Repeats the today callback on resume when either source already holds data for today.
     */
    override fun onResume() {
        super.onResume()
        if ((viewModel.tripLiveData.value != null || viewModel.activityLiveData.value != null) &&
            DateUtils.isToday(viewModel.tripDate.time)
        ) {
            range?.onTodayTripsLoaded()
        }
    }

    /**
     * Clears the spinner so it is not left running when the fragment returns.
     */
    override fun onStop() {
        super.onStop()
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First load, run once the view and observers exist.
        refreshTripList()
    }

    /**
     * Returns null until the fragment is attached.
     */
    override fun getSelectedDate(): Date? {
        return when {
            isAdded -> viewModel.tripDate
            else -> null
        }
    }

    /**
     * Stores the flag that picks the data source, then reloads the account and list so they follow
     * it.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        loading = isLoading
        refreshAccount()
    }

    /**
     * When shown, it reloads the account and refreshes with `false` as the first argument, unlike
     * the `true` in `refreshTripList`. When hidden with a view, it calls `cancelTrip`.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible && view != null) {
            userAccount = userAccountManager.getCurrentAccount()
            viewModel.setVehicleId(userAccount?.asset?.id)
            viewModel.refresh(false, loading)
        } else {
            if (view != null) {
                viewModel.cancelTrip()
            }
        }
        SnackbarManager.dismiss()
    }

    /**
     * Stores the end date, which also becomes `tripDate`, and reloads only while visible.
     */
    override fun onEndDate(date: Date) {
        viewModel.tripDate = date
        if (isVisible) {
            refreshAccount()
        }
    }
}
