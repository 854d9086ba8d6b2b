/*
 * Shows a paged list of shops found near a postcode or a location, driven by ShopFinderViewModel.
 * onCreateView subscribes the handlers to the view model's LiveData and fills in its postal code
 * and location from the arguments and the account's asset. A valid search submit, a pull to
 * refresh, a filter-screen result and a location fix each reset the view model to page 1 and set
 * replaceResults before fetching, so the next response replaces the list. Scrolling to the bottom,
 * or a list of eight or fewer shops, asks for the next page, and that page is appended instead.
 * Every shop response goes through handleShopResponse, which creates the adapter on the first data
 * and afterwards replaces or appends.
 */
package com.callador.goldstar.galrivo.view

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import extensions.observe
import app.galrivo.estimate.ShopListAdapter
import app.galrivo.shop.ShopFinderViewModel
import app.ui.binding.SearchListBaseBinding
import app.util.AppUtils
import app.util.FusedLocationManager
import com.google.android.gms.maps.model.LatLng
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.model.Asset
import com.callador.goldstar.galrivo.model.Data
import com.callador.goldstar.galrivo.model.GalriVoShopsModel
import location.LocationUpdateListener

/**
 * Also receives location fixes and location-setup callbacks, but only onLocationChanged does
 * anything; the other callbacks are empty.
 */
class FindShopFragment : BaseFragment(), LocationUpdateListener,
	FusedLocationManager.LocationCallbacks {

	private lateinit var binding: SearchListBaseBinding
	private val viewModel: ShopFinderViewModel by viewModels()
	private val dialogHelper by lazy { DialogHelper() }
	private lateinit var shopAdapter: ShopListAdapter
	/**
	 * Comes from the current account when the view is created; its last known coordinates become
	 * the initial search location.
	 */
	private var asset: Asset? = null
	private lateinit var layoutManager: LinearLayoutManager
	/**
	 * Set only through enableEstimateMode. When set, the header is hidden, the search box never
	 * takes focus and a different analytics event is logged. It must be set before onViewCreated
	 * for the header to be hidden.
	 */
	private var withEstimate = false
	/**
	 * Set to true before each page-1 fetch. appendShops consumes the flag and sets it back to
	 * false, so only the first response after a reset replaces the shown shops.
	 */
	private var replaceResults: Boolean = false
	private lateinit var filterScreenLauncher: ActivityResultLauncher<Intent>
	/**
	 * Created only when the user confirms the postcode dialog. It is disconnected after the first
	 * fix and again in onDestroy.
	 */
	private var locationTracker: FusedLocationManager? = null
	/**
	 * Remembers the last response instance so that getting the identical object again does not
	 * append its shops a second time.
	 */
	private var lastShopsModel: GalriVoShopsModel? = null

	companion object Factory {
		/**
		 * The postcode key is always written, even as null, so onCreateView then sets the view
		 * model's postal code to null. Coordinates are written only when lng is present, so
		 * without it the view model's location is left alone.
		 */
		fun newInstance(postCode: String?, lng: LatLng?): FindShopFragment {
			return FindShopFragment().apply {
				val args = Bundle()
				args.putString("postcode", postCode)
				lng?.let {
					args.putDouble("latitude", it.latitude)
					args.putDouble("longitude", it.longitude)
				}
				arguments = args
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered in onCreate because the Activity Result API requires registration before the
		// fragment is started. An OK result replaces all three filters (missing extras become
		// null) and refetches from page 1.
		filterScreenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			if (result.resultCode == Activity.RESULT_OK) {
				result.data?.let {
					viewModel.specialties = it.extras?.getStringArrayList("filter_speciality")
					viewModel.serviceFilters =
						it.extras?.getStringArrayList("filter_availability")
					viewModel.distance = it.getStringExtra("filter_distance")
				}
				viewModel.page = 1
				viewModel.fetchShops()
				replaceResults = true
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.find_a_shop_fragment, container, false)
		observe(viewModel.shopsData, ::handleShopResponse)
		observe(viewModel.filterSummary, ::handleFilters)
		observe(viewModel.makeUnavailable, ::showMakeNotFoundError)
		observe(viewModel.locationRequired, ::showNoLocationAvailableError)
		observe(viewModel.loading, ::setProgressIndicator)
		observe(viewModel.failureLiveData, ::handleFailure)


		// setupListeners runs before the arguments are read, so a location from the arguments
		// overrides the asset's last location.
		asset = userAccountManager.currentAccount?.asset
		setupListeners()

		if (arguments != null && requireArguments().containsKey("postcode")) {
			val postcode = requireArguments().getString("postcode")
			viewModel.postalCode = postcode
		}
		if (arguments != null
			&& requireArguments().containsKey("latitude")
			&& requireArguments().containsKey("longitude")
		) {
			val lat = requireArguments().getDouble("latitude", 0.0)
			val lng = requireArguments().getDouble("longitude", 0.0)
			viewModel.location = LatLng(lat, lng)
		}

		// Runs last, once the postal code and location from the arguments are already on the view
		// model.
		viewModel.loadVehicleMake()
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (withEstimate) {
			binding.headerContainer.visibility = View.GONE
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		locationTracker?.disconnect()
	}

	override fun onResume() {
		super.onResume()
		// Restores the saved postcode into the search box; passing false for submit means no fetch
		// is started here.
		if (preferences.getString("repair_pal_user_post_code").length > 0) {
			binding.searchView.setQuery(preferences.getString("repair_pal_user_post_code"), false)
		}
		AppUtils.hideKeyboardAndResetMode(requireActivity())
		if (withEstimate) {
			binding.searchView.clearFocus()
			AnalyticsTracker.getInstance().logEvent("FIND_A_SHOP_SCREEN_WITH_ESTIMATE")
		} else {
			AnalyticsTracker.getInstance().logEvent("FIND_A_SHOP_SCREEN")
		}
	}


	override fun onStart() {
		super.onStart()
		AppUtils.hideKeyboardAndResetMode(requireActivity())
		binding.searchView.clearFocus()
	}

	private fun handleFailure(failure: Failure?) {
		binding.refreshLayout.isRefreshing = false
		failure?.let {
			showSnackbarWithRetry(binding.root, it) { view -> retryLoad(view) }
		}
	}

	private fun handleShopResponse(response: GalriVoShopsModel?) {
		AppUtils.hideKeyboardAndResetMode(requireActivity())
		binding.refreshLayout.isRefreshing = false
		// An empty response clears the list only when it was meant to replace it, or when nothing
		// is shown yet. An empty later page leaves the current shops on screen, and replaceResults
		// stays as it was.
		if (response == null || response.data.isNullOrEmpty()) {
			if (replaceResults || isListEmpty()) {
				setErrorState(true, R.string.broker_not_found)
				focusSearch()
			}
			return
		}

		// Compares by reference, not by content, so two separate fetches that return equal data
		// are still both handled.
		val redelivered = response === lastShopsModel
		lastShopsModel = response
		// The first non-empty response creates the adapter and layout manager; a recreated view
		// gets the existing adapter back, and every later new response goes through appendShops.
		if (this::shopAdapter.isInitialized) {
			// A recreated view has a new RecyclerView without an adapter. A fresh layout manager
			// is also needed because a LayoutManager can belong to only one RecyclerView.
			if (binding.recyclerView.adapter !== shopAdapter) {
				binding.recyclerView.adapter = shopAdapter
				layoutManager = LinearLayoutManager(requireContext())
				binding.recyclerView.layoutManager = layoutManager
			}
			if (!redelivered) appendShops(response)
		} else {
			setupShopList(response)
		}
		setErrorState(false)
	}

	private fun handleFilters(summary: String?) {
		if (summary.isNullOrEmpty()) {
			binding.emptyTitle.text = ""
			binding.emptyTitle.visibility = View.GONE
		} else {
			binding.emptyTitle.text = "${summary}"
			binding.emptyTitle.visibility = View.VISIBLE
		}
	}

	/**
	 * Besides wiring the UI, this seeds viewModel.location from the asset's last location and
	 * reports it to HomeActivity. That happens only when both lat and lng are non-null.
	 */
	private fun setupListeners() {
		binding.refreshLayout.setOnRefreshListener {
			onRefresh()
		}
		binding.backButton.setOnClickListener {
			openFilterScreen(it)
		}

		if (asset != null) {
			if (asset?.lastLocation?.lat != null && asset?.lastLocation?.lng != null) {
				viewModel.location = LatLng(
					asset?.lastLocation?.lat ?: 0.0,
					asset?.lastLocation?.lng ?: 0.0
				)
				(activity as? HomeActivity)?.onLocationUpdated(viewModel.location!!)
			}
		}
		binding.clearButton.setOnClickListener {
			onPostcodeClick()
		}
		binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				AppUtils.hideKeyboard(requireActivity())
				// Runs on every scroll-state change, so reaching the last item while more pages
				// exist triggers loadNextShopPage.
				if (isAtBottom() && hasMorePages()) {
					viewModel.loadNextShopPage()
				}
			}
		})

		val searchText =
			binding.searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)!!
		// Caps typed input at five characters, so only a full five-character query passes the
		// length check below and fetches.
		searchText.filters = arrayOf(InputFilter.LengthFilter(5))
		binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query: String?): Boolean {
				// Examples: "94107" fetches page 1 for that postcode and saves it; "941" clears
				// the postcode and the saved value without fetching; a blank query fetches page 1
				// with no postcode. A null query returns false and leaves the submit to the
				// SearchView's default handling.
				query?.trim()?.let {
					if (it.isNotEmpty()) {
						if (it.length >= 5) {
							replaceResults = true
							viewModel.postalCode = it
							viewModel.page = 1
							viewModel.fetchShops()
							savePostcode(it)
						} else {
							viewModel.postalCode = null
							savePostcode("")
						}
					} else {
						replaceResults = true
						viewModel.postalCode = null
						viewModel.page = 1
						viewModel.fetchShops()
						savePostcode("")
					}
					return true
				} ?: return false
			}

			override fun onQueryTextChange(newText: String?): Boolean {
				return false
			}
		})
	}

	private fun onRefresh() {
		AppUtils.hideKeyboard(requireActivity())
		binding.refreshLayout.setColorSchemeColors(
			ContextCompat.getColor(requireContext(), R.color.accent),
			ContextCompat.getColor(requireContext(), R.color.accent)
		)
		// Pull to refresh keeps the current postcode, location and filters and reloads from page
		// 1.
		replaceResults = true
		viewModel.page = 1
		viewModel.fetchShops()
	}

	private fun isAtBottom(): Boolean {
		// layoutManager is lateinit and is assigned when the list gets its adapter.
		return layoutManager.findLastVisibleItemPosition() == (layoutManager.itemCount - 1)
	}

	private fun focusSearch() {
		if (!withEstimate) {
			binding.searchView.requestFocus()
			AppUtils.showKeyboard(requireActivity())
		}
	}

	// A list that has not been created yet counts as empty
	private fun isListEmpty(): Boolean {
		// Treats a shop list with null data as not empty.
		return (!this::shopAdapter.isInitialized
			|| shopAdapter.shopData.data?.isEmpty() == true)
	}

	private fun savePostcode(postcode: String) {
		if (postcode.length > 0) {
			preferences.putString("repair_pal_user_post_code", postcode)
		} else {
			preferences.remove("repair_pal_user_post_code")
		}

	}

	/**
	 * Only handles responses after the adapter exists; the first response goes through
	 * setupShopList instead.
	 */
	private fun appendShops(response: GalriVoShopsModel) {
		if (replaceResults) {
			shopAdapter.shopData = response
			replaceResults = false
			shopAdapter.notifyDataSetChanged()
		} else {
			// For example, with 10 shops shown and a page of 10 more, startPos is 10 and rows 10
			// to 19 are announced as inserted. The page's pagination is copied into the adapter's
			// data.
			val startPos = shopAdapter.shopData.data?.size ?: 0
			shopAdapter.shopData.data?.addAll(response.data!!)
			shopAdapter.shopData.pagination.total_pages =
				response.pagination.total_pages
			shopAdapter.shopData.pagination.current_page =
				response.pagination.current_page
			shopAdapter.notifyItemRangeInserted(
				startPos,
				response.data!!.size
			)

		}
		// Load the next page right away while eight or fewer shops are shown
		val shopSize = shopAdapter.shopData.data?.size ?: 0
		// For example, a first page of 5 shops with total_pages 3 loads page 2 at once, because a
		// short list may never scroll far enough to trigger paging.
		if (shopSize <= 8 && hasMorePages()) {
			viewModel.loadNextShopPage()
		}
	}

	private fun setupShopList(response: GalriVoShopsModel) {
		val recyclerView = binding.recyclerView
		shopAdapter = ShopListAdapter(response, ::handleBookAppointment)
		recyclerView.adapter = shopAdapter
		layoutManager = LinearLayoutManager(requireContext())
		recyclerView.layoutManager = layoutManager
	}

	private fun handleBookAppointment(shopData: Data?) {
		val intent = Intent(requireContext(), BookingSlotSelectionActivity::class.java)
		intent.putExtra("shop_data", shopData)
		startActivity(intent)
	}

	/**
	 * Reads the pagination of the view model's latest response, not the adapter's copy. Missing
	 * pagination counts as page 1 of 1, which gives false; current_page 2 of 3 gives true.
	 */
	private fun hasMorePages(): Boolean {
		val response = viewModel.shopsData.value
		val pagination = response?.pagination
		return (pagination?.current_page ?: 1) < (pagination?.total_pages ?: 1)
	}

	/**
	 * Refetches with the view model's current page and filters; unlike a refresh it does not reset
	 * the page or replaceResults.
	 */
	private fun retryLoad(view: View) {
		viewModel.fetchShops()
	}

	private fun setProgressIndicator(loading: Boolean?) {
		binding.progressBar.visibility = if (loading == true) View.VISIBLE else View.GONE
	}

	/**
	 * With isEmpty true, the bottom message area is shown only when a message is passed. Callers
	 * that pass none make it visible themselves.
	 */
	private fun setErrorState(isEmpty: Boolean, errorMessage: Int? = null) {
		if (isEmpty) {
			setProgressIndicator(false)
			binding.searchContainer.visibility = View.VISIBLE
			binding.recyclerView.visibility = View.GONE
			binding.emptyTitle.visibility = View.GONE
			errorMessage?.let {
				binding.bottomContainer.visibility = View.VISIBLE
				binding.emptyStateInclude.message.text = getString(it)
			}
		} else {
			binding.searchContainer.visibility = View.GONE
			binding.recyclerView.visibility = View.VISIBLE
			binding.bottomContainer.visibility = View.GONE
		}
	}

	fun enableEstimateMode() {
		withEstimate = true
	}

	/**
	 * Passes only the filters that are set, so the filter screen receives no extra for a filter
	 * that is null.
	 */
	private fun openFilterScreen(view: View) {
		val intent = Intent(requireContext(), ShopFilterActivity::class.java)
		viewModel.distance?.let {
			intent.putExtra("filter_distance", viewModel.distance)
		}
		viewModel.serviceFilters?.let {
			intent.putStringArrayListExtra(
				"filter_availability",
				viewModel.serviceFilters
			)
		}
		viewModel.specialties?.let {
			val tempArray: ArrayList<String> = viewModel.specialties as ArrayList<String>
			intent.putStringArrayListExtra("filter_speciality", tempArray)
		}
		filterScreenLauncher.launch(intent)
	}

	override fun onResolutionRequired() {

	}

	override fun onPermissionDenied() {
	}

	override fun onLocationEnabled() {
	}

	override fun onScreenReady() {
	}

	/**
	 * Handles a single fix: the search moves to the new position, reloads from page 1, and the
	 * tracker is disconnected. The coordinates are also sent to HomeActivity and logged as an
	 * analytics event.
	 */
	override fun onLocationChanged(location: Location) {
		viewModel.location = LatLng(location.latitude, location.longitude)
		viewModel.page = 1
		replaceResults = true
		viewModel.fetchShops()
		(activity as? HomeActivity)?.onLocationUpdated(viewModel.location!!)
		locationTracker?.disconnect()
		val eventData = hashMapOf<String, Any?>()
		eventData["locationLat"] = location.latitude
		eventData["locationLng"] = location.longitude
		AnalyticsTracker.getInstance().logEventWithMap("REPAIR_PAL_GPS_LOCATION", eventData)
	}

	/**
	 * Applies a filter-screen result the same way as the launcher registered in onCreate.
	 */
	fun onFilterResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK) {
			result.data?.let {
				viewModel.specialties = it.extras?.getStringArrayList("filter_speciality")
				viewModel.serviceFilters = it.extras?.getStringArrayList("filter_availability")
				viewModel.distance = it.getStringExtra("filter_distance")
			}
			viewModel.page = 1
			viewModel.fetchShops()
			replaceResults = true
		}
	}

	private fun onPostcodeClick() {
		showPostcodeDialog()
	}

	private fun showMakeNotFoundError(show: Boolean?) {
		if (show == true) {
			// setErrorState is called without a message, so whatever text the empty-state view
			// already holds stays.
			setErrorState(true)
			binding.bottomContainer.visibility = View.VISIBLE
		}
	}

	private fun showNoLocationAvailableError(show: Boolean?) {
		if (show == true) {
			setErrorState(true)
			binding.emptyStateInclude.message.text = getString(R.string.no_pick_up_location)
			binding.bottomContainer.visibility = View.VISIBLE
			focusSearch()
		}
	}

	private fun showPostcodeDialog() {
		val message = getString(R.string.broker_change_dialog_message)
		dialogHelper.showTextButtonsDialog(
			requireContext(), R.string.broker_change_title,
			message, R.string.broker_change_yes_button, R.string.common_cancel_button
		) { dialog, which -> onPostcodeDialogClick(dialog, which) }
	}

	/**
	 * Any button other than negative or positive does nothing. Positive builds and connects a new
	 * tracker with this fragment as both listener and callbacks receiver, replacing any earlier
	 * tracker reference.
	 */
	private fun onPostcodeDialogClick(dialog: DialogInterface, which: Int) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss()
		} else if (which == DialogInterface.BUTTON_POSITIVE) {
			locationTracker = FusedLocationManager(this)
			locationTracker?.callbacks = this
			locationTracker?.buildClient()
			locationTracker?.connect()
		}
	}
}

// The views of find_a_shop_fragment under the names this screen gives them.
private val SearchListBaseBinding.recyclerView get() = productRecyclerView
private val SearchListBaseBinding.refreshLayout get() = swipeRefreshLayout
private val SearchListBaseBinding.progressBar get() = productProgress
private val SearchListBaseBinding.emptyStateInclude get() = include
private val SearchListBaseBinding.emptyTitle get() = showCard
private val SearchListBaseBinding.headerContainer get() = rootLayout
private val SearchListBaseBinding.searchContainer get() = cartListLayout
private val SearchListBaseBinding.backButton get() = cameraImage
private val SearchListBaseBinding.clearButton get() = clearImage
private val app.ui.binding.SummaryBinding.message get() = valueView
