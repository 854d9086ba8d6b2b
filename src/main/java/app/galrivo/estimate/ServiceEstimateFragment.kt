/*
 * Shows suggested repair services from the activity-scoped GalriVoViewModel and starts an estimate
 * for the one tapped. onCreateView observes suggestedServices and asks the view model to load
 * them, and each non-null list gets a fresh ServiceAdapter. A tap opens GalriVoEstimateActivity
 * with the matching service item, postcode and coordinates, then logs an analytics event.
 */
package app.galrivo.estimate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.LiveDataObserver
import app.ui.binding.RecyclerBaseBinding
import com.callador.goldstar.galrivo.view.BaseFragment
import com.callador.goldstar.galrivo.view.GalriVoEstimateActivity
import galrivo.GalriVoViewModel
import analytics.AnalyticsTracker
import com.callador.goldstar.R

class ServiceEstimateFragment : BaseFragment(){

    private lateinit var binding: RecyclerBaseBinding
    private lateinit var adapter: ServiceAdapter

    // Shared with the host activity.
    private val viewModel: GalriVoViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.repair_service_fragment, container, false
        )
        binding.recyclerView.isNestedScrollingEnabled = true
        // The observer is registered before the load is requested, and each emitted list goes to
        // handleCommonRepairs.
        LiveDataObserver.observe(this, viewModel.suggestedServices) { services ->
            handleCommonRepairs(services)
        }
        viewModel.loadSuggestedServices()

        return binding.root
    }
    override fun initView() {}

    private fun handleCommonRepairs(list: List<String>?) {
      // A null list is ignored and leaves any earlier adapter in place; otherwise both the adapter
      // and the layout manager are replaced.
      if (list != null) {
          adapter = ServiceAdapter(list, estimateHandler = {
              handleEstimateRequest(it)
          })
          binding.recyclerView.adapter = adapter
          binding.recyclerView.invalidateItemDecorations()
          binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
      }
    }
    private fun handleEstimateRequest(serviceName: String){
        // This blocks only when both the location and the postcode are missing. Either one alone
        // is enough, so the coordinates sent below may be null.
        if(viewModel.location == null && viewModel.selectedItem.isNullOrEmpty() ){
            Toast.makeText(requireContext(), getString(R.string.location_unknown), Toast.LENGTH_SHORT).show()
        }
        else {
            val intent = Intent(requireContext(), GalriVoEstimateActivity::class.java)
            // Matches the tapped text against each item's attribute name. The result is null when
            // serviceItems is null or no item has that name.
            val data = viewModel.serviceItems?.firstOrNull { it.attributes.name == serviceName }
            intent.putExtra("repair_pal_service", data)
            intent.putExtra("postcode", viewModel.selectedItem)
            intent.putExtra("longitude", viewModel.location?.longitude)
            intent.putExtra("latitude", viewModel.location?.latitude)
            intent.putExtra("repair_pal_service_name", serviceName)
            startActivity(intent)
            // Logged after the activity is started; a missing postcode or missing coordinates are
            // sent as empty strings.
            AnalyticsTracker.getInstance().logEventWithMap(
                "REPAIR_PAL_ESTIMATE_REQUEST",
                hashMapOf<String, Any?>(
                    Pair("postalCode", viewModel.selectedItem ?: ""),
                    Pair("locationLat", viewModel.location?.latitude ?: ""),
                    Pair("locationLng", viewModel.location?.longitude ?: ""),
                )
            )
        }
    }
}
