/*
 * Shows a read-only map snapshot of the locations in a parcelled MapSnapShotData. newInstance
 * stores the data in the fragment arguments, and onCreate reads it back. onViewCreated then asks
 * the child map fragment for its map. When the map is ready, onMapReady calls populateMap, which
 * adds one marker per location and fits the camera around them. All markers share one
 * GradientDrawable, which is resized, recoloured and rasterised with toBitmap before each
 * addMarker call, so each marker takes the drawable's state at that moment.
 */
package com.callador.goldstar.activity.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.callador.goldstar.R
import com.callador.goldstar.activity.model.MapSnapShotData

class MapSnapShotFragment : Fragment(), OnMapReadyCallback {
    private var mapFragment: SupportMapFragment? = null
    private var mapPopulated: Boolean = false

    private var googleMap: GoogleMap? = null
    private var mapData: MapSnapShotData? = null
    private var legendLabels: Array<String>? = null
    private var legendUnits: Array<String>? = null

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size. For a GradientDrawable that size comes from setSize,
     * and it must be positive, because createBitmap rejects zero or negative dimensions.
     */
    private fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // Bounds match the whole canvas, so the drawable fills the bitmap edge to edge.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    private fun loadMapFragment() {
        // The map is requested once per view; onMapReady arrives asynchronously.
        if (googleMap == null) {
            // The safe cast gives null if the layout's child is not a SupportMapFragment; then no
            // map is requested and onMapReady never runs.
            mapFragment =
                childFragmentManager.findFragmentById(R.id.deviceMapFragment) as? SupportMapFragment
            mapFragment?.getMapAsync(this)
        }
    }

    /**
     * The map_icon drawable must be a GradientDrawable, because the `as` cast throws otherwise.
     * The legend arrays are loaded into fields here.
     */
    private fun populateMap() {
        context?.let { ctx ->
            ContextCompat.getDrawable(ctx, R.drawable.map_icon)?.let { it as GradientDrawable }?.let {
                val builder = LatLngBounds.Builder()
                legendLabels = ctx.resources?.getStringArray(R.array.temp_legend_labels)
                legendUnits = ctx.resources?.getStringArray(R.array.temp_legend_units)

                // With no locations, no markers are added and the camera is not moved. This
                // matters because LatLngBounds.Builder.build throws when no point was included.
                if ((mapData?.location?.size ?: 0) > 0) {
                    for (i in 0 until (mapData?.location?.size ?: 0)) {
                        mapData?.let { mapData ->
                            if (mapData.circleSize > 0) {
                                it.setSize(
                                    mapData.circleSize,
                                    mapData.circleSize
                                )
                            }

                            // colorList is read at index i, so when it is not empty it needs at
                            // least as many entries as location. The fill colour inserts alpha 62
                            // after the '#', so for example "#1E88E5" becomes a fill of
                            // "#621E88E5".
                            val color = if (!mapData.colorList.isNullOrEmpty()) {
                                mapData.colorList?.get(i)
                            } else {
                                "#ffffff"
                            }
                            it.setStroke(8, Color.parseColor(color))

                            // Fill uses the stroke colour with a 0x62 alpha prefix
                            color?.replace("#", "#62")?.let { backgroundColor ->
                                it.setColor(Color.parseColor(backgroundColor))
                            } ?: run {
                                it.setColor(Color.parseColor("#62FFFFFF"))
                            }

                            // The marker position is null when the map is not set, and such points
                            // are left out of the bounds.
                            val marker = googleMap?.addMarker(
                                MarkerOptions()
                                    .position(
                                        LatLng(
                                            mapData.location?.get(i)?.lat ?: 0.0,
                                            mapData.location?.get(i)?.lng ?: 0.0
                                        )
                                    )
                                    .icon(BitmapDescriptorFactory.fromBitmap(toBitmap(it))).anchor(0.5f, 0.4f)
                            )?.position
                            if (marker != null) {
                                builder.include(marker)
                            }
                        }
                        BitmapFactory.decodeResource(
                            context?.resources,
                            R.drawable.map_icon
                        )
                    }
                    val bounds = builder.build()

                    // These are the display's full width and height in pixels. The padding is 15%
                    // of the width; for example, a width of 1080 gives 162.
                    val widthDp = resources.displayMetrics.widthPixels
                    val heightDp = resources.displayMetrics.heightPixels
                    val newBounds =
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            widthDp,
                            heightDp,
                            (widthDp * .15).toInt()
                        )

                    googleMap?.animateCamera(newBounds)
                    // Caps the zoom level, so a single location or tightly clustered points do not
                    // zoom in past 14.
                    googleMap?.setMaxZoomPreference(14F)
                    googleMap?.uiSettings?.setAllGesturesEnabled(false)
                    // Returning true consumes the tap, so the map's default marker-click handling
                    // does not run.
                    googleMap?.setOnMarkerClickListener { marker ->
                        return@setOnMarkerClickListener true
                    }
                }
            }
        }
        // This is set even when the context or drawable was missing and nothing was drawn.
        mapPopulated = true
    }

    /**
     * mapData must already be set by onCreate, because populateMap reads it straight away.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        googleMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
        googleMap.uiSettings.setMapToolbarEnabled(false)
        googleMap.uiSettings.setCompassEnabled(false)

        populateMap()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
          // From API 33 the typed getParcelable is used; older versions use the untyped call with
          // a safe cast, which yields null on a type mismatch.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               mapData =  it.getParcelable(
                  MAP_DATA_KEY,
                   MapSnapShotData ::class.java
                )
          }else {
              mapData =  it.getParcelable(
                  MAP_DATA_KEY) as? MapSnapShotData
          }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.map_snapshot_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the map makes loadMapFragment request it again for a recreated view, since it
        // only requests the map while googleMap is null.
        googleMap = null
        loadMapFragment()
    }

    companion object {
        fun newInstance(
            mapData: MapSnapShotData,
        ): MapSnapShotFragment {
            val fragment = MapSnapShotFragment().also {
                val args = Bundle()
                // The data is stored only when location is non-null. Otherwise the arguments stay
                // empty, mapData stays null, and populateMap adds no markers.
                mapData.location?.let { 
                  args.putParcelable(MAP_DATA_KEY, mapData)
                }
                it.arguments = args
            }
            return fragment
        }

        /**
         * This key is shared by newInstance when writing the arguments and by onCreate when
         * reading them.
         */
        private const val MAP_DATA_KEY = "MAP_SNAPSHOT_DATA"
    }
}
