/*
 * Shows geofences, a pending geofence shape and two markers on a Google map, and forwards map
 * gestures to an OnMapInteractionListener taken from the host activity or parent fragment.
 * Geofence polygons live in geofenceShapes, and their list positions are the indices used by the
 * polygon click callback and by the highlight, update and remove methods. A pending shape is drawn
 * separately, reshaped through updatePendingShape, then either committed onto the end of that list
 * or discarded. Camera animations started here set isAnimating so that camera moves during them
 * are not reported as user moves. Marker positions given before the map is ready are kept and
 * drawn once setup completes.
 */
package app.geofence.map

import app.R
import app.config.AppConfig
import app.dialog.DialogHelper
import app.map.listener.OnMapInteractionListener
import app.map.BaseMapFragment
import app.util.AccountStyles
import app.util.AccountType
import app.util.AppUtils
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.callador.goldstar.model.Geofence

open class GeofenceMapFragment2 : BaseMapFragment(), GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
    View.OnClickListener {

    /**
     * Set in onAttach, from the activity first and then the parent fragment; every map event is
     * forwarded through it.
     */
    private var listener: OnMapInteractionListener? = null
    private var currentMarker2: Marker? = null
    private var centerMarker: Marker? = null
    private val geofenceShapes = mutableListOf<Polygon>()
    private var pendingShape: Polygon? = null
    /**
     * True from the start of an animateTo* call until its callback's onFinish or onCancel; while
     * true, non-developer camera moves are not reported.
     */
    private var isAnimating = false
    /**
     * Last position passed to updateMarker, kept even without a map so onMapSetupComplete can draw
     * it.
     */
    private var markerPosition: LatLng? = null
    private var lastLocation: LatLng? = null
    /**
     * Stroke widths for unselected and highlighted geofence polygons, used by
     * highlightGeofenceShape.
     */
    private val normalStrokeWidth = 1f
    private val selectedStrokeWidth = 5f


    private lateinit var loadingDialog: DialogHelper

    private var accountType: AccountType = AccountType.NOT_SET

    /**
     * Map Setup
     */
    public override fun clearMap() {
        // Dropping the marker and pending-shape references makes the next updateMarker or
        // updateLocationMarker add a new marker instead of moving a stale one. geofenceShapes is
        // not touched here.
        super.clearMap()
        currentMarker2 = null
        markerPosition = null
        centerMarker = null
        pendingShape = null
    }

    override fun onMapSetupComplete() {
        super.onMapSetupComplete()
        // update the marker
        updateMarker(markerPosition)
        getGoogleMap()?.setOnMapClickListener {
            listener?.let {
                it.onMapClick()
            }
        }
        getGoogleMap()?.setOnMapLongClickListener { latLng ->
            listener?.let {
                it.onMapLongClick(latLng)
            }
        }
        getGoogleMap()?.setOnCameraMoveStartedListener {
            // Gesture and API-animation moves are reported, but not while one of this class's own
            // animations is running.
            if (it != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                if (isAnimating) return@setOnCameraMoveStartedListener
                listener?.let {
                    it.onCameraMoved()
                }
            }
        }
        // Only the marker titled with label_location triggers a location request; returning true
        // consumes every marker click, so the map's default click handling does not run.
        getGoogleMap()?.setOnMarkerClickListener { marker ->
            if (getString(R.string.label_location) == marker.title) {
                listener?.onMyLocationRequested()
            }
            true
        }
        getGoogleMap()?.setOnPolygonClickListener {
            // The pending shape is not in geofenceShapes, so clicks on it give -1 and are ignored.
            val index = geofenceShapes.indexOf(it)
            if (index < 0) return@setOnPolygonClickListener
            listener?.onGeofenceSelected(index)
        }

    }

    override fun onLocationButtonClick() {
        listener?.onMyLocationRequested()
    }


    /**
     * Animations
     */
    fun animateToLocation(latLng: LatLng?) {
        if (getGoogleMap() == null) return
        if (latLng == null) return
        // Keeps the current zoom; 10 is used only when there is no camera position.
        val zoom = getGoogleMap()?.cameraPosition?.zoom ?: 10f
        animateToLocationWithZoom(latLng, zoom)
    }

    fun animateToLocationCurrentZoom(latLng: LatLng?) {
        if (getGoogleMap() == null) return
        if (latLng == null) return
        isAnimating = true
        // Zooms to AppConfig.defaultZoom, and finishing reports onLocationAnimationEnd rather than
        // onCameraAnimationEnd.
        getGoogleMap()?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, AppConfig.defaultZoom.toFloat()), object : GoogleMap.CancelableCallback {
            override fun onCancel() {
                isAnimating = false
            }
            override fun onFinish() {
                isAnimating = false
                listener?.onLocationAnimationEnd()
            }

        })
    }

    fun animateToLocationWithZoom(latLng: LatLng?, zoom: Float) {
        if (getGoogleMap() == null) return
        if (latLng == null) return
        // A negative zoom selects the AppConfig.defaultZoom default.
        val theZoom = if (zoom < 0) AppConfig.defaultZoom.toFloat() else zoom
        isAnimating = true
        getGoogleMap()?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, theZoom), object : GoogleMap.CancelableCallback {
            override fun onCancel() {
                isAnimating = false
            }
            override fun onFinish() {
                isAnimating = false
                listener?.onCameraAnimationEnd()
            }
        })
    }

    fun animateToGeofence(geofence: Geofence?) {
        if (getGoogleMap() == null) return
        if (geofence == null) return
        val latLngBounds = geofence.getLatLngBoundsRectangle(getGoogleMap()) ?: return
        // Padding is the integer part of the screen density times 10; a density of 2.625 gives 2 *
        // 10 = 20 px, and a density below 1 gives 0.
        val densityDpi = activity?.resources?.displayMetrics?.density ?: 1f
        val padding = densityDpi.toInt() * 10
        isAnimating = true
        if (activity == null) return
        getGoogleMap()?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding), object : GoogleMap.CancelableCallback {
            override fun onCancel() {
                isAnimating = false
            }
            override fun onFinish() {
                isAnimating = false
                listener?.onGeofenceAnimationEnd()
            }
        })
    }

    /**
     * Same camera move as animateToGeofence, but with twice the padding and no end callback to the
     * listener.
     */
    fun animateToGeofenceSilently(geofence: Geofence?) {
        if (getGoogleMap() == null) return
        if (geofence == null) return
        val latLngBounds = geofence.getLatLngBoundsRectangle(getGoogleMap()) ?: return
        val densityDpi = activity?.resources?.displayMetrics?.density ?: 1f
        val padding = densityDpi.toInt() * 10
        isAnimating = true
        if (activity == null) return
        getGoogleMap()?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 2 * padding), object : GoogleMap.CancelableCallback {
            override fun onCancel() {
                isAnimating = false
            }
            override fun onFinish() {
                isAnimating = false
            }
        })
    }

    /**
     * Drawing - Public
     */
    fun drawGeofences(geofences: List<Geofence>?) {
        clearGeofenceShapes()
        // clearGeofenceShapes returns early without a map, so the list is emptied again here to
        // make sure old shapes never stay.
        geofenceShapes.clear()
        if (geofences.isNullOrEmpty()) return
        geofences.forEach {
            val shape = drawGeofenceShape(it)
            // Geofences that produce no polygon are skipped, so list indices match the input list
            // only when every geofence draws.
            if (shape != null) {
                geofenceShapes.add(shape)
            }
        }
    }

    fun drawPendingShape(geofence: Geofence?) {
        if (geofence == null) return
        activity?.let {
            pendingShape = geofence.drawRectangleGeofence(it, getGoogleMap())
            pendingShape?.let { shape ->
                val color = ContextCompat.getColor(it, R.color.map_geofence_selected_shape_stroke)
                shape.strokeColor = color
            }
        }
    }

    fun highlightGeofenceShape(index: Int, highlighted: Boolean) {
        // Only indices past the end are rejected; a negative index matches no shape, so every
        // shape is reset to normal.
        if (index >= geofenceShapes.size) return
        // Exactly one shape is highlighted at a time; for example, index 1 with highlighted true
        // gives shape 1 width 5 and every other shape width 1, while highlighted false resets them
        // all.
        geofenceShapes.forEachIndexed { idx, shape ->
            activity?.let { activity ->
                if (highlighted && idx == index) {
                    shape.strokeColor = ContextCompat.getColor(activity, R.color.map_geofence_selected_shape_stroke)
                    shape.strokeWidth = selectedStrokeWidth
                } else {
                    shape.strokeColor = ContextCompat.getColor(activity, R.color.map_geofence_shape_stroke)
                    shape.strokeWidth = normalStrokeWidth
                }
            }
        }
    }

    fun removeGeofenceShape(index: Int) {
        if (index >= geofenceShapes.size) return
        // The polygon is removed from the map before it leaves the list; every later shape's index
        // then drops by one.
        geofenceShapes[index].remove()
        geofenceShapes.removeAt(index)
    }

    /**
     * Markers - Public
     */
    fun updateMarker(latLng: LatLng?) {
        markerPosition = latLng
        if (getGoogleMap() == null) return
        if (latLng == null) return
        // The marker is created once and then only moved; clearMap resets it so a new one is
        // created.
        if (currentMarker2 == null) {
            var markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            markerOptions.title(getString(R.string.label_location))
            // Centered anchor so the icon sits over the position itself rather than above it.
            markerOptions.anchor(0.5f, 0.5f)
            context?.let {
                // The icon depends on the account type read in onCreate; without a context the
                // map's default icon is used.
                val iconValue = AccountStyles.loadIconBitmap(AccountStyles.getSecondaryIconFor(accountType), it)
                markerOptions.icon(iconValue)
            }
            currentMarker2 = getGoogleMap()?.addMarker(markerOptions)
        } else {
            currentMarker2?.position = latLng
        }
    }

    fun removeCenterMarker() {
        centerMarker?.let {
            it.remove()
            centerMarker = null
        }
    }

    fun updateLocationMarker(latLng: LatLng?) {
        // Stored before the map checks, as updateMarker does with markerPosition.
        lastLocation = latLng
        if (getGoogleMap() == null) return
        if (latLng == null) return
        if (centerMarker == null) {
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            markerOptions.anchor(0.5f, 0.5f)
            // requireContext throws if the fragment is not attached.
            val iconValue = AppUtils.drawableToBitmapDescriptor(requireContext(), R.drawable.miniicon_empty)
            markerOptions.icon(iconValue)
            centerMarker = getGoogleMap()?.addMarker(markerOptions)
        } else {
            centerMarker?.position = latLng
        }
    }

    /**
     * Drawing - Private
     */
    private fun drawGeofenceShape(geofence: Geofence): Polygon? {
        // Returns null when the fragment has no activity, and drawGeofences then skips that
        // geofence.
        return activity?.let {
            geofence.drawRectangleGeofence(it, getGoogleMap())
        }
    }

    fun clearGeofenceShapes() {
        // Without a map nothing is removed and the list is kept as it is.
        if (getGoogleMap() == null) return
        geofenceShapes.forEach {
            it.remove()
        }
        geofenceShapes.clear()
    }

    /**
     * Updates
     */
    fun updateGeofenceShape(geofence: Geofence?, index: Int) {
        // Out-of-range indices and a null geofence leave the shape unchanged.
        if (index >= geofenceShapes.size) return
        val shape = geofenceShapes[index]
        geofence?.updateRectangleGeofence(getGoogleMap(), shape)
    }

    fun updatePendingShape(geofence: Geofence?) {
        // Does nothing when no pending shape has been drawn.
        val shape = pendingShape ?: return
        geofence?.updateRectangleGeofence(getGoogleMap(), shape)
    }

    fun updateMarkerIcon(selected: Boolean) {
        // No effect until updateMarker has created the marker.
        if (currentMarker2 == null) return
        context?.let {
            if (selected) {
                currentMarker2?.setIcon(AccountStyles.loadIconBitmap(AccountStyles.getSecondaryIconFor(accountType), it))
            } else {
                currentMarker2?.setIcon(AccountStyles.loadIconBitmap(AccountStyles.getSecondaryIconFor(accountType), it))
            }
        }
    }

    /**
     * Other
     */
    fun commitPendingShape() {
        // Appended at the end, so with three shapes already drawn the committed one becomes index
        // 3 and can then be clicked, highlighted and removed.
        pendingShape?.let {
            geofenceShapes.add(it)
            pendingShape = null
        }
    }

    fun discardPendingShape() {
        pendingShape?.let {
            // Takes the shape off the map, unlike commitPendingShape, which keeps it.
            it.remove()
            pendingShape = null
        }
    }

    companion object {

        fun newInstance(accountType: AccountType?): GeofenceMapFragment2 {
            val fragment = GeofenceMapFragment2()

            // arguments
            val args = Bundle()
            // A null account type is stored as NOT_SET's code, so onCreate always finds a value.
            args.putInt("ACCOUNT_TYPE", accountType?.code ?: AccountType.NOT_SET.code)
            fragment.arguments = args

            return fragment
        }

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity takes priority over the parent fragment; if neither implements the
        // interface, attaching fails with an exception.
        if (context is OnMapInteractionListener) {
            listener = context
        } else {
            if (parentFragment is OnMapInteractionListener) {
                listener = parentFragment as OnMapInteractionListener
            } else {
                throw RuntimeException("$context must implement OnMapInteractionListener")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = DialogHelper()
        arguments?.let {
            // Without arguments accountType stays NOT_SET; a missing key reads as 0.
            val accountTypeCode = it.getInt("ACCOUNT_TYPE")
            accountType = AccountStyles.accountTypeOf(accountTypeCode)
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the fragment.
        loadingDialog.dismissInfoDialog()
        super.onDestroy()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Consumes the click without any action.
        return true
    }

}
