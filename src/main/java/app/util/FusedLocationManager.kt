/*
 * Gets location updates for a fragment through Google Play services. Callers run buildClient,
 * which creates the GoogleApiClient and a high-accuracy request, and then connect. onConnected
 * runs start, which checks the fine-location permission, then the device location settings, and
 * only then subscribes the fragment's LocationListener and hands it the last known location.
 * Failures are logged as analytics events, and progress is reported through the optional
 * LocationCallbacks. Permission and settings prompts are started on the host activity, which
 * receives their results.
 */
package app.util

import analytics.AnalyticsTracker
import app.dialog.DialogHelper
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore

/**
 * Flow: buildClient, connect, onConnected, start, checkPermissions, checkLocationSettings,
 * requestLocationUpdates. Each step only continues to the next when its check passes.
 */
class FusedLocationManager(fragment: Fragment) :
    ConnectionCallbacks,
    OnConnectionFailedListener {
    /**
     * Stays null until buildClient runs with a non-null activity; most methods below do nothing
     * while it is null.
     */
    private var apiClient: GoogleApiClient? = null
    /**
     * Assigned together with apiClient in buildClient, so a connected client implies it is set;
     * checkLocationSettings still tests isInitialized.
     */
    private lateinit var locationRequest: LocationRequest
    /**
     * Wraps the request with setAlwaysShow(true) for the settings check.
     */
    private var settingsBuilder: LocationSettingsRequest.Builder? = null
    /**
     * Only onConnectionFailed increments this and nothing resets it, so one instance retries
     * connect at most three times in its lifetime.
     */
    private var connectionAttempts = 0
    private var fragment: Fragment? = null
    private val TAG = "FusedLocationManager"
    /**
     * Two minutes (120000 ms) between updates; fastestInterval allows updates as often as every 30
     * s (30000 ms).
     */
    private val interval = 2 * 60 * 1000
    private val fastestInterval = 30 * 1000
    private val dialogHelper = DialogHelper();


    /**
     * Taken from the fragment at construction; if the fragment had no activity then, this is null
     * and the permission, settings-dialog and update steps do nothing.
     */
    private var activity: Activity? = null
    private var className: String? = null

    private var listener: LocationListener? = null
    /**
     * Public, so a caller can set it even when the fragment doesn't implement LocationCallbacks.
     */
    var callbacks: LocationCallbacks? = null

    /**
     * onLocationEnabled fires before updates are requested, onResolutionRequired fires just before
     * the system settings dialog, and onPermissionDenied fires only from checkPermissions(true)
     * once no further prompt is possible.
     */
    interface LocationCallbacks {
        fun onResolutionRequired()
        fun onPermissionDenied()
        fun onLocationEnabled()
    }

    companion object RequestCodes {
        /**
         * Request code for the location-settings resolution; hosts compare it against
         * getRequestCode() when the result comes back.
         */
        private val REQUEST_CODE = 1

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }
    }

    init {
        this.activity = fragment.activity
        this.className = fragment::class.java.simpleName
        // This cast throws ClassCastException unless the fragment implements LocationListener, so
        // implementing it is a precondition.
        this.listener = fragment as LocationListener
        if (fragment is LocationCallbacks) {
            this.callbacks = fragment
        }
    }

    /**
     * Only buildClient calls this, so every later step that reads locationRequest depends on
     * buildClient having run.
     */
    private fun createLocationRequest() {
        locationRequest = LocationRequest.create()
        locationRequest.interval = interval.toLong()
        locationRequest.fastestInterval = fastestInterval.toLong()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        settingsBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
    }

    private fun reportError(detailedError: String) {
        val eventProps: HashMap<String, Any?> =
            hashMapOf(
                "origin" to (this.className ?: ""),
                "LocationServiceErrorDetails" to detailedError
            )
        // Each failure is tagged with the fragment's simple class name as origin, or "" if that is
        // missing.
        AnalyticsTracker.getInstance().logEventWithMap(
            "LOCATION_SERVICE_FAIL",
            eventProps
        )
    }

    /**
     * Only the positive button does anything: it opens this app's details page in system settings
     * with request code 1999.
     */
    private fun onSettingsDialogClick(di: DialogInterface, i: Int) {
        when (i) {
            DialogInterface.BUTTON_POSITIVE -> {
                val intent =
                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data =
                            Uri.fromParts("package", activity?.packageName, null)
                    }
                activity?.let {
                    it.startActivityForResult(intent, 1999)
                }
            }
        }
    }

    /**
     * Unsubscribes the same listener instance that requestLocationUpdates registered; it does
     * nothing before buildClient or without an activity.
     */
    fun removeLocationUpdates() {
        if (apiClient != null) {
            if (this.listener != null) {
                activity?.let {
                    LocationServices.getFusedLocationProviderClient(it).removeLocationUpdates(
                        listener!!
                    )
                }
            }
        }
    }

    override fun onConnectionSuspended(i: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Three failures start up to three new connect calls. A failure that arrives while the
        // client is still connecting uses up an attempt without reconnecting.
        if (connectionAttempts < 3) {
            ++connectionAttempts
            if (apiClient != null && !apiClient!!.isConnecting) {
                apiClient?.connect()
            }
        } else {
            Log.d(TAG, "GoogleApiClient Connection Failed after 3 attempts")
        }
        // Logged on every failure, including the ones that triggered a retry.
        Log.d(TAG, "GoogleApiClient Connection Failed ")
    }

    fun checkLocationSettings() {
        if (apiClient != null && this::locationRequest.isInitialized) {
            // The answer arrives asynchronously in onResult; status codes other than the three
            // handled below are ignored.
            val result =
                LocationServices.SettingsApi.checkLocationSettings(
                    apiClient!!,
                    settingsBuilder!!.build()
                )
            result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
                override fun onResult(res: LocationSettingsResult) {
                    val status = res.status
                    when (status.statusCode) {
                        LocationSettingsStatusCodes.SUCCESS -> {
                            callbacks?.onLocationEnabled()
                            // Updates are requested only here, after the settings are confirmed,
                            // or when a caller invokes requestLocationUpdates directly.
                            requestLocationUpdates()
                        }
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                            reportError("GPS is turned off")
                            callbacks?.onResolutionRequired()
                            // Shows the system dialog that lets the user turn location on; its
                            // outcome goes to the host's onActivityResult under getRequestCode(),
                            // and this class doesn't act on it.
                            try {
                                fragment?.let {
                                    status.startResolutionForResult(
                                        it.requireActivity(),
                                        getRequestCode()
                                    )
                                } ?: run {
                                    activity?.let {
                                        status.startResolutionForResult(
                                            it,
                                            getRequestCode()
                                        )
                                    }
                                }
                            } catch (e: IntentSender.SendIntentException) {
                            }
                        }
                        // The settings can't be fixed from a dialog, so the failure is only
                        // reported and the flow stops.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            reportError("GPS is turned off")
                        }
                    }
                }
            })
        }
    }

    fun start() {
        // Passing false means a permanently denied permission is reported to analytics but not to
        // callbacks.
        checkPermissions(false)
    }

    fun checkPermissions(handleDeny: Boolean) {
        activity?.let {
            val permission = ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Defaults to true on first use, so the first call prompts even though Android
                // shows no rationale before the first denial.
                val firstTimePermission =
                    PreferenceStore(it.applicationContext).getBooleanOrDefault("firstTimePermission",
                        true)
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) || firstTimePermission
                ) {
                    // The answer arrives in the activity's permission callback under request code
                    // 200; nothing here resumes the flow, so the caller must call start or
                    // checkPermissions again after a grant.
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        200
                    )
                    // The flag is cleared as soon as the prompt is requested, before the user
                    // answers.
                    PreferenceStore(it.applicationContext).putBoolean("firstTimePermission",
                        false)
                } else if (ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    !it.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    && !firstTimePermission
                ) {
                    // Reached when no rationale is due and the first prompt was already made. For
                    // example, after the user denies with "don't ask again", each call lands here
                    // instead of prompting.
                    reportError("Location permission denied")
                    if (handleDeny) {
                        callbacks?.onPermissionDenied()
                    }
                }
            } else {
                // Permission already granted, so the flow moves on to the settings check.
                checkLocationSettings()
            }
        }
    }

    /**
     * Shows a two-button dialog whose clicks go to onSettingsDialogClick, which can send the user
     * to this app's settings page.
     */
    fun showPermissionDialog() {
        dialogHelper.showDualButtonDialog(
            activity,
            R.string.privacy_settings,
            R.string.location_services_blocked,
            R.string.go_to_settings,
            R.string.cancel
        ) { di: DialogInterface, i: Int ->
            onSettingsDialogClick(di, i)
        }
    }

    fun disconnect() {
        if (apiClient != null && apiClient!!.isConnected) {
            apiClient?.disconnect()
        }
    }

    override fun onConnected(bundle: Bundle?) {
        Log.d(FusedLocationManager::class.java.name, "GoogleApiClient Connected")
        // Every successful connection, including one after a retry, restarts the whole permission,
        // settings and updates chain.
        start()
    }

    fun requestLocationUpdates() {
        // Requires a connected client and the fine-location permission; otherwise it only logs.
        if (apiClient != null && apiClient!!.isConnected) {
            activity?.let {
                val permissionCheck = ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                if (permissionCheck == PackageManager.PERMISSION_GRANTED && apiClient != null) {
                    listener?.let { listener ->
                        Log.d("FusedLocationManager", "Received =>$listener")
                        // Callbacks are delivered on the main looper, so onLocationChanged runs on
                        // the UI thread.
                        LocationServices.getFusedLocationProviderClient(it).requestLocationUpdates(
                            locationRequest,
                            this.listener!!,
                            Looper.getMainLooper()
                        )

                        // Hands over the cached last location at once if there is one, so the
                        // listener need not wait up to two minutes for the first update; a null
                        // result is skipped.
                        val location = LocationServices.getFusedLocationProviderClient(it).lastLocation
                        location
                            .addOnSuccessListener { result: Location? ->
                                result?.let { found ->
                                    this.listener?.onLocationChanged(found)
                                }
                            }

                        // The return skips the log below, which prints whenever permission is
                        // missing or listener is null.
                        return
                    }
                }
                Log.d(TAG, "LOCATION PERMISSION NEEDED")
            }
        } else {
            Log.d(TAG, "GOOGLE API CLIENT NOT Connected")
        }
    }

    /**
     * Must run before connect; it registers this object for both connection callbacks and builds
     * the request and settings builder.
     */
    fun buildClient() {
        activity?.let {
            apiClient = GoogleApiClient.Builder(it)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
            createLocationRequest()
        }
    }

    fun isConnected(): Boolean {
        return apiClient?.isConnected ?: false
    }

    /**
     * Does nothing before buildClient or when already connected; the outcome arrives in
     * onConnected or onConnectionFailed.
     */
    fun connect() {
        if (apiClient != null && !apiClient!!.isConnected) {
            apiClient?.connect()
        }
    }
}
