/*
 * Shows a trip's timeline events in a vertical RecyclerView and passes event clicks and raw touch
 * down and up on the list to the hosting activity. The host must implement TimelineHost, which
 * onAttach checks, and TimelineListener, which onCreateView casts to. setTrip has to run before
 * the view is created, because setupRecyclerView reads trip only once, at that point, to build the
 * adapter.
 */
package com.callador.goldstar.activity.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tabs.TimelineAdapter
import app.trip.AlertIconMapper
import app.trip.TripDashboard
import app.ui.binding.AbstractRecyclerBinding
import com.android.consumerapp.model.trip.TimeLine
import com.callador.goldstar.R
import com.callador.goldstar.model.Event
import javax.inject.Inject

class TripTimelineFragment : TripTimelineFragmentBase(), TimelineAdapter.OnEventClickListener {

    /**
     * Stays null until setTrip is called, and while it is null no adapter is attached to the list.
     */
    private var trip: TimeLine? = null
    var listener: TimelineListener? = null
        private set
    private var host: TimelineHost? = null

    @Inject
    lateinit var alertsUiManager: AlertIconMapper

    @Inject
    lateinit var tripUiManager: TripDashboard

    private lateinit var binding: AbstractRecyclerBinding

    /**
     * A null argument is stored as an empty TimeLine, so trip stays null only in a fragment that
     * never received setTrip.
     */
    fun setTrip(trip: TimeLine?) {
        this.trip = trip ?: TimeLine()
    }

    val timelineView: RecyclerView
        get() = binding.itemList

    interface TimelineHost

    interface TimelineListener {
        fun onEventSelected(event: Event)
        fun onTimelineTouchDown()
        fun onTimelineTouchUp()
    }

    private fun setupRecyclerView() {
        binding.itemList.setLayoutManager(LinearLayoutManager(getContext()))
        // The listener only observes touches: returning false never takes the gesture from the
        // list, so scrolling and item clicks still work. Only ACTION_DOWN and ACTION_UP are
        // forwarded.
        binding.itemList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                super.onInterceptTouchEvent(rv, event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        listener?.onTimelineTouchDown()
                    }
                    MotionEvent.ACTION_UP -> {
                        listener?.onTimelineTouchUp()
                    }
                }
                return false
            }
        })

        // The adapter is attached only when trip, its event list and the context are all non-null,
        // and otherwise the list stays empty.
        trip?.let {
            val events = it.timeLineEvents
            events?.let { es ->
                getContext()?.let { ctx ->
                    val adapter = TimelineAdapter(ctx, es, alertsUiManager, tripUiManager)
                    adapter.setListener(this)
                    binding.itemList.adapter = adapter
                }
            }
        }
    }

    override fun onEventSelected(event: Event) {
        listener?.onEventSelected(event)
    }

    fun initViews() {
    }

    override fun refreshAccount() {

    }

    override fun onAttach(context: Context) {
        // Throws ClassCastException before super.onAttach when the host context lacks
        // TimelineHost.
        if (context !is TimelineHost) {
            throw ClassCastException("Activity must implement" + TimelineHost::class.java.name)
        }
        host = context
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_timeline, container, false
        )
        // Throws ClassCastException if the activity does not implement TimelineListener, and after
        // this assignment touch and click callbacks reach the activity.
        listener = requireActivity() as TimelineListener
        setupRecyclerView()
        return binding.root
    }
}
