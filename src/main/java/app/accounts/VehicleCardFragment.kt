/*
 * Shows one account's vehicle as a card with a map, title, subtitle and battery voltage badge, and
 * keeps them current from view model results and broadcasts. onCreateView wires the view model
 * observers, then refreshData asks for the map asynchronously and starts the asset fetch. Asset
 * and address results redraw the map markers and text and broadcast "intent_refresh_alert".
 * Voltage comes from the asset result, from "intent_new_alert" broadcasts for the same asset id,
 * and from DataCache property changes. The map calls are no-ops until onMapReady stores the map,
 * and onDestroyView undoes the receiver and cache listener registrations.
 */
package app.accounts

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.AppConfig
import app.config.CallerType
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import extensions.observe
import app.remoteconfig.RemoteConfigManager
import app.ui.binding.UserAccountBinding
import app.util.AccountStyles
import analytics.AnalyticsTracker
import com.android.consumerapp.model.Address
import com.android.consumerapp.model.user.UserAccount
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.callador.goldstar.FragmentWrapperActivity
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.model.Asset
import com.callador.goldstar.signin.view.SignInActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.HashMap
import java.util.Locale

class VehicleCardFragment : BaseVehicleFragment(), View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private var account: UserAccount? = null
    /**
     * Index of this card, read from the "POSITION" argument. It is also the nearby-position index
     * that marker drawing skips and the value passed to AccountStyles.accountTypeOf.
     */
    private var position: Int = 0
    lateinit var vehicleCardBinding: UserAccountBinding
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    /**
     * If set before the view is created, onCreateView passes it to setUserPosition so the title
     * can include distance text.
     */
    var lastPosition: LatLng? = null

    private val viewModel: AssetLocationViewModel by viewModels()
    private val placeholder = DialogHelper()
    /**
     * Collects the positions of markers added in one drawing pass, so fitMapBounds frames only
     * those. Each pass replaces it with a fresh builder.
     */
    private var boundsBuilder = LatLngBounds.Builder()

    /**
     * Reacts only to "intent_new_alert" broadcasts whose "asset_id" matches this card's asset. It
     * reads that asset's voltage from the DataCache map and falls back to 0.0 when the map or the
     * entry is missing.
     */
    private val alertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                if (it == "intent_new_alert") {
                    val assetId = intent.getStringExtra("asset_id")
                    if (assetId != null && account?.asset?.id == assetId) {
                        val voltageData = DataCache.INSTANCE.dataLiveData.get() as HashMap<String, Double>?
                        showVoltage(voltageData?.get(assetId) ?: 0.0)
                    }
                }
            }
        }
    }

    /**
     * Runs on each DataCache property change and re-renders the voltage on the UI thread. If the
     * fragment has no activity, runOnUiThread is skipped and nothing is shown.
     */
    private val batteryListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            activity?.runOnUiThread {
                val voltageData = DataCache.INSTANCE.dataLiveData.get() as HashMap<String?, Double>?
                showVoltage(voltageData?.get(account?.asset?.id) ?: 0.0)
            }
        }
    }

    // ===== UI HELPERS =====

    private fun buildTitle(): String? {
        // With an empty or null address the title is the "fetching address" string. Otherwise it
        // is the address followed directly by the distance text, or the address alone when there
        // is no distance.
        val address = viewModel.getAssetAddress()
        if (TextUtils.isEmpty(address))
            return vehicleCardBinding.root.context.getString(R.string.fetching_address)
        return viewModel.getDistanceText()?.let { address + it } ?: address
    }

    private fun getTitle() = buildTitle()

    // ===== NETWORK =====

    private fun onAssetApiSuccess(asset: Asset?) {
        // The asset result first turns off the details flag, then redraws from the view model. The
        // battery badge is hidden when the asset reports no voltage.
        hideLoading()
        asset?.let {
            if (it.batteryVoltage != null)
                showVoltage(it.batteryVoltage?.toDouble() ?: 0.0)
            else
                hideVoltage()
            // Clearing before centerOnVehicle keeps markers from piling up across repeated
            // results.
            clearMap()
            centerOnVehicle(viewModel.getLastKnownPosition())
            showSubtitle(viewModel.getAssetDescription())
            showTitle(getTitle())
            RemoteConfigManager.subscribeAssetAlerts(it.id)

            // Tells other listeners in the process to refresh alerts, with the current user
            // account attached.
            val intent = Intent("intent_refresh_alert")
            intent.putExtra("USER_ACCOUNT", accountViewModel().userAccount())
            context?.let { ctx -> LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent) }
        }
    }

    /**
     * A null address leaves the title unchanged. A non-null one broadcasts the latest account when
     * there is one and rebuilds the title from the view model.
     */
    private fun onAddressSuccess(address: Address?) {
        hideLoading()
        address?.let {
            val latest = accountViewModel().latestAccount()
            if (latest != null) {
                val intent = Intent("intent_refresh_alert")
                intent.putExtra("USER_ACCOUNT", latest)
                context?.let { ctx -> LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent) }
            }
            showTitle(getTitle())
        }
    }

    private fun onFailure(it: Failure?) {
        // HTTP failures go to handleHttpError with this fragment's DialogHelper. Every other
        // failure, including null, shows a failure message whose retry action calls refreshData.
        when (it) {
            is Failure.HttpErrorFailure -> {
                handleHttpError(placeholder)
            }
            else -> showFailure(vehicleCardBinding.root, it) { refreshData() }
        }
    }

    private fun hideLoading() = vehicleCardBinding.setShowDetails(false)

    /**
     * Observers are registered with this fragment as owner before any fetch starts in
     * onCreateView, so the first results are not missed.
     */
    private fun observeViewModel(): Boolean {
        observe(this, viewModel.getAssetLiveData(), this@VehicleCardFragment::onAssetApiSuccess)
        observe(this, viewModel.getAssetStatusLiveData(), this@VehicleCardFragment::onAddressSuccess)
        observe(this, viewModel.failureLiveData, this@VehicleCardFragment::onFailure)
        return true
    }

    private fun initMapFragment() {
        // The map is requested only while none is held. releaseMap resets it to null so the next
        // refreshData asks again.
        if (googleMap == null) {
            mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as? SupportMapFragment
            mapFragment?.getMapAsync(this)
        }
    }

    /**
     * Adds a primary-icon marker for each nearby position except the one at index position, then a
     * secondary-icon marker at the last known position. It frames them all, then moves to zoom 8
     * on the last known position, which replaces the framed view whenever that position exists.
     */
    private fun drawMarkers(positionList: List<LatLng>?) {
        boundsBuilder = LatLngBounds.Builder()
        positionList?.let { nearby ->
            nearby.indices.forEach { index ->
                if (index == position) return@forEach
                context?.let { ctx -> drawMarker(nearby, index, ctx) }
            }
        }
        viewModel.getLastKnownPosition()?.let { center ->
            context?.let { ctx ->
                val marker = MarkerOptions().position(center)
                // The anchor of (0.5, 0.4) places the icon's horizontal centre and a point 40%
                // down from its top on the coordinate.
                googleMap?.addMarker(marker.icon(
                    AccountStyles.loadIconBitmap(
                        AccountStyles.getSecondaryIconFor(AccountStyles.accountTypeOf(position)), ctx)
                ).anchor(0.5f, 0.4f))?.position?.let { boundsBuilder.include(it) }
            }
        }
        fitMapBounds()
        viewModel.getLastKnownPosition()?.let { position ->
            CameraUpdateFactory.newLatLngZoom(position, 8F)?.let { googleMap?.moveCamera(it) }
        }
    }

    private fun drawMarker(nearby: List<LatLng>?, index: Int, ctx: Context) {
        // The list must be non-null and index within range, or this throws. drawMarkers only calls
        // it with indices taken from the same list.
        val draw = MarkerOptions().position(nearby!![index])
        googleMap?.addMarker(draw.icon(
            AccountStyles.loadIconBitmap(
                AccountStyles.getPrimaryIconAt(index), ctx)
        ))?.position?.let { boundsBuilder.include(it) }
    }

    private fun fitMapBounds() {
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        // Padding is 40% of the screen width on each side. For example, a width of 1080 px gives
        // 432 px.
        val padding = (width * 0.40).toInt()

        // LatLngBounds.Builder.build throws when no point was included, for example when the map
        // is still null and no markers were added. The empty catch absorbs this and leaves the
        // camera where it was.
        try {
            val bounds = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), width, height, padding)
            googleMap?.moveCamera(bounds)
            // Zoom limits are cleared so the later camera moves are not clamped.
            googleMap?.resetMinMaxZoomPreference()
            googleMap?.uiSettings?.setMyLocationButtonEnabled(false)
        } catch (ignored: Exception) {
        }
    }

    private fun showTitle(title: String?) {
        vehicleCardBinding.textSecond.text = title
    }

    private fun showSubtitle(name: String?) {
        vehicleCardBinding.textFirst.text = name
    }

    private fun registerAlertReceiver() {
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(alertReceiver, IntentFilter("intent_new_alert"))
        }
    }

    /**
     * Does the same drawing as drawMarkers, but for the given centre and finishing at zoom 15. A
     * null centre draws nothing. The lambda parameter named position is the list index, and
     * this.position is the card index it is compared with.
     */
    private fun centerOnVehicle(center: LatLng?) {
        center?.let {
            boundsBuilder = LatLngBounds.builder()
            viewModel.getNearbyPositions()?.let { nearby ->
                context?.let { ctx ->
                    nearby.indices.forEach { position ->
                        if (position == this.position) return@forEach
                        googleMap?.addMarker(
                            MarkerOptions().position(nearby[position])
                                .icon(AccountStyles.loadIconBitmap(AccountStyles.getPrimaryIconAt(position), ctx))
                        )?.position?.let { boundsBuilder.include(it) }
                    }
                }
            }
            // The vehicle marker is added after the nearby ones, so it is drawn on top of them.
            context?.let { ctx ->
                val marker = MarkerOptions().position(center)
                googleMap?.addMarker(marker.icon(
                    AccountStyles.loadIconBitmap(
                        AccountStyles.getSecondaryIconFor(AccountStyles.accountTypeOf(position)), ctx)
                ).anchor(0.5f, 0.4f))
                    ?.position?.let {
                        boundsBuilder.include(it)
                    }
            }
            fitMapBounds()
            // This final move replaces the bounds framing with a street-level view on the vehicle.
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(
                center, 15f)
            )
        }
    }

    fun hideVoltage() {
        vehicleCardBinding.textThird.visibility = View.GONE
    }

    /**
     * Shows the badge, tints its background by threshold, and formats the value with one decimal
     * and a trailing "v". For example, 12.34 gives "12.3v" and 0.0 gives ".0v", because "#" prints
     * no leading zero. The English locale keeps the decimal separator a dot. It also registers
     * batteryListener on the DataCache.
     */
    fun showVoltage(voltage: Double) {
        vehicleCardBinding.textThird.visibility = View.VISIBLE
        val resource = when {
            // Green at or above batteryHealthyThreshold, yellow strictly between
            // batteryWarningThreshold and batteryHealthyThreshold, and red at or below
            // batteryWarningThreshold.
            voltage >= AppConfig.batteryHealthyThreshold -> R.drawable.background_battery_green
            // A voltage exactly equal to batteryWarningThreshold fails this strict comparison and
            // falls to red.
            voltage < AppConfig.batteryHealthyThreshold && voltage > AppConfig.batteryWarningThreshold -> R.drawable.background_battery_yellow
            else -> R.drawable.background_battery_red
        }

        context?.let {
            ContextCompat.getDrawable(it, resource)?.let {
                val drawable = DrawableCompat.wrap(it)
                vehicleCardBinding.textThird.background = drawable
            }
        }
        val df = DecimalFormat("#.0", DecimalFormatSymbols(Locale("en")))
        vehicleCardBinding.textThird.text = "${df.format(voltage)}v"
        DataCache.INSTANCE.dataLiveData.addOnPropertyChangedCallback(batteryListener)
    }

    /**
     * Stores the user's position in the view model and rebuilds the title, so distance text can
     * appear.
     */
    fun setUserPosition(userPosition: LatLng) {
        viewModel.setUserPosition(userPosition)
        showTitle(getTitle())
    }

    /**
     * Drops the map reference so later drawing calls do nothing until a new map is delivered. The
     * account refresh is requested only while the fragment is attached.
     */
    fun releaseMap() {
        googleMap = null
        if (isAdded) viewModel.refreshAccount()
    }

    private fun clearMap() = googleMap?.clear()

    /**
     * The map is kept and styled only when an account was passed in. Without one the reference
     * stays null, and initMapFragment will request it again.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (account != null) {
            this.googleMap = googleMap;
            googleMap.let {
                it.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    requireActivity(), R.raw.map_style))
                it.mapType = GoogleMap.MAP_TYPE_NORMAL
                it.uiSettings.isZoomControlsEnabled = false
                it.uiSettings.isCompassEnabled = false
                it.setMyLocationEnabled(false)
                it.setTrafficEnabled(false)
                it.uiSettings.isMyLocationButtonEnabled = false
                // A long press opens the home map without an account type, while a marker tap
                // passes one.
                it.setOnMapLongClickListener {
                    openHomeMap()
                }
                it.setOnMarkerClickListener(this)
                centerOnVehicle(viewModel.getLastKnownPosition())
            }
        }
    }

    /**
     * Dismisses any snackbar, then, only while attached, makes sure the map is requested. It shows
     * text from the latest account when it has an asset, and starts an asset fetch whose results
     * arrive through the observers.
     */
    override fun refreshData() {
        SnackbarManager.dismiss()
        if (isAdded) {
            initMapFragment()
            accountViewModel().latestAccount()?.let {
                if (it.asset != null) {
                    showTitle(getTitle())
                    showSubtitle(viewModel.getAssetDescription())
                }
            }
            viewModel.fetchAssets()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the one startAddAccount uses. Only a successful sign-in triggers the
        // "REFRESH_ADDED_ACCOUNT" broadcast.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("REFRESH_ADDED_ACCOUNT"))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonAdd -> {
                AnalyticsTracker.getInstance().logEvent("TAP_ON_ADD_ACCOUNT_DASHBOARD")
                startAddAccount()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // On API 33 and later the typed getParcelable is used. Older versions use the untyped
            // call with a safe cast, so a value of another type leaves account null.
            account = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("USER_ACCOUNT", UserAccount::class.java)
            } else {
                it.getParcelable<Parcelable>("USER_ACCOUNT") as? UserAccount
            }
            position = it.getInt("POSITION")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The order here matters. The binding must exist before observers or title code touch it,
        // and nearby positions are loaded before the first marker pass.
        vehicleCardBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_vehicle_card, container, false)
        vehicleCardBinding.setUser(account)
        vehicleCardBinding.setClickHandler(this)
        observeViewModel()
        viewModel.loadNearbyPositions()
        drawMarkers(viewModel.getNearbyPositions())
        getTitle()
        lastPosition?.let {
            setUserPosition(it)
        }
        refreshData()
        registerAlertReceiver()
        return vehicleCardBinding.root
    }

    override fun onDestroyView() {
        // This removes the broadcast receiver and the DataCache callback registered during the
        // view's life, so neither updates a destroyed binding.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(alertReceiver) }
        DataCache.INSTANCE.dataLiveData.removeOnPropertyChangedCallback(batteryListener)
        viewModel.refreshAccount()
        super.onDestroyView()
    }

    /**
     * Opens the home map with this card's position as "ACCOUNT_TYPE". Returning true marks the tap
     * as handled, so the map's default marker behaviour does not run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val intent = Intent(context, FragmentWrapperActivity::class.java)
        intent.putExtra("fragment_wrapper_extra", "HOME_MAP")
        intent.putExtra("ACCOUNT_TYPE", position)
        startActivity(intent)
        return true
    }

    private fun openHomeMap() {
        val intent = Intent(context, FragmentWrapperActivity::class.java)
        intent.putExtra("fragment_wrapper_extra", "HOME_MAP")
        startActivity(intent)
    }

    fun startAddAccount() {
        val intent = Intent(activity, SignInActivity::class.java)
        intent.putExtra("caller_id", CallerType.ADD_SELECT_ACCOUNT.ordinal)
        startActivityForResult(intent, 100)
    }

    companion object {
        /**
         * Packs the account and index into the arguments bundle that onCreate reads back under the
         * same keys. A null account gives a card whose map is never kept.
         */
        fun newInstance(account: UserAccount?, position: Int): VehicleCardFragment {
            val fragment = VehicleCardFragment()
            val args = Bundle()
            args.putParcelable("USER_ACCOUNT", account)
            args.putInt("POSITION", position)
            fragment.arguments = args
            return fragment
        }
    }
}
