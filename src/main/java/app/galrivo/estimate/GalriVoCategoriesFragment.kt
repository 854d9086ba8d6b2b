/*
 * Shows repair services grouped by category in an expandable list and opens the estimate screen
 * for the service the user picks. onCreateView subscribes to servicesByCategory on the
 * activity-scoped GalriVoViewModel. Each emission builds a new adapter whose click callback leads
 * back into handleServiceEstimateRequest. That handler reads the location and selectedItem held in
 * the same view model, so one of them must be set elsewhere in the activity before a pick goes
 * through.
 */
package app.galrivo.estimate

import app.ui2.ServiceListAdapter as ServiceCategoryAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.callador.goldstar.R
import com.callador.goldstar.galrivo.model.ServiceData
import com.callador.goldstar.galrivo.view.BaseGalriVoFragment
import com.callador.goldstar.galrivo.view.GalriVoEstimateActivity
import app.ui.binding.ExpandableListBaseBinding
import extensions.observe
import galrivo.GalriVoViewModel

class GalriVoCategoriesFragment : BaseGalriVoFragment() {

    private val viewModel: GalriVoViewModel by activityViewModels()

    private lateinit var binding: ExpandableListBaseBinding

    override fun onSetup() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.common_repair_fragment, container, false)

        // The subscription comes after binding is assigned, because the handler writes into
        // binding.expandableList.
        observe(this, viewModel.servicesByCategory, this::handleServiceCategoryGroupResponse)

        return binding.root
    }


    private fun handleServiceCategoryGroupResponse(categories: Map<String, List<ServiceData>>?) {
        categories?.let {
            // Group titles are the map's keys in its iteration order, passed along with the whole
            // map; a null emission leaves the current adapter in place.
            binding.expandableList.setAdapter(
                ServiceCategoryAdapter(
                    requireContext(),
                    categories.keys.toList(),
                    it,
                    this::handleServiceEstimateRequest
                )
            )

            AnalyticsTracker.getInstance().logEventWithProperty("REPAIR_PAL_CATEGORIES", "categoryCount", categories.keys.size.toString())
        }

    }

    private fun handleServiceEstimateRequest(service: ServiceData) {
        // Either a location or a non-empty selectedItem is enough; with location null and
        // selectedItem null or "", only the warning toast appears and nothing is logged.
        if (viewModel.location == null && viewModel.selectedItem.isNullOrEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.enter_location_or_select_vehicle_warning), Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(requireContext(), GalriVoEstimateActivity::class.java)
            intent.putExtra("repair_pal_service", service)
            intent.putExtra("postcode", viewModel.selectedItem)
            intent.putExtra("longitude", viewModel.location?.longitude)
            intent.putExtra("latitude", viewModel.location?.latitude)

            startActivity(intent)

            // A missing postcode or coordinate is logged as an empty string, while the intent
            // extras above pass it on as null.
            val event = HashMap<String, Any?>()
            event["postalCode"] = viewModel.selectedItem ?: ""
            event["locationLat"] = viewModel.location?.latitude ?: ""
            event["locationLng"] = viewModel.location?.longitude ?: ""

            AnalyticsTracker.getInstance().logEventWithMap("REPAIR_PAL_ESTIMATE_REQUEST", event)

        }
    }
}
