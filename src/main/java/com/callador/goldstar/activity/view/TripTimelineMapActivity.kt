/*
 * Places one marker per timeline event on a Google map and fits the camera to them, then requests
 * driving directions and draws the first route as a polyline. onMapReady stores the map and calls
 * loadTimeline. loadTimeline fills markersByEventId, eventsByPosition and locationByEventId, and
 * selection from the timeline fragment later reads these three maps to find, enlarge and zoom to a
 * marker. Directions arrive through the TripDirectionsLoader LiveData into drawRoute, which refits
 * the camera to the markers plus the route. resizeMapView sizes the map container from the sliding
 * panel state and sets the mapWidth and mapHeight that the first camera fit uses.
 */
package com.callador.goldstar.activity.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsTracker
import app.dialog.TouchEventFrameLayout
import app.trip.AlertIconMapper
import app.trip.TripDashboard
import app.trip.TripDirectionsLoader
import app.ui.binding.BaseIconBinding
import app.ui.binding.IconOnlyBinding
import app.ui.binding.SlidingPanelBinding
import app.util.AppUtils
import app.util.AppUtils2
import app.util.UiUtils
import com.android.consumerapp.model.trip.TimeLineEvent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.callador.goldstar.R
import com.callador.goldstar.activity.model.TripDirectionModel
import com.callador.goldstar.activity.util.EncodedPolyline
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.TripTimeLineDisplayModel
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * Draws a trip's timeline events as map markers and the driving route, and ties marker selection to
 * the sliding timeline panel. Subclasses supply panelBinding. Loading starts from onMapReady, once
 * the map object arrives.
 */
abstract class TripTimelineMapActivity : InjectableActivityBase(), OnMapReadyCallback,
    TripTimelineFragment.TimelineListener, TouchEventFrameLayout.TouchCallback,
    TripTimelineFragment.TimelineHost {

    @Inject
    lateinit var mTripUiManager: TripDashboard

    @Inject
    lateinit var alertsUiManager: AlertIconMapper

    @Inject
    lateinit var tripDirectionManager: TripDirectionsLoader

    private var googleMap: GoogleMap? = null
    /**
     * The subclass must assign this before the map is ready, because loadTimeline reads it without
     * a check. hasTripData reports whether it has been set.
     */
    protected lateinit var tripData: TripTimeLineDisplayModel
    /**
     * Only resizeMapView sets these, and moveCameraToBounds uses them as the viewport size for the
     * first camera fit.
     */
    private var mapWidth: Int = 0
    private var mapHeight: Int = 0

    /**
     * The currently enlarged marker and its event. enlargeMarker reads them to shrink the previous
     * selection before selectMarker replaces them.
     */
    private var selectedMarker: Marker? = null
    private var selectedEvent: TimeLineEvent? = null
    private var isTouching: Boolean = false
    private var suppressAnchor: Boolean = false

    private var routePolyline: Polyline? = null
    /**
     * Holds the overview polyline of the last route drawn, keyed by trip id, and is written under
     * its own lock in drawRoute.
     */
    private val routeCache: HashMap<String, EncodedPolyline> = HashMap()
    private val markersByEventId: HashMap<String, Marker> = HashMap()
    /**
     * Keyed by the marker's final position, after any shift for duplicates, so the position
     * rebuilt by parseEventLatLng finds the event.
     */
    private val eventsByPosition = HashMap<LatLng, TimeLineEvent>()
    val hasTripData: Boolean
        get() = this::tripData.isInitialized

    abstract val panelBinding: SlidingPanelBinding
    /**
     * Maps each event id to its placed position as "lat,lng" text. loadTimeline checks the values
     * to spot repeated positions, and parseEventLatLng reads the text back.
     */
    private var locationByEventId = ConcurrentHashMap<String, String>()

    protected fun loadTimeline() {
        // Without a map nothing is drawn. map.clear also removes any earlier route polyline, and
        // the marker registry is cleared along with it.
        val map = googleMap ?: return
        map.clear()
        markersByEventId.clear()

        val points = ArrayList<LatLng>()
        val timeline = tripData.timeline ?: return
        val timeLineEvents = timeline.timeLineEvents
        val builder = LatLngBounds.Builder()

        locationByEventId.clear()

        for (each in timeLineEvents) {
            val lat = each.event.location.lat
            val lng = each.event.location.lng
            // Events at an already used position get other coordinates.
            if (locationByEventId.containsValue("$lat,$lng")) {
                // findUnusedLatLng returns the new coordinates as two strings, and if either is
                // null or empty the event gets no marker at all. Null coordinates are treated as
                // 0.0.
                val uniqueLatLng =
                    AppUtils.findUnusedLatLng(@Suppress("UNCHECKED_CAST") (locationByEventId as ConcurrentHashMap<String, Any>), lat ?: 0.0, lng ?: 0.0)
                if (!uniqueLatLng[0].isNullOrEmpty() && !uniqueLatLng[1].isNullOrEmpty()) {
                    addEventMarker(
                        uniqueLatLng[0]!!.toDouble(),
                        uniqueLatLng[1]!!.toDouble(),
                        points,
                        builder,
                        each!!
                    )
                }
            } else {
                addEventMarker(lat ?: 0.0, lng ?: 0.0, points, builder, each!!)
            }
        }
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included. The
        // catch in onMapReady then drops it, and directions are never requested.
        animateToBounds(builder.build())

        val events = timeline.timeLineEvents
        if (events != null && !events.isEmpty()) {
            // The route result comes back through LiveData tied to this activity's lifecycle, so
            // loadDirections runs only while the activity is started. The request sends the raw
            // event list, not the shifted marker positions.
            tripDirectionManager.getDirectionsLiveData().observe(this) { model ->
                run {
                    loadDirections(this@TripTimelineMapActivity, model)
                }
            }
            tripDirectionManager.loadDirections(tripData.rawEventList)
        }
    }

    private fun loadDirections(activity: TripTimelineMapActivity, model: TripDirectionModel?) {
        model?.let { activity.drawRoute(activity.tripData.tripId, it) }
    }

    private fun addEventMarker(
        lat: Double,
        lng: Double,
        points: ArrayList<LatLng>?,
        builder: LatLngBounds.Builder,
        event: TimeLineEvent
    ) {
        val map = googleMap ?: return
        val point = LatLng(lat, lng)
        points?.add(point)

        val markerOptions = MarkerOptions()
            .position(point)
            .icon(BitmapDescriptorFactory.fromBitmap(renderAlertMarkerBitmap(event)))
        markerOptions.anchor(0.5f, 0.5f)
        // The event is recorded and included in the bounds only when the map returned a marker and
        // the event has an id. Otherwise the marker is drawn but can never be selected.
        val marker = map.addMarker(markerOptions)
        if (marker != null) {
            val id = event.event?.getId()
            if (id != null) {
                eventsByPosition[point] = event
                // The stored text comes from these same doubles, so parsing it back gives a LatLng
                // equal to the eventsByPosition key.
                locationByEventId[event.event.getId()] = "$lat,$lng"
                markersByEventId[id] = marker
                builder.include(point)
            }
        }
    }

    private fun drawRoute(tripId: String, model: TripDirectionModel?) {
        // Only routes[0] is used. Its points and every current marker go into a fresh bounds so
        // the camera shows both. The old polyline is removed before the new one is added, which
        // leaves at most one route on the map.
        if (model?.routes != null) {
            AnalyticsTracker.getInstance().logEvent("TRIP_DIRECTIONS_SUCCESS")
            synchronized(routeCache) {
                val routes = model.routes
                if (routes != null && !routes.isEmpty()) {
                    val polyline = routes[0].overviewPolyline
                    if (polyline != null) {
                        routeCache[tripId] = polyline
                        @Suppress("UNCHECKED_CAST")
                        val line = polyline.decodePoints() as List<LatLng>?
                        val builder = LatLngBounds.Builder()

                        for (each in markersByEventId.values) {
                            builder.include(each.position)
                        }

                        if (line != null) {
                            for (each in line) {
                                builder.include(each)
                            }
                        }

                        // Animates using the full screen size, unlike the first fit, which uses
                        // the resized map size.
                        zoomToBounds(builder.build())

                        routePolyline?.remove()

                        val options = PolylineOptions()
                            .addAll(line ?: emptyList())
                            .width(15.0f)
                            .color(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                        routePolyline = googleMap?.addPolyline(options)
                    }
                }
            }
        }
    }

    /**
     * The camera move waits for the map's loaded callback, and setting it replaces any callback
     * set earlier. Padding is 12% of the map height: for example, a mapHeight of 1500 gives 180 px
     * on each side.
     */
    private fun animateToBounds(bounds: LatLngBounds?) {
        if (bounds != null && !isFinishing) {
            val paddingPercent = 0.12
            val edgePadding = (mapHeight * paddingPercent).toInt()
            val map = googleMap
            if (map != null) {
                map.setOnMapLoadedCallback { this.moveCameraToBounds(bounds, edgePadding) }
            }
        }
    }

    private fun moveCameraToBounds(bounds: LatLngBounds, edgePadding: Int) {
        val map = googleMap
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, edgePadding))
        }
    }

    private fun zoomToBounds(bounds: LatLngBounds?) {
        if (bounds != null && !isFinishing) {
            val metrics = resources.displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            val paddingPercent = 0.12
            // Here the padding comes from the screen width: a screen 1080 px wide gives 129 px,
            // since 129.6 is truncated.
            val edgePadding = (width * paddingPercent).toInt()

            val map = googleMap
            if (map != null) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, edgePadding))
            }
        }
    }

    /**
     * Needs a view with the id container. The size it sets depends on the panel state at the
     * moment of the call.
     */
    protected fun resizeMapView() {
        val mainLayout = findViewById<View>(R.id.container)!!
        val params = mainLayout.layoutParams

        mapHeight = calculateMapOffset()
        mapWidth = resources.displayMetrics.widthPixels

        params.height = mapHeight
        params.width = mapWidth
        mainLayout.layoutParams = params
    }

    // Height left for the map, depending on the state of the sliding panel.
    private fun calculateMapOffset(): Int {
        // Example: with a 2000 px window, a 150 px action bar, a 60 px status bar and a 60 px
        // overlap dimension (40 after dividing by 1.5), the anchored state gives 2000/2 - 150 - 40
        // = 810. Any other state gives 2000 - 60 - 150 - 40 = 1750.
        val gradientOverlapPx =
            (resources.getDimension(R.dimen.map_gradient_overlap_margin) / 1.5).toInt()

        val windowSize = AppUtils2.getWindowSize(this)
        val mapHeight: Int
        val statusBarHeight: Int
        val actionBarHeight: Int

        if (panelBinding.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            mapHeight = windowSize.getHeight() / 2
            actionBarHeight = UiUtils.getActionBarHeight(this)
            return mapHeight - actionBarHeight - gradientOverlapPx
        }
        mapHeight = windowSize.getHeight()
        statusBarHeight = UiUtils.getStatusBarHeight(this)
        actionBarHeight = UiUtils.getActionBarHeight(this)

        return mapHeight - statusBarHeight - actionBarHeight - gradientOverlapPx
    }

    override fun onEventSelected(event: Event) {
        // An expanded panel is dropped to anchored so that the map half of the screen shows the
        // marker being focused.
        if (panelBinding.slidingPanel
                .getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
        ) {
            panelBinding.slidingPanel
                .setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
        }
        focusEvent(event)
    }

    /**
     * Skips a marker that is already selected. A missing position or marker makes selectMarker do
     * nothing.
     */
    private fun focusEvent(event: Event) {
        val map = googleMap
        if (map != null) {
            val point = parseEventLatLng(event)
            val marker = markersByEventId[event.getId()]

            if (selectedMarker == null) {
                selectMarker(point, marker)
            } else if (marker !== selectedMarker) {
                selectMarker(point, marker)
            }
        }
    }

    /**
     * Returns null when the id was never placed. Otherwise the text is split on the comma into
     * latitude and longitude.
     */
    private fun parseEventLatLng(event: Event): LatLng? {
        val latLng = locationByEventId[event.getId()]
        if (!TextUtils.isEmpty(latLng)) {
            val latLngArray = latLng?.split(",".toRegex())
                ?.dropLastWhile({ it.isEmpty() })
                ?.toTypedArray()

            if (latLngArray != null) {
                return LatLng(java.lang.Double.parseDouble(latLngArray[0]), java.lang.Double.parseDouble(latLngArray[1]))
            }
        }
        return null
    }

    /**
     * The event is found by position, not by id, so point must be the exact placed coordinate. The
     * camera then zooms to the map's maximum zoom level on that point.
     */
    private fun selectMarker(point: LatLng?, marker: Marker?) {
        if (point != null && marker != null) {
            val event = eventsByPosition[point]
            if (event != null) {
                enlargeMarker(marker, event)

                selectedMarker = marker
                selectedEvent = event

                val map = googleMap
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, map.getMaxZoomLevel()))
                }
            }
        }
    }

    /**
     * The new icon is set first. The restore uses selectedMarker and selectedEvent, which still
     * hold the previous selection because selectMarker assigns them only after this returns. A
     * thrown exception is printed and skips the remaining steps.
     */
    private fun enlargeMarker(marker: Marker, event: TimeLineEvent?) {
        try {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(renderBigMarkerBitmap(event)))
            if (selectedEvent != null) {
                restoreMarkerIcon(selectedMarker, selectedEvent)
            }
        } catch (ignored: IllegalStateException) {
            ignored.printStackTrace()
        } catch (ignored: IllegalArgumentException) {
            ignored.printStackTrace()
        }
    }

    private fun restoreMarkerIcon(marker: Marker?, event: TimeLineEvent?) {
        if (marker != null) {
            try {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(renderAlertMarkerBitmap(event)))
            } catch (ignored: IllegalStateException) {
                ignored.printStackTrace()
            }
        }
    }

    private fun renderAlertMarkerBitmap(event: TimeLineEvent?): Bitmap {
        val binding: IconOnlyBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.layout_alert_marker, null, false
        )

        val view: AppCompatImageView = binding.imageView
        // event must be non-null, or this throws NullPointerException. When the mapper returns
        // noValue, the layout's default image stays.
        val eventIconRes = mTripUiManager.getEventIconRes(event!!, alertsUiManager)
        if (eventIconRes != TripDashboard.noValue) {
            view.setImageResource(eventIconRes)
        }

        return convertLayoutToImage(binding.root)
    }

    private fun renderBigMarkerBitmap(event: TimeLineEvent?): Bitmap {
        val binding: BaseIconBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.layout_selected_event_marker,
            null,
            false
        )
        val view: AppCompatImageView = binding.iconView
        val eventIconRes = mTripUiManager.getEventIconRes(event!!, alertsUiManager)
        if (eventIconRes != TripDashboard.noValue) {
            view.setImageResource(eventIconRes)
        }

        return convertLayoutToImage(binding.root)
    }

    private fun convertLayoutToImage(layout: View): Bitmap {
        // Measuring with UNSPECIFIED lets the layout take its natural size, which becomes the
        // bitmap size. A zero width or height makes createBitmap throw IllegalArgumentException.
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
        )
        layout.layout(
            0, 0, layout.getMeasuredWidth(), layout
                .getMeasuredHeight()
        )

        val bitmap = Bitmap.createBitmap(
            layout.getMeasuredWidth(), layout.getMeasuredHeight(),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        layout.draw(canvas)

        return bitmap
    }

    /**
     * A touch down here clears suppressAnchor, and onTimelineTouchDown clears isTouching. After any
     * touch down, at most one of the two flags is set.
     */
    override fun onTouchDown() {
        if (!isTouching) {
            suppressAnchor = false
            isTouching = true
        }
    }

    /**
     * Clears only the map-side flag and leaves suppressAnchor as it is.
     */
    override fun onTouchUp() {
        if (isTouching) {
            isTouching = false
        }
    }

    /**
     * Mirrors onTouchDown for touches that start on the timeline list.
     */
    override fun onTimelineTouchDown() {
        if (!suppressAnchor) {
            isTouching = false
            suppressAnchor = true
        }
    }

    override fun onTimelineTouchUp() {
        if (suppressAnchor) {
            suppressAnchor = false
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Returning true consumes the marker tap, so the map skips its default camera move and
        // info window, and selection happens only through the timeline.
        this.googleMap?.setOnMarkerClickListener { marker -> accepted(marker) }
        this.googleMap?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this, R.raw.map_style
            )
        )
        // Any exception from loadTimeline is swallowed, so loading stops at the throw with
        // whatever markers were already drawn and no route.
        try {
            loadTimeline()
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaced on each onCreate, before any map callback can fill it.
        locationByEventId = ConcurrentHashMap()
    }

    private fun accepted(marker: Marker): Boolean {
        return true
    }
}
