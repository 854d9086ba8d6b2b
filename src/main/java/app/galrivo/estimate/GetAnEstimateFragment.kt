/*
 * Shows an estimate screen that puts one of three child fragments into fragment_frame, switches
 * between them through two tab labels, and reacts to the activity-scoped GalriVoViewModel.
 * onCreateView inflates the binding, reads the current account's asset, wires the views,
 * subscribes to the failure, make-not-found, vehicle-list and services-by-category streams, and
 * then asks the view model to load data. A postcode submitted in the search view is passed to the
 * view model and saved in preferences. onResume reads that saved postcode back into the query.
 * When the view model sends a vehicle list, a dialog opens that cannot be cancelled, and the
 * confirmed choice goes back to the view model.
 */
package app.galrivo.estimate

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.ui.binding.SearchLayoutBinding
import app.util.AppUtils
import com.android.consumerapp.model.AssetData
import com.callador.goldstar.model.Asset
import com.callador.goldstar.galrivo.model.GalriVoVehicleData
import com.callador.goldstar.galrivo.model.VehicleListItem
import com.callador.goldstar.galrivo.view.GalriVoFragment
import galrivo.GalriVoViewModel
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.R
import extensions.observe

class GetAnEstimateFragment : GalriVoFragment(), View.OnClickListener {
    private val viewModel: GalriVoViewModel by activityViewModels()
    /**
     * Read once in onCreateView before setupViews; when it is null the asset header and VIN text
     * are left unset.
     */
    private var asset: Asset? = null
    /**
     * The three child fragments are created in setupViews, which must run before onClick can touch
     * them.
     */
    private lateinit var repairServiceFragment: GalriVoCategoriesFragment
    private lateinit var commonRepairFragment: ServiceEstimateFragment
    private lateinit var scheduledMaintenanceFragment: ScheduledServicesFragment
    /**
     * Records which child is showing and starts as REPAIR_SERVICE, matching the fragment first
     * added in setupViews; onClick compares against it to decide the next fragment.
     */
    private var serviceType: ServiceType = ServiceType.REPAIR_SERVICE
    private lateinit var binding: SearchLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_get_an_estimate, container, false)
        asset = userAccountManager().currentAccount()?.asset
        setupViews()
        viewModel.run {
            observe(this@GetAnEstimateFragment, failureLiveData, ::handleFailure)
            observe(this@GetAnEstimateFragment, makeNotFound, ::handleNoMakeMatchingError)
            observe(this@GetAnEstimateFragment, vehicles, ::handleMultipleVehicle)
            observe(this@GetAnEstimateFragment, servicesByCategory, ::handleServiceSuccess)
        }
        // Observers are registered first, and the failure snackbar's retry repeats this same call.
        viewModel.loadGalriVoData()
        return binding.root
    }

    override fun onHostReady() {}

    override fun onResume() {
        super.onResume()
        // Passing false restores the saved postcode without submitting it, so onQueryTextSubmit
        // does not run and the view model is not notified again.
        binding.searchView.setQuery(preferences().getString("repair_pal_user_post_code"), false)

        AppUtils.hideKeyboardAndResetMode(requireActivity())
        binding.searchView.clearFocus()

        AnalyticsTracker.getInstance().logEvent("GET_AN_ESTIMATE_SCREEN")
    }

    /**
     * Tapping a tab that is not selected shows its fragment, gives that tab the inactive drawable
     * and black text, and gives the other tab the active style. Tapping the tab that is already
     * selected falls to the else branch. For example, with COMMON_REPAIRS set, a second tap on
     * Common Repairs matches neither guard, so the repair service fragment is shown again and both
     * tabs go back to the active style.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == binding.tvCommonRepairs.id && serviceType != ServiceType.COMMON_REPAIRS -> {
                showFragment(commonRepairFragment)
                applyInactiveTabStyle(binding.tvCommonRepairs)
                applyActiveTabStyle(binding.tvScheduleMaintenance)
                AnalyticsTracker.getInstance().logEvent("REPAIR_PAL_COMMON_REPAIRS")
                serviceType = ServiceType.COMMON_REPAIRS
            }
            v?.id == binding.tvScheduleMaintenance.id && serviceType != ServiceType.SCHEDULED_SERVICE -> {
                showFragment(scheduledMaintenanceFragment)
                applyInactiveTabStyle(binding.tvScheduleMaintenance)
                applyActiveTabStyle(binding.tvCommonRepairs)
                serviceType = ServiceType.SCHEDULED_SERVICE
            }
            else -> {
                showFragment(repairServiceFragment)
                applyActiveTabStyle(binding.tvCommonRepairs)
                applyActiveTabStyle(binding.tvScheduleMaintenance)
                AnalyticsTracker.getInstance().logEvent("REPAIR_PAL_REPAIR_SERVICE")
                serviceType = ServiceType.REPAIR_SERVICE
            }
        }
    }

    private fun setupViews() {
        commonRepairFragment = ServiceEstimateFragment()
        scheduledMaintenanceFragment = ScheduledServicesFragment()
        repairServiceFragment = GalriVoCategoriesFragment()

        // Only the repair service fragment is added at first; the others enter later through
        // replace in showFragment. commitAllowingStateLoss lets the commit run after state has
        // been saved, but the change may then be lost when state is restored.
        activity?.supportFragmentManager?.beginTransaction()?.let {
            it.add(R.id.fragment_frame, repairServiceFragment)?.commitAllowingStateLoss();
        }

        binding.tvCommonRepairs.setOnClickListener(this)
        binding.tvScheduleMaintenance.setOnClickListener(this)

        asset?.let {
            val assetText = AssetData()
            assetText.setAssetData(it.make, it.model, it.year, "")
            binding.tvAssetData.text = assetText.getAssetData()
            binding.tvVin.text = it.vin
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                // Returning false for a null query leaves the submit to SearchView's default
                // handling.
                if (s == null) return false
                // The length filter below caps input at five characters, so this branch is taken
                // only for exactly five. For example, "9021" clears the selection and removes the
                // saved postcode.
                if (s.length >= 5) {
                    viewModel.setSelectedItem(s)
                    saveUserPostCode(s)
                } else {
                    viewModel.setSelectedItem(null)
                    saveUserPostCode("")
                }
                return true
            }

            // Typing does nothing; only a submit reaches the view model.
            override fun onQueryTextChange(s: String?): Boolean = false
        })

        // Postcode input is limited to five characters
        (binding.searchView.findViewById<View>(R.id.search_src_text) as TextView).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(5))
    }

    private fun applyActiveTabStyle(view: AppCompatTextView) {
        view.setBackgroundResource(R.drawable.logo_tab_active_drawable)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
    }

    private fun applyInactiveTabStyle(view: AppCompatTextView) {
        view.setBackgroundResource(R.drawable.logo_tab_inactive_drawable)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
    }

    /**
     * replace removes whatever is in fragment_frame, so only one child is shown at a time.
     */
    private fun showFragment(fragment: Fragment) {
        activity?.supportFragmentManager?.beginTransaction()?.let {
            it.replace(R.id.fragment_frame, fragment)?.commitAllowingStateLoss();
        }
    }

    private fun handleFailure(failure: Failure?) {
        // A null failure is ignored; otherwise the snackbar's action reloads the data.
        if (failure != null) {
            showSnackbarWithAction(binding.root, failure) { retry(it) }
        }
    }

    private fun retry(view: View) {
        viewModel.loadGalriVoData()
    }

    /**
     * Builds a picker listing each vehicle as "year make model", for example "2018 Ford Focus",
     * with the model name kept alongside and nothing preselected.
     */
    private fun handleMultipleVehicle(list: List<GalriVoVehicleData>?) {
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(getString(R.string.select_vehicle))

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_vehicle_selection_popup, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerViewOption)!!
        val list1 = list?.mapTo(ArrayList(), { VehicleListItem(false, "${it.attributes.year} ${it.attributes.make_name} ${it.attributes.model_name}", it.attributes.model_name) })

        val adapter = VehicleListAdapter(requireContext(), list1)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        builder.setView(dialogView)

        builder.setCancelable(false)
        // The button is given a null listener here and a real one after show, because getButton
        // returns a button only once the dialog is showing, and a listener set directly on it
        // keeps the dialog open until onVehicleSelected dismisses it.
        builder.setPositiveButton(R.string.ok, null)

        val dialog = builder.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            onVehicleSelected(recyclerView, dialog, it)
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_color))
    }

    /**
     * The dialog closes only after the adapter reports a selection; otherwise a toast asks the
     * user to pick and the dialog stays up.
     */
    private fun onVehicleSelected(recyclerView: RecyclerView?, dialog: AlertDialog, it: View?) {
        val adapter = recyclerView?.adapter as VehicleListAdapter
        if (adapter.hasSelection()) {
            val item = adapter.getSelectedVehicle()
            viewModel.selectVehicleFromList(item)
            dialog.dismiss()
        } else {
            Toast.makeText(requireContext(), getString(R.string.vehicleSelectionAlertMsg), Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleNoMakeMatchingError(b: Boolean?) {
        // Only an explicit true acts. The loading view and the no-match view are shown, and the
        // content is hidden until handleServiceSuccess calls showLoading(false).
        if (b == true) {
            showLoading(true)
            binding.noMakeMatchingView.visibility = View.VISIBLE
        }
    }

    /**
     * Any emission, including null, ends loading; the map's contents are not read here.
     */
    private fun handleServiceSuccess(map: Map<*, *>?) {
        showLoading(false)
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            binding.loadingView.visibility = View.VISIBLE
            binding.contentView.visibility = View.GONE
        } else {
            // Hiding the no-match view here means a later services result clears an earlier
            // make-not-found state.
            binding.loadingView.visibility = View.GONE
            binding.contentView.visibility = View.VISIBLE
            binding.noMakeMatchingView.visibility = View.GONE
        }
    }

    private fun saveUserPostCode(str: String) {
        // An empty string removes the key instead of storing an empty value.
        if (str.isNotEmpty()) {
            preferences().putString("repair_pal_user_post_code", str)
        } else {
            preferences().remove("repair_pal_user_post_code")
        }
    }
}

// The views of fragment_get_an_estimate under the names this screen gives them.
private val SearchLayoutBinding.tvAssetData get() = titleText
private val SearchLayoutBinding.tvVin get() = subtitleText
private val SearchLayoutBinding.tvCommonRepairs get() = footerText
private val SearchLayoutBinding.tvScheduleMaintenance get() = statusText
private val SearchLayoutBinding.contentView get() = resultsContainer
private val SearchLayoutBinding.loadingView get() = progressFrame
private val SearchLayoutBinding.noMakeMatchingView get() = chipRow2
