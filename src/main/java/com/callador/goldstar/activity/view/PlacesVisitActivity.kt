/*
 * Shows one place's details, its visits and a single-marker map snapshot, then hands the place
 * back to the caller. onCreate takes the place from JSON stored in preferences under
 * place_visited, blanks that key, and finishes at once if nothing was stored. fetchAddress
 * reverse-geocodes the place's location behind a progress dialog. Whether that call succeeds or
 * fails, the same steps follow: bind the details, build the visit list, add the location and show
 * the map. System back and the toolbar's up button both go through returnResult, which returns the
 * place, possibly renamed by the geocode result, with RESULT_OK.
 */
package com.callador.goldstar.activity.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.tabs.VisitAdapter
import analytics.AnalyticsTracker
import app.ui.binding.RecyclerGuidelineBinding
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.trip.places.Business
import com.android.consumerapp.model.trip.places.BusinessNameModel
import com.android.consumerapp.model.trip.places.Place
import com.google.gson.Gson
import com.callador.goldstar.R
import com.callador.goldstar.activity.model.MapSnapShotData
import app.dialog.DialogHelper
import com.callador.goldstar.core.exception.Failure
import app.util.AppUtils
import javax.inject.Inject
import app.trip.PlacesRepository
import app.data.repository.BaseUseCase
import app.data.repository.GeocodeRepository
import app.util.DividerDecoration
import app.util.PhoneNumbers

class PlacesVisitActivity : PlacesVisitActivityBase() {
    private var binding: RecyclerGuidelineBinding? = null
    private var visitsAdapter: VisitAdapter? = null
    private var mapFragment: MapSnapShotFragment? = null
    private var place: Place? = null
    /**
     * Palette index sent by CityPlacesActivity as the colors extra; it is set in bindPlaceDetails,
     * and buildColorList returns an empty list before that.
     */
    private var colorIndex: Int? = null
    /**
     * Parsed row color, set in bindPlaceDetails; setupVisitsList passes it to VisitAdapter, so it
     * must run after bindPlaceDetails.
     */
    private var color: Int? = null
    private var cityName: String? = null

    @Inject
    lateinit var mapGeoCoderAddressUseCase: GeocodeRepository

    private var colors: Array<String?>? = null
    /**
     * Holds the single location shown on the map; addLocation appends it before showMap reads the
     * list.
     */
    private var locations = ArrayList<Location?>()
    private var loader: DialogHelper? = DialogHelper()

    /**
     * Registered in onCreate so that system back returns the place as a result instead of only
     * closing the screen.
     */
    private val backCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                returnResult()
            }
        }

    private fun buildColorList(): ArrayList<String?> {
        val list = ArrayList<String?>()
        // Yields at most one color, for the single marker; a missing palette falls back to a fixed
        // color string.
        if (colorIndex != null) {
            val colorString =
                colors?.get(colorIndex!!) ?: "#ffffff"
            list.add(colorString)
        }
        return list
    }

    private fun fetchAddress() {
        // The dialog is closed again in handleAddressSuccess or handleFailure.
        loader?.showTextDialog(this, getString(R.string.txt_fetching_address))
        val getTripUseCase: GeocodeRepository = mapGeoCoderAddressUseCase
        // The location and region code are set on the injected repository before it runs; its
        // result is folded into either handleFailure or handleAddressSuccess.
        getTripUseCase.location = place?.location
        getTripUseCase.regionCode = PlacesRepository.premiseType
        getTripUseCase.runAndReport({ it.fold(::handleFailure, ::handleAddressSuccess) }, BaseUseCase.DefaultCallback())
    }

    private fun addLocation() {
        // A place without a location is placed on the map at 0.0, 0.0.
        locations.add(place?.location ?: Location(0.0, 0.0))
    }

    private fun handleAddressSuccess(model: BusinessNameModel) {
        if (!isFinishing) {
            loader!!.dismissInfoDialog()
        }
        val size: Int = model.results?.size ?: 0
        if (size > 0) {
            val businessModel: Business? = model.results?.get(0)
            // Only the first geocode result is used. Its formatted address is split on commas and
            // the first part becomes the business name; for example, "Cafe Roma, 12 Main St,
            // Springfield" gives "Cafe Roma".
            val addressData: List<String>? =
                businessModel
                    ?.formattedAddress?.split(",")
            // If the result has no place ID, the place takes its current formatted address as the
            // ID; this reads the address before the next lines overwrite it.
            place?.placeId = businessModel?.placeId ?: place?.formattedAddress
            if ((addressData?.size ?: 0) > 0) {
                place?.let { it.businessName = addressData?.get(0) ?: "" }
                place?.formattedAddress = businessModel?.formattedAddress
                val map = HashMap<String, Any?>()
                map.put("placeId", place?.placeId ?: "")
                map.put("placeName", place?.businessName ?: "")
                val doubleLat: Double = place?.location?.lat ?: 0.0
                val doubleLng: Double = place?.location?.lng ?: 0.0
                // The location is logged as "lat,lng", for example "40.5,-3.7"; a missing
                // coordinate is logged as 0.0.
                map.put("location", doubleLat.toString() + "," + doubleLng)
                AnalyticsTracker.getInstance().logEventWithMap("GET_BUSINESS_NAME_BY_REVERSE_GEOCODE_SUCCESS", map)
            }
        } else {
            // With no geocode results, the place ID becomes the place's current formatted address.
            place?.placeId = place?.formattedAddress
        }
        // The same four steps as in handleFailure; the map is built last, after addLocation has
        // filled locations.
        bindPlaceDetails()
        setupVisitsList()
        addLocation()
        showMap()
    }

    private fun handleFailure(failure: Failure) {
        if (!isFinishing) loader?.dismissInfoDialog()
        bindPlaceDetails()
        setupVisitsList()
        addLocation()
        showMap()
    }

    /**
     * Sends back the place as it now stands; CityPlacesActivity writes it into the tapped row.
     */
    private fun returnResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("placesResult", place)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun bindPlaceDetails() {
        // An empty business name clears the binding's loading flag and pads the subtitle; any
        // other value, including null, sets the flag.
        if (place?.businessName?.isEmpty() == true) {
            binding?.setLoading(false)
            binding?.subtitle?.setPadding(0, 0, 0, 4)
        } else {
            binding?.setLoading(true)
            binding?.caption?.setText(title)
        }
        // The caption is set here after both branches, so it ends up showing the business name or
        // empty text.
        binding?.caption?.setText(place?.businessName ?: "")
        binding?.label?.setText(place?.formattedAddress ?: "")
        place?.visits?.let { visits ->
            val visitsCount: Int = visits.size
            var visitLabel: String = PhoneNumbers.getStringResource(R.string.txt_stop)
            // The singular label is used for zero or one visit and the plural above one; for
            // example, 3 visits shows "3 " followed by the plural string.
            if (visitsCount > 1) {
                visitLabel = PhoneNumbers.getStringResource(R.string.txt_stops)
            }
            binding?.subtitle?.setText(String.format("%d %s", visitsCount, visitLabel))
        }

        val placeName = place?.businessName
        // The toolbar title prefers the business name, then the city name, then empty text.
        val cityNameData: String? = if ((placeName == null) || (placeName.length == 0)) {
            if ((cityName == null) || (cityName!!.length == 0)) "" else cityName
        } else {
            placeName
        }
        cityNameData?.let { name ->
            binding?.toolbar?.toolbar?.let { toolbar ->
                setupToolbar(
                    toolbar,
                    name,
                    R.drawable.ic_back
                )
            }
        }
        // The colors extra is the row position % 7 sent by CityPlacesActivity; the default applies
        // only when the extra is absent.
        colorIndex = intent.getIntExtra("colors", -0x1000000)
        colors = resources?.getStringArray(R.array.colors_tabs_array)
        // The parsed color is also read by setupVisitsList, which runs after this method.
        color = Color.parseColor(colors?.get(colorIndex ?: 0) ?: "#ffffff")
        binding?.constraintLayout?.setBackgroundColor(color!!)
    }

    private fun setupVisitsList() {
        // Built only once; the visits are loaded from the place right after the adapter is
        // attached.
        if (visitsAdapter == null) {
            visitsAdapter = VisitAdapter(ArrayList(), color, this)
            binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
            binding?.recyclerView?.adapter = visitsAdapter
            binding?.recyclerView?.addItemDecoration(DividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider), 72))
            visitsAdapter?.updateVisits(place?.visits)
            visitsAdapter?.notifyDataSetChanged()
        }
    }

    private fun showMap() {
        if (locations != null) {
            val data = MapSnapShotData(locations, AppUtils.dpToPx(172f, this), buildColorList())

            // A new snapshot fragment is created on each call. commitAllowingStateLoss does not
            // throw if the activity state is already saved, which can happen because this runs
            // from the geocode callback.
            mapFragment = MapSnapShotFragment.newInstance(data)
            if (mapFragment != null && !mapFragment!!.isAdded) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.visits_map, mapFragment!!)
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<RecyclerGuidelineBinding>(this, R.layout.activity_places_visits)
        binding?.root?.let { applyInsertsIfRequired(it) }
        onBackPressedDispatcher.addCallback(this, backCallback)
        // The key is blanked after it is read, so a stored place is used by only one launch.
        if (preferences.contains("place_visited") && preferences.getString("place_visited").length > 0) {
            val jsonData: String = preferences.getString("place_visited")
            place = Gson()
                .fromJson(jsonData, Place::class.java)
            preferences.putString("place_visited", "")
        }
        cityName = intent.getStringExtra("city")
        // Without a place there is nothing to show, so the screen closes without setting a result.
        if (place != null) {
            AnalyticsTracker.getInstance().logEvent("SCREEN_BUSINESS_VISITS")
            fetchAddress()
        } else finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow returns the place just as system back does.
        if (item.itemId == android.R.id.home) {
            returnResult()
        }
        return super.onOptionsItemSelected(item)
    }
}
