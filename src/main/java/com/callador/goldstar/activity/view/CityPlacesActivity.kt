/*
 * Lists the places saved for one city and shows them as colored markers on a map snapshot.
 * onCreate reads the city name from the intent, attaches the list adapter, loads the city's places
 * and their locations from PlacesRepository.placesData, then builds the map from those locations;
 * showMap must run after loadPlaces so the locations list is already filled. Tapping a row stores
 * that place as JSON in preferences and opens PlacesVisitActivity with request code 55 and the
 * row's palette index. The place that screen sends back replaces the row remembered in
 * selectedIndex.
 */
package com.callador.goldstar.activity.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.tabs.PlaceAdapter
import analytics.AnalyticsTracker
import app.ui.binding.ToolbarFrameBinding
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.trip.places.Place
import com.google.gson.Gson
import com.callador.goldstar.R
import com.callador.goldstar.activity.model.MapSnapShotData
import app.util.AppUtils
import javax.inject.Inject
import app.trip.PlacesRepository

class CityPlacesActivity : CityPlacesActivityBase(), PlaceAdapter.OnItemClickListener {
    private var binding: ToolbarFrameBinding? = null
    private lateinit var cityName: String
    private var mapFragment: MapSnapShotFragment? = null
    private var placesAdapter: PlaceAdapter? = null
    /**
     * Filled by loadPlaces; onPlaceClick looks up the tapped place here by its adapter position.
     */
    private var places: ArrayList<Place>? = ArrayList()
    /**
     * One entry per place, in the same order as places; both the map data and buildColorList read
     * it.
     */
    private var locations: ArrayList<Location?>? = ArrayList()
    /**
     * Row of the last tapped place, kept so onActivityResult knows which row to replace.
     */
    private var selectedIndex: Int? = null

    @Inject
    lateinit var placesManager: PlacesRepository

    private var colors: Array<String?>? = null

    /**
     * Gives one palette color per location, in location order, cycling by i % 7; for example,
     * location i = 9 takes colors[2]. Returns an empty list when the palette has not been loaded.
     */
    private fun buildColorList(): ArrayList<String?> {
        val colorList = ArrayList<String?>()
        if (colors != null) {
            val size = locations?.size ?: 0

            for (i in 0 until size) {
                // Markers cycle through the first seven palette colors
                val index = i % 7
                val color = colors!![index]
                colorList.add(color)
            }
        }
        return colorList
    }

    private fun setupAdapter() {
        // Guarded so the layout manager, adapter and click listener are attached only once.
        if (placesAdapter == null) {
            placesAdapter = PlaceAdapter(this, placesManager, cityName)
            binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
            binding?.recyclerView?.adapter = placesAdapter
            placesAdapter?.setOnItemClickListener(this)
            placesAdapter?.notifyDataSetChanged()
        }
    }

    private fun showMap() {
        if (locations != null) {
            // Marker i gets palette index i % 7, the same index onPlaceClick passes on for row i,
            // so a row and its marker share a color.
            val data = MapSnapShotData(locations!!, AppUtils.dpToPx(34f, this), buildColorList())
            // Reuses a map fragment already in the R.id.map container, such as one restored by the
            // fragment manager, before creating a new one from the data.
            mapFragment = supportFragmentManager.findFragmentById(R.id.map) as? MapSnapShotFragment ?: MapSnapShotFragment.newInstance(data)
            mapFragment?.let { fragment ->
                if (!fragment.isAdded) {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.add(R.id.map, fragment)
                    fragmentTransaction.commit()
                }
            }
        }
    }

    private fun loadPlaces() {
        val placesRepository = PlacesRepository.placesData
        places = placesRepository?.getPlacesByCity(cityName)

        // Each place adds its location in the same order, so location i belongs to place i.
        places?.forEach { place ->
            locations?.add(place.location)
        }
    }

    override fun onPlaceClick(position: Int) {
        selectedIndex = position
        val place = places?.get(position)
        val intent = Intent(this, PlacesVisitActivity::class.java)
        // The place travels through preferences as JSON under place_visited, not as an intent
        // extra; PlacesVisitActivity reads that key and then blanks it.
        val prefs = preferences
        val gson = Gson()
        val json = gson.toJson(place)
        prefs.putString("place_visited", json)
        intent.putExtra("city", cityName)
        // Palette index for this row; for example, position 9 sends 2, matching the color of this
        // row's marker.
        intent.putExtra("colors", position % 7)
        startActivityForResult(intent, 55)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only results of the request made in onPlaceClick; -1 is Activity.RESULT_OK,
        // which PlacesVisitActivity sets when it returns.
        if (requestCode == 55 && resultCode == -1) {
            selectedIndex?.let { index ->
                placesAdapter?.let { adapter ->
                    data?.let { intent ->
                        val parcelableExtra = if (Build.VERSION.SDK_INT >= 33) {
                            intent.getParcelableExtra("placesResult", Place::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>("placesResult") as? Place
                        }
                        val place = parcelableExtra
                        if (place != null) {
                            // Replaces the tapped row in the adapter's own list and redraws just
                            // that row.
                            adapter.places.set(index, place)
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView<ToolbarFrameBinding>(this, R.layout.activity_places_city)
        binding?.root?.let { applyInsertsIfRequired(it) }
        cityName = intent?.getStringExtra("city") ?: "Places"
        binding?.toolbar?.toolbar?.let { setupToolbar(it, cityName, R.drawable.ic_back) }
        // Palette read by buildColorList, so it has to be loaded before showMap runs.
        colors = resources?.getStringArray(R.array.colors_tabs_array)
        setupAdapter()
        loadPlaces()
        showMap()
        AnalyticsTracker.getInstance().logEvent("SCREEN_BUSINESSESS")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back arrow closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
