/*
 * Shows places grouped by city in a swipe-to-refresh list, gated by an opt-in switch backed by
 * PlacesTripViewModel. Loading starts in refreshAccount, which sets the view model query from the
 * current account's asset id and then either asks a VehicleTripsFragment parent to refresh or asks
 * the view model to load trips. Results come back through the observed trip list into
 * renderPlaces, and failures go to handleFailure. Tapping a city opens CityPlacesActivity and
 * marks the list stale, so the next onResume refills it from PlacesUIManager's cache. The binding
 * must exist before refreshAccount runs, so observers are set up in onCreateView and the first
 * refresh happens in onViewCreated.
 */
package app.dashboard

import extensions.ErrorDisplay
import extensions.LiveDataObserver
import extensions.observeFailure
import com.callador.goldstar.core.exception.Failure
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.SnackbarManager
import app.galrivo.shop.PlacesTripViewModel
import app.tabs.CityAdapter
import app.ui.binding.ListBaseBinding
import com.android.consumerapp.model.trip.places.CityPlaces
import com.android.consumerapp.model.trip.places.PlacesUIManager
import com.callador.goldstar.R
import com.callador.goldstar.activity.view.CityPlacesActivity
import com.callador.goldstar.activity.view.PlacesFragmentBase
import java.util.Date

class PlacesFragment : PlacesFragmentBase(), CityAdapter.OnCityClickListener {
    private lateinit var binding: ListBaseBinding
    private val viewModel: PlacesTripViewModel by viewModels()
    private var adapter:CityAdapter? = null
    /**
     * Set by onCityClick and cleared only after a non-null cached list has been shown from
     * onResume.
     */
    private var needsReload = false
    override fun refreshAccount() {
        // While the fragment is hidden, all work is skipped, so calls from the switch, swipe,
        // error retry or onLoadingChanged do nothing.
        if (isVisible) {
            userAccount = userAccountManager.getCurrentAccount()
            SnackbarManager.dismiss()
            viewModel.setQuery(userAccount?.asset?.id)
            loadPlaces()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_places, container, false)
        binding.lifecycleOwner = this
        LiveDataObserver.observe(this, viewModel.getTripList())
        { renderPlaces(it) }
        observeFailure(this, viewModel.failureLiveData) { handleFailure(it) }
        viewModel.setQuery(userAccount?.asset?.id)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if(needsReload) {
            loadCachedPlaces()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        refreshAccount()
    }

    /**
     * A null list becomes an empty one, and the refreshing flag given to the binding is true only
     * for a non-empty list; for example, null or empty gives false.
     */
    private fun renderPlaces(places: ArrayList<CityPlaces>?) {
        SnackbarManager.dismiss()
        binding.refreshLayout.isRefreshing = false
        if (viewModel.isPlacesOptedIn()) {
            binding.setRefreshing(places?.isNotEmpty()?:false)
            binding.setLoading(true)
            adapter?.cityList = places ?: ArrayList()
            adapter?.notifyDataSetChanged()
        } else {
            binding.setRefreshing(false)
            AnalyticsTracker.getInstance().trackPage("SCREEN_EMPTY_PLACES")
        }
    }

    private fun handleFailure(failure: Failure?) {
        binding.refreshLayout.isRefreshing = false
        binding.setRefreshing(false)
        // Both callbacks given to ErrorDisplay retry through refreshAccount.
        ErrorDisplay.show(binding.root, failure, { refreshAccount() }) { refreshAccount() }
    }

    override fun onStartDate(date: Date) {

    }

    private fun loadPlaces() {
        // The spinner shows only once a loading value has been supplied, for example by
        // onLoadingChanged; while it is null, a VehicleTripsFragment parent does the refresh
        // instead.
        binding.refreshLayout.isRefreshing = loading != null
        SnackbarManager.dismiss()
        val parentFragment = parentFragment
        if(loading == null && parentFragment is VehicleTripsFragment) {
            parentFragment.refreshAccount()
        } else {
            viewModel.loadTripsForOptIn(true, loading)
        }

    }

    private fun setupViews() {

        // Views are configured only while a context is attached, but setupCheckbox runs either
        // way.
        context.let { context ->
            if (context != null) {
                // This is set before setupCheckbox attaches its listener, so restoring the state
                // does not trigger a refresh.
                binding.toggleSwitch.isChecked = viewModel.isPlacesOptedIn()
                binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.color_gray_text))
                binding.refreshLayout.setOnRefreshListener(refreshListener)
                binding.refreshLayout.isEnabled = viewModel.isPlacesOptedIn()
                setupAdapter()
            }
        }

        setupCheckbox()
    }

    private fun setupCheckbox() {
        // Saves the choice, mirrors it in the loading flag and in swipe enablement, and reloads
        // only when the switch is turned on.
        binding.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setPlacesOptedIn(isChecked)
            binding.setLoading(isChecked)
            binding.refreshLayout.isEnabled = isChecked
            if (isChecked) refreshAccount()
        }
    }

    private fun loadCachedPlaces(){
        context.let { context ->
            if(context != null) {
                val places = PlacesUIManager.getAllPlacesGroupedByCity(context)
                // A null cache leaves needsReload set, so the next onResume tries again.
                if (places != null) {
                    adapter?.cityList = places
                    adapter?.notifyDataSetChanged()
                    needsReload = false
                }
            }
        }
    }
    private fun setupAdapter() {
        // The adapter is created once; later calls keep the existing adapter and its list.
        if (adapter == null) {
            adapter = CityAdapter(context, ArrayList())
            binding.listView.layoutManager = LinearLayoutManager(context)
            binding.listView.layoutManager?.isItemPrefetchEnabled = true
            binding.listView.isNestedScrollingEnabled = false
            binding.listView.setHasFixedSize(false)
            binding.listView.adapter = adapter
            adapter?.setOnItemClickListener(this)
        }
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        val params: HashMap<String, Any?> = HashMap()
        // Sent with the analytics event as the selectedWeek parameter before the refresh.
        params["selectedWeek"] = viewModel.prepareDateRange()
        AnalyticsTracker.getInstance().logEventWithMap("PULL_DOWN_REFRESH_PLACES", params)
        refreshAccount()
    }

    override fun onEndDate(date: Date) {
    }

    /**
     * Always null; this fragment keeps no selected date, and its date callbacks are empty.
     */
    override fun getSelectedDate(): Date? {
        return null
    }

    override fun onLoadingChanged(loading: Boolean) {
        // Stores the value that loadPlaces reads, then reloads.
        this.loading = loading
        refreshAccount()
    }

    override fun onVisibilityChanged(visibility: Boolean) {
        // Unlike refreshAccount, this path ignores isVisible and the parent fragment, and passes
        // false as the first argument to loadTripsForOptIn.
        if(visibility && view != null) {
            userAccount = userAccountManager.getCurrentAccount()
            viewModel.setQuery(userAccount?.asset?.id)
            viewModel.loadTripsForOptIn(false, loading)
        } else if(view != null) {
            // Pending requests are cancelled only when hidden with a live view; without a view,
            // neither branch runs.
            viewModel.cancelRequests()
        }
        SnackbarManager.dismiss()
    }

    override fun onCityClick(position: Int) {
        // Marks the list stale so that onResume reloads cached places on return. The position must
        // index the adapter's cityList, and a null adapter or list passes a null city.
        needsReload = true
        val intent = Intent(activity, CityPlacesActivity::class.java)
        intent.putExtra("city", adapter?.cityList?.get(position)?.cityName)
        startActivity(intent)
    }
}
