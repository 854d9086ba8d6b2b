/*
 * Lists scheduled maintenance services and opens the estimate screen for the one the user taps.
 * Each time the fragment starts, it asks the activity-scoped GalriVoViewModel to load scheduled
 * services. The result arrives through the scheduledServices stream that onCreateView observes,
 * and each emission rebuilds the list adapter. Taps come back from ServiceListAdapter into
 * handleEstimateRequest, which checks the location or selectedItem in the same view model before
 * it launches GalriVoEstimateActivity.
 */
package app.galrivo.estimate

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.callador.goldstar.R
import com.callador.goldstar.galrivo.model.ServiceData
import com.callador.goldstar.galrivo.view.BaseGalriVoListFragment
import com.callador.goldstar.galrivo.view.GalriVoEstimateActivity
import galrivo.GalriVoViewModel
import app.ui.binding.RecyclerBinding
import extensions.observe

class ScheduledServicesFragment : BaseGalriVoListFragment() {

    private lateinit var binding: RecyclerBinding

    /**
     * Reassigned on every non-null emission of scheduledServices, so it holds only the latest
     * list.
     */
    private lateinit var adapter: ServiceListAdapter

    private val viewModel: GalriVoViewModel by activityViewModels()

    override fun onSetup() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.scheduled_maintainance_fragment, container, false)

        observe(this, viewModel.scheduledServices, this::handleScheduledServices)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, not just the first, so coming back to this screen asks for a new
        // load; the observer set up in onCreateView receives the result.
        viewModel.loadScheduledServices()
    }

    private fun handleEstimateRequest(service: ServiceData) {
        // A tap is refused with a toast when there is neither a location nor a non-empty
        // selectedItem; either one alone lets the request go ahead.
        if (viewModel.location == null && viewModel.selectedItem.isNullOrEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.enter_location_or_select_vehicle_warning), Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(requireContext(), GalriVoEstimateActivity::class.java)
            intent.putExtra("repair_pal_service", service)
            intent.putExtra("postcode", viewModel.selectedItem)
            intent.putExtra("longitude", viewModel.location?.longitude)
            intent.putExtra("latitude", viewModel.location?.latitude)

            startActivity(intent)

            val event = HashMap<String, Any?>()
            event["postalCode"] = viewModel.selectedItem ?: ""
            event["locationLat"] = viewModel.location?.latitude ?: ""
            event["locationLng"] = viewModel.location?.longitude ?: ""

            AnalyticsTracker.getInstance().logEventWithMap("REPAIR_PAL_ESTIMATE_REQUEST", event)
        }
    }

    private fun handleScheduledServices(services: List<ServiceData>?) {
        services?.let {
            adapter = ServiceListAdapter(it, this::handleEstimateRequest)
            binding.itemList.adapter = adapter
            // The adapter and layout manager are both replaced on each emission; a null list
            // leaves the current ones untouched.
            binding.itemList.layoutManager = LinearLayoutManager(requireContext())

            AnalyticsTracker.getInstance().logEventWithProperty("REPAIR_PAL_SCHEDULED_SERVICE", "serviceCount", it.size.toString())
        }
    }
}
