/*
 * Shows one trip's timeline in a sliding panel above a map, with an optional countdown that
 * refreshes the trip when it runs out. onCreate subscribes to the view model, then loadTripData
 * reads the trip handed over as JSON in the preferences and asks the view model for its events,
 * and setupViews builds the panel, map and pager from it. Each trip the view model emits reaches
 * updateEvents, which replaces tripData, rebuilds the pager and header, and restarts the
 * countdown. When the countdown finishes it calls refreshTrip, whose result arrives in
 * updateEvents again. onPause cancels the timer and onResume restarts it.
 */
package com.callador.goldstar.activity.view

import analytics.AnalyticsTracker
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import com.sothree.slidinguppanel.ScrollableViewHelper
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.model.TripTimeLineDisplayModel
import com.callador.goldstar.model.TripTimeLineDisplayModel.TripStatus
import app.config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SlidingPanelBinding
import app.dialog.DialogHelper
import com.callador.goldstar.core.exception.Failure
import extensions.observe
import extensions.observeFailure
import javax.inject.Inject
import app.tabs.TimelinePagerAdapter
import app.util.DateTimeUtils
import app.util.UiUtils
import app.galrivo.shop.TripTimelineViewModel

@AndroidEntryPoint
class TripTimelineActivity : TripTimelineActivityBase(), View.OnClickListener {

    @Inject
    lateinit var preference: PreferenceStore
    private lateinit var binding: SlidingPanelBinding
    private var host: TripTimelineFragment.TimelineListener? = null
    /**
     * Shown when the countdown finishes and dismissed in updateEvents or onApiFailure, so a
     * refresh that succeeds or fails both clear it.
     */
    private var loadingDialog = DialogHelper()

    private val tripViewModel: TripTimelineViewModel by viewModels()


    override val panelBinding: SlidingPanelBinding
        get() = binding

    /**
     * This is the same view as subtitleText, so the countdown label, setupViews' styling and the
     * refresh click listener all act on one widget.
     */
    val refreshTextView: AppCompatTextView?
        get() = binding.subtitleText

    /**
     * Runs for autoRefreshIntervalSeconds + 1 seconds and shows the seconds left on the refresh
     * label. With autoRefreshIntervalSeconds 30 it lasts 31000 ms. It never restarts itself: the
     * next cycle starts only when updateEvents calls startCountdown.
     */
    private val countdownTimer: CountDownTimer =
        object : CountDownTimer((AppConfig.autoRefreshIntervalSeconds + 1) * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 30999 ms left shows "30" and the label
                // counts down to about 1.
                refreshTextView?.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                refreshTextView?.text = "1"
                runOnUiThread(Runnable OnRunnable@{
                    // && binds tighter than ||, so the refresh goes ahead when trip data exists
                    // and the activity is not finishing, or when isResumed is true.
                    if (!(hasTripData && !isFinishing || isResumed)) return@OnRunnable
                    loadingDialog.showTextDialog(
                        this@TripTimelineActivity,
                        getString(R.string.loading)
                    )
                    // The refreshed trip comes back through tripEvents into updateEvents, which
                    // dismisses the dialog and may start the next countdown.
                    tripViewModel.refreshTrip(tripData)
                })
            }
        }


    /**
     * Does nothing without trip data. A trip that has not started gets the trip number and a white
     * footer, and a started one gets the live label and a black3 footer. The asset text falls back
     * to "--" when assetData is null.
     */
    private fun updateTripHeader() {
        if (hasTripData) {
            if (!tripData.hasTripStarted()) {

                val strTripNumber = getString(R.string.trip_number) + " " +
                        tripData.tripNumber + " " + (assetData?.getAssetData() ?: "--")
                binding.bodyText.text = strTripNumber

                binding.footerText.setTextColor(ContextCompat.getColor(this, R.color.white))

            } else {
                val strTripNumber = getString(R.string.live_trip) + " "  + (assetData?.getAssetData() ?: "--")
                binding.bodyText.text = strTripNumber
                binding.footerText.setTextColor(ContextCompat.getColor(this, R.color.black3))
            }
            binding.footerText.text = buildTripSubtitle()
            binding.titleText.text = formatTripDate(tripData.tripDate)
        }
    }

    /**
     * The sliding panel calls this through its ScrollableViewHelper. It returns 0 unless the view
     * has the eventList id and the current pager page is a TripTimelineFragment.
     */
    private fun computeScrollOffset(scrollableView: View, isSlidingUp: Boolean): Int {
        val scrollOffset = 0
        val eventList = R.id.eventList
        if (scrollableView.id == eventList) {
            val adapter = binding.viewPager.adapter
            if (adapter != null && adapter is TimelinePagerAdapter) {
                val tabAdapter = adapter
                if (tabAdapter.count > binding.viewPager.currentItem) {
                    val tabFragment =
                        tabAdapter.getItem(binding.viewPager.currentItem)
                    if (tabFragment is TripTimelineFragment) {
                        val fragment = tabFragment
                        val timelineV =
                            fragment.timelineView
                        //scroll the inner timeline to the top when sliding up
                        return if (isSlidingUp) {
                            // When sliding up, the inner list is first scrolled to its first item,
                            // and only if it has items. The view's own scrollY is then returned.
                            val itemCount = timelineV.adapter?.itemCount ?: 0
                            if (itemCount > 0) {
                                timelineV.scrollToPosition(0)
                            }
                            scrollableView.scrollY
                        } else { // sliding down
                            // When sliding down it returns how far the timeline extends below the
                            // visible area. For example, bottom 1200 with height 800 and scrollY
                            // 100 gives 300.
                            val totalHeight =
                                timelineV.bottom - (scrollableView.height + scrollableView.scrollY)
                            totalHeight
                        }
                    }
                }
            }
        }
        return scrollOffset
    }

    /**
     * Returns "--" when there is no trip data or nothing was appended. A started trip shows only
     * the elapsed-time label and value. Otherwise the elapsed time, distance and alert count are
     * joined with " | ", and each part is left out when it is empty or zero.
     */
    private fun buildTripSubtitle(): String {
        val builder = StringBuilder()

        if (!hasTripData) return "--"

        if (tripData.hasTripStarted()) {
            //ongoing trip
            if (!TextUtils.isEmpty(tripData.tripElapsedTime)) {
                builder.append(getString(R.string.elapsed_time_2) + " " + tripData.tripElapsedTime)
            }
        } else {
            val elapsedTime = tripData.tripElapsedTime
            if (!TextUtils.isEmpty(elapsedTime)) {
                builder.append(elapsedTime)
            }
            val distanceCovered = tripData.distanceCovered
            if (!TextUtils.isEmpty(distanceCovered)) {
                val prefix =
                    if (builder.toString().isEmpty()) "" else " | "
                builder.append("$prefix$distanceCovered mi")
            }

            // A count of 1 uses the singular alert string and higher counts the plural. For
            // example, elapsed "1h", distance "12.5" and 2 alerts give "1h | 12.5 mi | 2 "
            // followed by the alerts string.
            if (tripData.alertCount > 0) {
                val alertTxt = if (tripData.alertCount <= 1) tripData.alertCount.toString() + " " + getString(
                    R.string.alert
                ) else tripData.alertCount.toString() + " " + getString(
                    R.string.alerts
                )
                val prefix =
                    if (builder.toString().trim().isEmpty()) "" else " | "
                builder.append("$prefix$alertTxt")
            }
        }
        val subtitle = builder.toString()
        return if (subtitle.isEmpty()) "--" else subtitle.trim { it <= ' ' }
    }


    private fun hideTripViews() {
        binding.menuIcon.visibility = View.GONE
        binding.closeIcon.visibility = View.GONE
    }



    // Loads the trip handed over through the preferences; finishes when there is none.
    private fun loadTripData() {
        // The key is removed as soon as it is read, so a later call finds nothing and finishes the
        // activity. A JSON value that Gson parses to null also finishes it.
        if (preference.contains("trip_data")) {
            val strJson = preference.getString("trip_data")
            //remove from shared preference, we already loaded the data
            preference.remove("trip_data")
            val gson = Gson()
            val tripModel = gson.fromJson(strJson, TripTimeLineDisplayModel::class.java)
            //set the first time data
            if (tripModel != null) {
                tripData = tripModel
                val userAccount = userAccount
                val assetId = userAccount?.asset?.id
                // The asset id is set again from userAccount before the events are requested,
                // after onCreate already set it from the current account.
                tripViewModel.setAssetId(assetId)
                tripViewModel.loadTripEvents(tripData)
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Compares case-insensitively with today's and yesterday's formatted strings. This assumes
     * tripDate uses the same format that DateTimeUtils produces for them, and any other date is
     * formatted as month and day.
     */
    private fun formatTripDate(date: String): String {
        val todayF = DateTimeUtils.getTodayFormatted()
        val yesterdayF = DateTimeUtils.getYesterdayFormatted()
        val formattedDate: String
        formattedDate = if (date.equals(todayF, ignoreCase = true)) {
            getString(R.string.today)
        } else if (date.equals(yesterdayF, ignoreCase = true)) {
            getString(R.string.yesterday)
        } else {
            DateTimeUtils.formatMonthDay(date)
        }
        return formattedDate
    }

    /**
     * Calling cancel before start restarts the timer from its full length. This makes repeated
     * calls from setupViews, onResume, updateEvents and the click listener safe to overlap. When
     * updateAutoRefreshLabel returns false, the timer is only stopped.
     */
    private fun startCountdown() {
        if (UiUtils.updateAutoRefreshLabel(this, refreshTextView) && refreshTextView != null) {
            refreshTextView?.visibility = View.VISIBLE
            countdownTimer.cancel()
            countdownTimer.start()
        } else {
            countdownTimer.cancel()
        }
    }



    /**
     * This replaces the listener that setupViews set on the same view, since a view keeps one
     * click listener. It only acts while the label is visible.
     */
    private fun setRefreshClickListener() {
        val activity = this
        refreshTextView?.setOnClickListener { v: View ->
            if (v.visibility == View.VISIBLE) {
                val enableAutoRef = PreferenceStore(activity)
                    .getBooleanOrDefault("AUTO_REFRESH_ENABLED", true)
                val nextVisibility: Boolean
                // The stored flag defaults to true and is flipped: if it is enabled now, false is
                // saved.
                nextVisibility = if (enableAutoRef) {
                    //next time would be disabled.
                    false
                } else {
                    true
                }
                if (nextVisibility) {
                    AnalyticsTracker.getInstance().logEvent("TURN_ON_AUTO_REFRESH_TRIP_ACTIVITY")
                } else {
                    AnalyticsTracker.getInstance().logEvent("TURN_OFF_AUTO_REFRESH_TRIP_ACTIVITY")
                }
                PreferenceStore(activity)
                    .putBoolean("AUTO_REFRESH_ENABLED", nextVisibility)
                //update label with new visibility state
                startCountdown()
            }
        }
    }

    /**
     * loadTripData must run first, because the pager adapter, header and countdown here all depend
     * on hasTripData.
     */
    private fun setupViews() {
        host = this
        binding.subtitleText.setBackgroundResource(R.drawable.circular_corners_black)
        binding.subtitleText.typeface = Typeface.createFromAsset(
            assets,
            String.format("fonts/%s", "Roboto-Bold.ttf")
        )
        binding.subtitleText.setOnClickListener(this)
        // The panel opens anchored at half height. The bottom layout's touch listener consumes
        // every touch so the background cannot be used.
        binding.slidingPanel.also {
            it.anchorPoint = 0.5f
            it.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
            // disabling interaction with the background layout
            binding.bottomLayout.setOnTouchListener { view: View?, motionEvent: MotionEvent? -> true }
            it.addPanelSlideListener(object : PanelSlideListener {
                override fun onPanelSlide(panel: View, slideOffset: Float) {}
                override fun onPanelStateChanged(
                    panel: View,
                    previousState: PanelState,
                    newState: PanelState
                ) {
                    // The map is resized when the panel settles anchored or collapsed, and while
                    // it is being dragged.
                    if (newState == PanelState.ANCHORED || newState == PanelState.COLLAPSED || newState == PanelState.DRAGGING) {
                        resizeMapView()
                    }
                }
            })
            // Drags over topLayout go through computeScrollOffset, so the inner timeline can
            // scroll before the panel moves.
            it.scrollableView = binding.topLayout
            it.scrollableViewHelper = object : ScrollableViewHelper() {
                override fun getScrollableViewScrollPosition(
                    scrollableView: View,
                    isSlidingUp: Boolean
                ): Int {
                    return this@TripTimelineActivity.computeScrollOffset(
                        scrollableView,
                        isSlidingUp
                    )
                }
            }

        }

        val supportMapFragment = supportFragmentManager
            .findFragmentById(R.id.map_container) as SupportMapFragment?

        supportMapFragment?.getMapAsync(this)

        if (hasTripData) {

            binding.viewPager.adapter = TimelinePagerAdapter(
                supportFragmentManager, tripData.timeline
            )
        }

        updateTripHeader()
        hideTripViews()
        //disable paging
        binding.viewPager.setSwipePagingEnabled(false)
        // The countdown and the refresh toggle are only set up for a trip dated today whose status
        // is MOVING.
        if (hasTripData && DateUtils.isToday(
                DateTimeUtils.parseMonthDayYear(tripData.tripDate).time
            )
            && tripData.tripStatus == TripStatus.MOVING
        ) {
            //start timer if auto is enabled
            startCountdown()
            //refresh onClick listener
            setRefreshClickListener()
        }
    }

    /**
     * The error itself is not used. Dismissing the dialog keeps a failed refresh from leaving the
     * loading text on screen.
     */
    private fun onApiFailure(error: Failure?) {

        loadingDialog.dismissInfoDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is assigned before the observers are registered, because updateEvents writes
        // to binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trip_timeline)
        applyInsertsIfRequired(binding.root)
        binding.setClickListener(this)

        observe(this, tripViewModel.tripEvents, ::updateEvents)
        observeFailure(this, tripViewModel.failureLiveData, ::onApiFailure)

        //get the userAccount and asset-id  to be used for all calls
        val userAccount =  userAccountManager.getCurrentAccount()
        tripViewModel.setAssetId(userAccount?.asset?.id)
        setupToolbar()

        // Loading comes before setupViews so the first layout already has tripData.
        loadTripData()
        setupViews()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.back_dark)
    }

    /**
     * A null model only dismisses the dialog and keeps the current data. The countdown restarts
     * only while the trip is today and MOVING, so auto refresh stops once a refresh reports
     * another status.
     */
    private fun updateEvents(tripModel: TripTimeLineDisplayModel?) {
        //dismiss dialog, if any visible
        loadingDialog.dismissInfoDialog()

        if (tripModel != null) {
            tripData = tripModel
            if (DateUtils.isToday(DateTimeUtils.parseMonthDayYear(tripData.tripDate).time)
                && tripData.tripStatus == TripStatus.MOVING
            ) {
                startCountdown()
            }
            // A new adapter is built on each update so the pages show the fresh timeline.
            binding.viewPager.adapter = TimelinePagerAdapter(
                supportFragmentManager, tripData.timeline
            )
            updateTripHeader()
            loadTimeline()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resizeMapView()
    }

    override fun onClick(v: View) {
        // no click action is handled here
        v.id
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Finishing on the home button does not stop the item being passed on to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        //now cancel count down timer when the activity is paused
        countdownTimer.cancel()
    }

    /**
     * onResume also runs right after onCreate, so this restarts the countdown that setupViews
     * started. The restart is harmless because startCountdown cancels first.
     */
    override fun onResume() {
        super.onResume()
        if (hasTripData && DateUtils
.isToday(
                DateTimeUtils.parseMonthDayYear(tripData.tripDate).time
            )
            && tripData.tripStatus == TripStatus.MOVING
        ) {
            //start timer if auto is enabled
            startCountdown()
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logEvent("SCREEN_VEHICLE_TRIP_DETAILS")
    }

}
