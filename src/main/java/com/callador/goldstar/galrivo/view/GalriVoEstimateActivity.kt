/*
 * Shows a price estimate for a car service. onCreate copies the postcode, service, coordinates and
 * optional service name from the launching intent into the BookingViewModel, then calls
 * loadEstimate. It also hosts a FindShopFragment switched to estimate mode. When the view model's
 * receipt stream delivers a price range, that range becomes the toolbar subtitle and is logged.
 * When its failure stream delivers an error, a message is shown with a retry that reloads the
 * estimate.
 */
package com.callador.goldstar.galrivo.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import app.booking.BookingViewModel
import app.map.BaseActivity
import app.ui.binding.ActivityToolbarBinding
import analytics.AnalyticsTracker
import com.google.android.gms.maps.model.LatLng
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import extensions.ErrorDisplay
import extensions.observe
import com.callador.goldstar.galrivo.model.ServiceData
import com.callador.goldstar.galrivo.model.ServiceReceipt

class GalriVoEstimateActivity: BaseActivity()  {

  private val viewModel: BookingViewModel by viewModels()
  private lateinit var findAShopFragment: FindShopFragment

  lateinit var binding: ActivityToolbarBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(this, R.layout.activity_estimate_screen)
    applyInsertsIfRequired(binding.root)

    intent?.let {
      viewModel.postcode = it.getStringExtra(EXTRA_POSTCODE)

      // API 33 adds a typed getParcelableExtra. Older releases use the untyped form, and the safe
      // cast turns a wrong type into null.
      viewModel.service = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelableExtra(EXTRA_SERVICE, ServiceData::class.java)
      } else it.getParcelableExtra<Parcelable>(EXTRA_SERVICE) as? ServiceData

      // Missing coordinates fall back to 0.0, which gives LatLng(0.0, 0.0).
      viewModel.location = LatLng(it.getDoubleExtra(EXTRA_LATITUDE, 0.0), it.getDoubleExtra(EXTRA_LONGITUDE, 0.0))

      // The plain service name is stored only when no parcelable service arrived.
      if (viewModel.service == null && it.hasExtra(EXTRA_SERVICE_NAME)) {
        viewModel.serviceName = it.getStringExtra(EXTRA_SERVICE_NAME)
      }
      viewModel.loadEstimate()
    }

    // The title uses the service name, then the postcode, then an empty string.
    setupToolbar(binding.toolbar, viewModel.service?.attributes?.name ?: viewModel.postcode ?: "", R.drawable.back)

    observe(viewModel.serviceReceipt, ::handleServiceEstimate)
    observe(viewModel.failureLiveData, ::handleFailure)

    // After recreation the fragment manager may already hold the fragment, so it is reused, and
    // the isAdded check stops a second copy being added.
    findAShopFragment = (supportFragmentManager.findFragmentById(R.id.container) as? FindShopFragment)
      ?: FindShopFragment.newInstance(viewModel.postcode ?: "", viewModel.location)

    findAShopFragment.enableEstimateMode()
    if (!findAShopFragment.isAdded) {
      supportFragmentManager.commit {
        add(R.id.container, findAShopFragment)
      }
    }
  }

  private fun handleServiceEstimate(serviceReceipt: ServiceReceipt?) {
    // A total with low 120 and high 180 gives "$120 to $180". If any link in the chain is null,
    // the subtitle is left unchanged.
    val estimate = serviceReceipt?.data?.attributes?.price?.total?.let { total ->
      "$${total.low} to $${total.high}"
    }
    estimate?.let {
      binding.subtitleText.text = estimate
      binding.subtitleText.textSize = 40F
      AnalyticsTracker.getInstance().logEventWithProperty("ESTIMATE_FETCH_SUCCESS", "estimate", estimate)
    }
  }

  private fun handleFailure(failure: Failure?) {
    // API errors with code 406 are not shown to the user
    if ((failure as? Failure.ApiError2)?.code == 406) return
    failure?.let {
      // Both error callbacks retry by calling loadEstimate again.
      ErrorDisplay.show(binding.root, it, { _ -> viewModel.loadEstimate() }, { viewModel.loadEstimate() })
    }
  }

  companion object {
    /**
     * Keys for the intent extras read in onCreate.
     */
    const val EXTRA_SERVICE = "repair_pal_service"
    const val EXTRA_SERVICE_NAME = "repair_pal_service_name"
    const val EXTRA_POSTCODE = "postcode"
    const val EXTRA_LATITUDE = "latitude"
    const val EXTRA_LONGITUDE = "longitude"
  }
}
