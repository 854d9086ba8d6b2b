/*
 * Models a named geofence whose area is given by two corner points, and turns that area into
 * objects on a GoogleMap. The midpoint of the two points serves as the center, and half their
 * great-circle distance is the distance used to place square corners at diagonal headings.
 * Drawing, updating and bounding all derive from that same pair of points. Equality and hashing go
 * through the center, so geofences with the same points compare equal whatever their id or name.
 * Parcel writing and reading must keep one field order, with an int flag before the optional
 * shape.
 */
package com.callador.goldstar.model

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import com.google.maps.android.SphericalUtil

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions

import com.callador.goldstar.R

import kotlin.math.sqrt

import app.util.DateTimeUtils

data class Geofence(
    var id: String? = null,
    var name: String? = null,
    var shape: ShapeModel? = ShapeModel(),
    var addressLine1: String? = null,
    var addressLine2: String? = null,
) : Parcelable, Cloneable {
    /**
     * Returns the center as "lat,lng" text, or the empty string when any corner coordinate is
     * missing; equals compares these strings.
     */
    private fun getSignature(): String {
        if (getCenter() == null) {
            return ""
        }

        val center = getCenter()!!
        return "${center.latitude},${center.longitude}"
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same ShapeModel instance.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    // Picks the first "Geofence <date> (n)" name that no geofence in the list uses yet.
    fun constructNameForNewGeofence(geofences: MutableList<Geofence>?): String {
        val todayMonthDay = DateTimeUtils.getTodayMonthDay()

        val defaultNewName = "Geofence $todayMonthDay (1)"

        geofences?.let {
            val start = 1
            val end = geofences.size + 1

            // Checks suffixes 1 through size+1; n geofences can use at most n of these names, so
            // one is always free. Example: a list of two named (1) and (2) gives i = 3, which is
            // returned, and an empty list gives end = 1 and returns (1).
            for (i in start..end) {
                val defaultName = "Geofence $todayMonthDay ($i)"

                val exists = geofences.any { it.name == defaultName }

                if (!exists || i == end) {
                    return defaultName
                }
            }
        }

        // Reached only when the list is null, since a non-null list always returns inside the
        // loop.
        return defaultNewName
    }

    /**
     * Draws the rectangle as a clickable four-corner polygon and returns it, or null when there is
     * no map or the type is not RECTANGLE in any letter case; a missing coordinate makes getCenter
     * null and the !! below throws unless isSupported holds.
     */
    fun drawRectangleGeofence(context: Context, googleMap: GoogleMap?): Polygon? {
        if (googleMap == null) {
            return null
        }

        // A null type becomes the text "null" here, which never matches.
        if ("${shape?.type}".equals("RECTANGLE", ignoreCase = true)) {
            val severStorageLatLng = getCenter()

            val severStorageLatLngCorner1 = LatLng(
                shape?.point1?.lat ?: 0.0,
                shape?.point1?.lng ?: 0.0,
            )

            val severStorageLatLngCorner2 = LatLng(
                shape?.point2?.lat ?: 0.0,
                shape?.point2?.lng ?: 0.0,
            )


            // Half the diagonal between the two points; offsetting the center by this at the four
            // diagonal headings gives a square whose diagonal equals the points' distance, so
            // points 1000 m apart give 500 m offsets.
            val radiusHalf = SphericalUtil.computeDistanceBetween(severStorageLatLngCorner1, severStorageLatLngCorner2) / 2
            var headings = ArrayList<Double>()

            // Corners lie at 45, 135, 225 and 315 degrees from the center.
            var heading = 45
            repeat(4){
                headings.add(heading.toDouble())
                heading += 90
            }

            var latLngList = ArrayList<LatLng>()

            headings.forEach {
                latLngList.add(
                    SphericalUtil.computeOffset(
                        severStorageLatLng!!,
                        radiusHalf,
                        it)
                )
            }

            val polygonOptions = PolygonOptions()
            polygonOptions.addAll(latLngList)

            polygonOptions.clickable(true)
            val polygonFillColorId = R.color.polygon_fill_color
            polygonOptions.fillColor(ContextCompat.getColor(context, polygonFillColorId))

            // Converts 3 dp to pixels, so a density of 2.0 gives a 6 px stroke.
            val scale = context.resources.displayMetrics.density
            val POLYGON_STROKE_WIDTH_PX = 3 * scale
            polygonOptions.strokeWidth(POLYGON_STROKE_WIDTH_PX)

            val polygonStrokeColorId = R.color.polygon_stroke_color
            polygonOptions.strokeColor(ContextCompat.getColor(context, polygonStrokeColorId))

            // Draws the polygon above overlays left at the default z-index of 0.
            polygonOptions.zIndex(1.0f)

            return googleMap.addPolygon(polygonOptions)
        }

        return null
    }

    /**
     * True only for a RECTANGLE type with all four corner coordinates set; any other type is
     * reported as unsupported.
     */
    fun isSupported(): Boolean {
        if ("${shape?.type}".equals("RECTANGLE", ignoreCase = true)) {
            return (
                shape?.point1?.lat != null &&
                shape?.point1?.lng != null &&
                shape?.point2?.lat != null &&
                shape?.point2?.lng != null)
        }

        return false
    }

    /**
     * Averages the two points' degrees, so (10, 20) and (12, 24) give (11, 22); returns null when
     * a coordinate is missing, while a null shape passes the check and yields (0, 0).
     */
    fun getCenter(): LatLng? {
        if (shape != null &&
            (shape?.point1?.lat == null ||
            shape?.point1?.lng == null ||
            shape?.point2?.lat== null ||
            shape?.point2?.lng == null)) {
            return null
        }

        val latitude = ((shape?.point1?.lat ?: 0.0) + (shape?.point2?.lat ?: 0.0)) / 2
        val longitude = ((shape?.point1?.lng ?: 0.0) + (shape?.point2?.lng ?: 0.0)) / 2
        return LatLng(latitude, longitude)
    }

    /**
     * Side length in metres of the square drawn on the map, the diagonal divided by √2, so points
     * 1000 m apart give about 707.1 m; 0.0 when the shape or any coordinate is missing.
     */
    fun getWidth(): Double {
        if (shape == null ||
            shape?.point1?.lat== null ||
            shape?.point1?.lng == null ||
            shape?.point2?.lat == null ||
            shape?.point2?.lng == null
        ) {
            return 0.0
        }

        val point1 = LatLng(
            shape?.point1?.lat ?: 0.0,
            shape?.point1?.lng ?: 0.0,
        )

        val point2 = LatLng(
            shape?.point2?.lat ?: 0.0,
            shape?.point2?.lng ?: 0.0,
        )

        val distance = SphericalUtil.computeDistanceBetween(point1, point2)

        return distance / sqrt(2.0)
    }

    /**
     * Builds bounds from the points due north, east, south and west of the center at half the
     * diagonal; the drawn square's corners lie at diagonal headings at that same distance, so
     * these bounds enclose it. Null without a map, shape or either point.
     */
    fun getLatLngBoundsRectangle(googleMap: GoogleMap?): LatLngBounds? {
        if (googleMap == null ||
            shape == null ||
            shape?.point1 == null ||
            shape?.point2 == null) {
            return null
        }

        val severStorageLatLngCenter = LatLng(
            ((shape?.point1?.lat ?: 0.0) + (shape?.point2?.lat ?: 0.0)) / 2,
            ((shape?.point1?.lng ?: 0.0) + (shape?.point2?.lng ?: 0.0)) / 2
        )

        val severStorageLatLngCorner1 = LatLng(
            shape?.point1?.lat ?: 0.0,
            shape?.point1?.lng ?: 0.0,
        )

        val severStorageLatLngCorner2 = LatLng(
            shape?.point2?.lat ?: 0.0,
            shape?.point2?.lng ?: 0.0,
        )

        val radiusHalf = SphericalUtil.computeDistanceBetween(severStorageLatLngCorner1, severStorageLatLngCorner2) / 2

        val latLngBoundsBuilder = LatLngBounds.Builder()
        latLngBoundsBuilder
            .include(
                SphericalUtil.computeOffset(
                    severStorageLatLngCenter,
                    radiusHalf,
                    0.0)
            )
            .include(
                SphericalUtil.computeOffset(
                    severStorageLatLngCenter,
                    radiusHalf,
                    90.0)
            )
            .include(
                SphericalUtil.computeOffset(
                    severStorageLatLngCenter,
                    radiusHalf,
                    180.0)
            )
            .include(
                SphericalUtil.computeOffset(
                    severStorageLatLngCenter,
                    radiusHalf,
                    270.0)
            )
            .build()

        return latLngBoundsBuilder.build()
    }

    /**
     * Moves an existing polygon to the current corners with the same computation as
     * drawRectangleGeofence, leaving its styling as it was; does nothing without a map or for a
     * type other than RECTANGLE.
     */
    fun updateRectangleGeofence(googleMap: GoogleMap?, polygon: Polygon) {
        if (googleMap == null) {
            return
        }

        if ("${shape?.type}".equals("RECTANGLE", ignoreCase = true)) {
            val severStorageLatLng = getCenter()

            val severStorageLatLngCorner1 = LatLng(
                shape?.point1?.lat ?: 0.0,
                shape?.point1?.lng ?: 0.0,
            )

            val severStorageLatLngCorner2 = LatLng(
                shape?.point2?.lat ?: 0.0,
                shape?.point2?.lng ?: 0.0,
            )


            val radiusHalf = SphericalUtil.computeDistanceBetween(severStorageLatLngCorner1, severStorageLatLngCorner2) / 2
            var headings = ArrayList<Double>()

            // Corners lie at 45, 135, 225 and 315 degrees from the center.
            var heading = 45
            repeat(4){
                headings.add(heading.toDouble())
                heading += 90
            }

            var latLngList = ArrayList<LatLng>()

            headings.forEach {
                latLngList.add(
                    SphericalUtil.computeOffset(
                        severStorageLatLng!!,
                        radiusHalf,
                        it)
                )
            }

            polygon.setPoints(latLngList)
        }
    }

    /**
     * Sums the center's whole-degree parts, so geofences equal by signature always share a hash,
     * and every geofence without a center hashes to 0. Example: center (11.7, 22.4) gives 11 + 22
     * = 33.
     */
    override fun hashCode(): Int {
        if (getCenter() == null) {
            return 0
        }

        val center = getCenter()!!
        return  center.latitude.toInt() + center.longitude.toInt()
    }

    /**
     * Compares only center signatures, so id, name and addresses are ignored and any two geofences
     * without a center are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Geofence) {
            return this.getSignature() == other.getSignature()
        }

        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The 0 or 1 tells the reader whether shape data follows; fields must stay in the order
     * createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (shape == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shape?.writeToParcel(parcel, flags)
        }
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
    }

    companion object CREATOR : Parcelable.Creator<Geofence> {
        override fun createFromParcel(parcel: Parcel): Geofence {
            // Arguments are evaluated in order, matching the write order: id, name, flag and
            // shape, then both address lines.
            return Geofence(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    ShapeModel.createFromParcel(parcel)
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Geofence?> {
            return arrayOfNulls(size)
        }
    }
}
