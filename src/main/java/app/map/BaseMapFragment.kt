/*
 * Hosts a map child fragment with floating buttons and draws a marker at the device's last known
 * position. onCreate builds a FusedLocationManager client, onCreateView inflates the binding and
 * asks for the map, and onMapReady styles the map, restores the saved map type and then calls the
 * onMapSetupComplete hook. Location fixes arrive through onLocationChanged, which stores
 * lastLatLng and moves or creates the marker, and it pans the camera when a button press has set
 * awaitingLocation. The first button works through connect, permission and settings checks before
 * panning, and the results of those steps come back through handleActivityResult and
 * handleLocationSettingResult. A broadcast receiver, registered in onStart and unregistered in
 * onStop, keeps the button icon in step with permission and provider state.
 */
package app.map

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.config.AppConfig
import app.ui.binding.FloatingButtonsBinding
import app.util.AppUtils2
import app.util.FusedLocationManager
import app.util.UiUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore

/**
 * Open base for map screens: subclasses override clearMap, onMapSetupComplete and
 * onLocationButtonClick, and they reach the map through getGoogleMap and the views through
 * baseMapBinding.
 */
open class BaseMapFragment: Fragment(), OnMapReadyCallback,
    View.OnClickListener, LocationListener,
    FusedLocationManager.LocationCallbacks,
    OnMapsSdkInitializedCallback {

    /**
     * Assigned in onCreateView; because it is lateinit, any access before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var baseMapBinding: FloatingButtonsBinding
    /**
     * Stays null until onMapReady delivers the map, so the methods that use it check for null
     * first.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Holds the most recent fix from onLocationChanged and is null before the first one, in which
     * case moveToLastLocation shows the retry snackbar instead of moving the camera.
     */
    private var lastLatLng: LatLng? = null
    private var locationController: FusedLocationManager? = null
    /**
     * Set by addMarker and reset to null by clearMap, so the next updateMarkerPosition draws a new
     * marker rather than moving one the map has already removed.
     */
    private var currentMarker: Marker? = null
    /**
     * Set when the user asks for their location before it can be shown; the next onLocationChanged
     * consumes it and pans once, and denied permission or settings results clear it.
     */
    private var awaitingLocation: Boolean = false
    /**
     * Captured in onAttach; the permission and settings snackbars are shown on this fragment's
     * root view.
     */
    private var parentFragment: Fragment? = null
    private val providersChangedReceiver = ProvidersChangedReceiver()
    /**
     * Holds the retry snackbar from moveToLastLocation so that onDestroyView can dismiss it.
     */
    private var snackbar: Snackbar? = null

    /**
     * Every fix updates the marker, but the camera moves only for the first fix after a request,
     * because the flag is cleared before moveToLastLocation runs.
     */
    override fun onLocationChanged(location: Location) {
        lastLatLng = LatLng(
            location.latitude,
            location.longitude)
        updateMarkerPosition()
        if (awaitingLocation) {
            awaitingLocation = false
            moveToLastLocation()
        }
    }

    /**
     * Called once the SDK has chosen a renderer after the initialize call in onCreate; neither
     * case changes any state here.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> {}
            MapsInitializer.Renderer.LEGACY -> {}
        }
    }

    override fun onResolutionRequired() {
    }

    /**
     * GoogleMap.clear removes all markers and shapes, so the reference is dropped and
     * updateMarkerPosition will create the marker again.
     */
    protected open fun clearMap() {
        googleMap?.clear()
        currentMarker = null
    }

    /**
     * Connects only when a controller exists and reports that it is not connected; with a null
     * controller the comparison is false and nothing happens.
     */
    fun ensureLocationStarted() {
        if (locationController?.isConnected() == false) {
            locationController?.connect()
        }
    }

    /**
     * The icon comes from rendering a plain View with the marker drawable to a bitmap, and an
     * anchor of 0.5, 0.5 centres it on the position instead of pinning its bottom edge there.
     * Nothing is drawn without a map, a fix and an attached activity.
     */
    protected fun addMarker() {
        googleMap?.let {
            if (lastLatLng != null && ! (isDetached) && activity != null) {
                val markerOptions = MarkerOptions()
                markerOptions.position( lastLatLng!!)
                markerOptions.anchor(0.5f, 0.5f)
                val view = View(activity!!)
                view.setBackgroundResource(R.drawable.app_default_marker)
                markerOptions.icon(BitmapDescriptorFactory
                    .fromBitmap(AppUtils2.instance.captureViewBitmap(view)))
                currentMarker = it.addMarker(markerOptions)
            }
        }
    }

    fun getBinding(): FloatingButtonsBinding {
        return this.baseMapBinding
    }
    protected fun getGoogleMap(): GoogleMap? {
        return this.googleMap
    }
    /**
     * Returns 1, the value of GoogleMap.MAP_TYPE_NORMAL, while no map exists.
     */
    fun getMapType(): Int {
        return if (googleMap?.mapType != null && googleMap != null) googleMap?.mapType!! else 1
    }
    fun getLastLatLng(): LatLng? {
        return this.lastLatLng
    }

    /**
     * Hook run at the end of onMapReady, after the style, the camera and the saved map type have
     * been applied.
     */
    open fun onMapSetupComplete() {}

    /**
     * RESULT_OK requests updates and shows the white icon, leaving awaitingLocation set so the
     * next fix pans the camera. Any other code cancels the pending pan, greys the icon and shows
     * the denial explanation on the parent fragment's view.
     */
    fun handleActivityResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            if (locationController != null) {
                locationController?.requestLocationUpdates()
                baseMapBinding.firstFab.setImageResource(R.drawable.ic_my_location_white_24dp)
            }
        } else {
            awaitingLocation = false
            baseMapBinding.firstFab.setImageResource(R.drawable.ic_my_location_grey_24dp)
            parentFragment?.let {
                UiUtils.showSnackbar(it
                    .view?.rootView, R.string.permission_denied_explanation)
            }
        }
    }

    /**
     * With a fix, this animates to it at AppConfig.defaultZoom, or does nothing if the map is not
     * ready. Without a fix it shows an indefinite snackbar; its retry does something only while
     * the controller is connected, and then it sets awaitingLocation and re-runs the permission
     * check so the next fix pans the camera.
     */
    fun moveToLastLocation() {
        if (lastLatLng != null) {
            if (googleMap != null) {
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(lastLatLng!!, AppConfig.defaultZoom)
                googleMap!!.animateCamera(cameraUpdate)
            }
        } else {
            val activity = activity
            if (activity != null) {
                snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content)!!,
                    getString(R.string.current_failure), Snackbar.LENGTH_INDEFINITE)
                snackbar?.setAction(getString(R.string.current_retry), object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (locationController != null && locationController!!.isConnected()) {
                            awaitingLocation = true
                            locationController!!.checkPermissions(true)
                        }
                    }
                })
                snackbar?.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.disabled_text))
                val sbView = snackbar?.view
                // Recolours the message text, which is found through the Material library's
                // snackbar_text id.
                val textView = sbView?.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
                textView.setTextColor(ContextCompat.getColor(activity, R.color.white))
                snackbar?.show()
            }
        }
    }

    protected open fun onLocationButtonClick() {
        // Override in derived classes
    }

    /**
     * The type is applied and stored under "map_type" only when it differs from the current one,
     * and nothing is stored while there is no map. For example, onMapReady passes the default 1 to
     * a new map whose type is already 1, so this returns before writing.
     */
    fun setMapType(mapType: Int) {
        if (googleMap != null) {
            if (googleMap != null && mapType == googleMap!!.mapType) {
                // Intentional No-op: user chose the current map type
                return
            }
            googleMap!!.mapType = mapType
            if (getActivity() != null) {
                PreferenceStore(getActivity()!!).putInt(
                    "map_type", mapType
                )
            }
        }
    }

    /**
     * PERMISSION_GRANTED moves on to the location settings check; any other value cancels the
     * pending pan, greys the button and shows the settings explanation.
     */
    fun handleLocationSettingResult(grantResult: Int) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            if (locationController != null) {
                locationController!!.checkLocationSettings()
            }
        } else {
            awaitingLocation = false
            baseMapBinding.firstFab.setImageResource(R.drawable.ic_my_location_grey_24dp)
            parentFragment?.let {
                UiUtils.showSnackbar(
                    it.view?.rootView, R.string.settings_explanation
                )
            }
        }
    }
    /**
     * Applies the dark raw style, turns off the built-in location button, the compass, 3D
     * buildings and indoor maps, and caps zoom at 16.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireActivity(), R.raw.dark_theme_style))
        // Fixed coordinates serve as the starting camera position until a fix arrives, and
        // moveCamera jumps there without animation.
        val irvine = LatLng(33.69943, -117.84352)
        val update = CameraUpdateFactory.newLatLng(irvine)
        googleMap!!.uiSettings?.isMyLocationButtonEnabled = false
        googleMap!!.uiSettings?.isCompassEnabled = false
        googleMap!!.setBuildingsEnabled(false)
        googleMap!!.setIndoorEnabled(false)
        googleMap!!.setMaxZoomPreference(16.0f)

        googleMap!!.moveCamera(update)
        // Restores the saved map type, defaulting to 1.
        if (activity != null) {
            setMapType(
                PreferenceStore(activity!!).getIntOrDefault(
                    "map_type", 1
                )
            )
        }
        onMapSetupComplete()
    }
    /**
     * true shows the first and third buttons and false hides them; the second button is not
     * touched.
     */
    fun setLoadingIndicators(refresh: Boolean) {
        if (refresh) {
            baseMapBinding.firstFab.show()
            baseMapBinding.thirdFab.show()
        } else {
            baseMapBinding.firstFab.hide()
            baseMapBinding.thirdFab.hide()
        }
    }
    /**
     * Moves the existing marker in place or creates one; nothing happens without a fix.
     */
    fun updateMarkerPosition() {
        if (lastLatLng != null) {
            if (currentMarker != null) {
                currentMarker?.position = lastLatLng!!
            } else {
                addMarker()
            }
        }
    }
    /**
     * getParentFragment returns null when this fragment is attached directly to an activity, and
     * then the denial snackbars are not shown.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment = getParentFragment()
    }

    /**
     * For the first button the order is: connect if disconnected; otherwise ask for permission if
     * it is missing; otherwise run the settings check if location is off; otherwise pan now.
     * awaitingLocation is set first so that whichever step finishes later can still pan when the
     * fix arrives, and it is cleared only on the branch that pans at once.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.first_fab -> {
                awaitingLocation = true
                if (ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (locationController != null && ! (locationController!!.isConnected())) {
                        locationController!!.connect()
                    } else {
                        locationController?.checkPermissions(true)
                    }
                } else {
                    if (locationController != null && ! (locationController!!.isConnected())) {
                        locationController!!.connect()
                    } else if (! (AppUtils2.instance
                            .isLocationEnabled(requireActivity()))
                    ) {
                        locationController?.checkLocationSettings()
                    } else {
                        awaitingLocation = false
                        moveToLastLocation()
                    }
                }
            }
            // The third button is handled by subclasses.
            R.id.third_fab -> onLocationButtonClick()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the maps SDK with the latest renderer; this fragment is notified of the renderer in use.
        MapsInitializer.initialize(
            requireContext().applicationContext, MapsInitializer.Renderer.LATEST, this
        )
        // The location client is built before any view exists, so the controller is ready for
        // onStart and for clicks.
        locationController = FusedLocationManager(this)
        locationController!!.buildClient()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        baseMapBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_base_map,
            container, false)
        baseMapBinding.setClickHandler(this)
        // The map fragment is looked up by R.id.map in the child fragment manager; if it is not
        // found, onMapReady is never called and googleMap stays null.
        val mapFragment: SupportMapFragment? = childFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        return baseMapBinding.root
    }
    /**
     * Dismisses the retry snackbar and removes the child map fragment. commitAllowingStateLoss
     * avoids the IllegalStateException that commit throws after state is saved, and any exception
     * is only printed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            snackbar?.dismiss()
            val fragment: Fragment? = childFragmentManager.findFragmentById(R.id.map)
            if (fragment != null) {
                val ft: FragmentTransaction = childFragmentManager.beginTransaction()
                ft.remove(fragment)
                ft.commitAllowingStateLoss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * The controller answers a permission denial with its own explanation dialog.
     */
    override fun onPermissionDenied() {
        if (locationController != null) {
            locationController!!.showPermissionDialog()
        }
    }
    /**
     * This icon reflects only whether location is enabled, while the receiver also checks
     * permission. The hide and show pair leaves the button visible whatever state
     * setLoadingIndicators left it in.
     */
    override fun onResume() {
        super.onResume()

        if (AppUtils2
                .instance.isLocationEnabled(activity)
        ) {
            baseMapBinding.firstFab.setImageResource(R.drawable.ic_my_location_white_24dp)
        } else {
            baseMapBinding.firstFab.setImageResource(R.drawable.ic_my_location_grey_24dp)
        }
        baseMapBinding.firstFab.hide()
        baseMapBinding.firstFab.show()
    }

    override fun onStart() {
        super.onStart()

        // Updates restart here only when a location request is pending and the controller is still
        // connected.
        if ( 	awaitingLocation) {
            if (locationController != null && locationController!!.isConnected()) {
                locationController!!.start()
            }
        }

        // This registration is paired with the unregister in onStop.
        activity?.registerReceiver(providersChangedReceiver, 
                IntentFilter("android.location.PROVIDERS_CHANGED"))
    }
    override fun onStop() {
        super.onStop()

        // Stop receiving location updates.
        locationController?.removeLocationUpdates()
        activity?.unregisterReceiver(providersChangedReceiver)
        locationController?.disconnect()
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // When the theme is not supported, the second button is resized to device_image_diameter
        // and the first and third buttons get a horizontal_margin on every side.
        if (! (UiUtils.isThemeSupported())) {
            val layoutParams = baseMapBinding.secondFab.layoutParams as CoordinatorLayout.LayoutParams
            val resources = context?.resources
            if (context != null && resources != null) {
                layoutParams.width = resources.getDimension(R.dimen.device_image_diameter).toInt()
                layoutParams.height = resources.getDimension(R.dimen.device_image_diameter).toInt()
                baseMapBinding.secondFab.layoutParams = layoutParams
                val marginSize = resources.getDimension(R.dimen.horizontal_margin).toInt()
                val marginParams = baseMapBinding.firstFab.layoutParams as CoordinatorLayout.LayoutParams
                marginParams.setMargins(marginSize, marginSize, marginSize, marginSize)
                baseMapBinding.firstFab.layoutParams = marginParams
                val thirdFabParams = baseMapBinding.thirdFab.layoutParams as CoordinatorLayout.LayoutParams
                thirdFabParams.setMargins(marginSize, marginSize, marginSize, marginSize)
                baseMapBinding.thirdFab.layoutParams = thirdFabParams
            }
        }
    }

    override fun onLocationEnabled() {
    }

    // Updates the location button icon when the location providers change.
    private inner class ProvidersChangedReceiver: BroadcastReceiver() {
        /**
         * The action is matched case-insensitively. The icon turns white only when fine-location
         * permission is granted and location is enabled, grey otherwise, and nothing changes once
         * the fragment has no activity.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("android.location.PROVIDERS_CHANGED", ignoreCase = true)) {
                val activity = activity
                if (activity != null) {
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                        && AppUtils2.instance.isLocationEnabled(activity)
                    ) {
                        baseMapBinding.firstFab.setImageResource(R.drawable.ic_my_location_white_24dp)
                    } else {
                        baseMapBinding.firstFab.setImageResource(R.drawable.ic_my_location_grey_24dp)
                    }
                }
            }
        }
    }
}
