package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import android.util.SparseArray
import com.android.consumerapp.R
import com.android.consumerapp.model.Address
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.trip.places.Place
import com.android.consumerapp.model.trip.places.PlacesData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.model.Event
import geo.GeoDistance
import java.text.DecimalFormat
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

object AppUtils {

    @JvmStatic
    fun styleSnackbar(context: Context?, snackBar: Snackbar) {
        // Throws if context is null. maxLines is raised so longer messages are not cut short.
        snackBar.setBackgroundTint(ContextCompat.getColor(context!!, R.color.black87p))
        val sbTextView = snackBar.view.findViewById<View>(R.id.snackbar_text) as TextView
        sbTextView.setTextColor(ContextCompat.getColor(context, R.color.whitePrimary))
        sbTextView.maxLines = 4
    }

    private fun appendAddressPart(address: StringBuilder, addrPart: String) {
        // The ", " separator is added only once the builder holds non-whitespace text, so the
        // first part is never preceded by a comma.
        if (!TextUtils.isEmpty(addrPart)) {
            address.append(
                if (TextUtils.isEmpty(address.toString().trim { it <= ' ' }))
                    addrPart
                else
                    ", $addrPart"
            )
        }
    }

    /**
     * Checks if the value is present in the ConcurrentHashMap values.
     *
     * @return true if present else false.
     */
    private fun containsMarkerValue(
        map: ConcurrentHashMap<String, Any>,
        value: String,
    ): Boolean {
        // ConcurrentHashMap.containsValue scans every entry, so each call costs time in proportion
        // to the map's size.
        return map.containsValue(value)
    }

    /**
     * Sorts the places of each city
     * @param placesData data collected from places request
     * @return places data with the places of each city sorted
     */
    fun sortPlacesByCity(placesData: PlacesData): PlacesData {
        val placesByCity =
            HashMap<String, ArrayList<Place>>()
        val placesByCities =
            placesData.placesByCities
        // An empty map leaves placesData untouched. Otherwise, cities whose list is null or empty
        // are dropped from the new map.
        if (placesByCities.size > 0) {
            for (placeCity in placesByCities.keys) {
                val places = placesByCities[placeCity]
                if (places != null && places.size > 0) {
                    // Sorts the existing list in place, so the caller's list object is reordered
                    // too.
                    Collections.sort(
                        places,
                        PlaceAddressComparator()
                    )
                    placesByCity[placeCity] = places
                }
            }
            placesData.placesByCities = placesByCity
        }
        return placesData
    }

    /**
     * Updates language for the app to any selected language currently available
     * if the language chosen does not match the current language.
     */
    fun updateAppLocale(
        preferenceStore: PreferenceStore,
        context: Context,
    ) {
        val savedLang = preferenceStore.getString("app_locale")
        var currentLang = Locale.getDefault().language
        // Any default language other than lang_en is replaced by lang_default before comparing, so
        // the saved value only ever holds one of those two.
        if (!(currentLang.contentEquals(context.getString(R.string.lang_en)) || currentLang.contentEquals(context.getString(R.string.lang_en)))) {
            currentLang = context.getString(R.string.lang_default)
        }
        if (savedLang.isNotEmpty()) {
            // Passing the saved code through Locale puts it in the same form as Locale.language,
            // so the two compare alike.
            val savedLangType = Locale(savedLang).language
            if (currentLang.contentEquals(savedLangType)) {
                return
            }
        }
        val locale = Locale(currentLang)
        val config = context.resources.configuration
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        preferenceStore.putString(
            "app_locale",
            currentLang
        )
    }

    /**
     * Open browser with given url
     * @param context current context
     * @param url url to open in web
     */
    fun openUrl(context: Context, url: String) {
        if (url.isNotBlank()) {
            val addPrefix = if (!url.startsWith("http://") && !url.startsWith("https://")) {
                "http://${url}"
            } else {
                url
            }
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(addPrefix)))
        }
    }

    /**
     * Copies the values into a list
     * @return list of the values, or null if none were given
     */
    fun copyToList(values: SparseArray<*>?): List<Any?>? {
        // Null gives null and an empty array gives an empty list. Values keep their index order.
        if (values == null) {
            return null
        }
        val list = ArrayList<Any?>(values.size())
        for (i in 0 until values.size()) {
            list.add(values.valueAt(i))
        }
        return list
    }

    /**
     * Load resource based image into imageview
     * @param id resource id for image
     * @param imageView view to load image
     */
    fun loadImage(id: Int, imageView: AppCompatImageView?) {
        // Does nothing when the view is null or has no context.
        if (imageView != null) {
            imageView.context?.let {
                Glide.with(it)
                    .load(id)
                    .apply(RequestOptions())
                    .into(imageView)
            }
        }
    }

    /**
     * Convert dp to px for current device
     * @param dp dp value
     * @param context current context
     */
    fun dpToPx(dp: Float, context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // DENSITY_DEFAULT is 160, so 16dp at 480 dpi gives 16 * 3 = 48px. The fraction is cut off,
        // not rounded.
        val px = dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        return px.toInt()
    }

    /**
     * Computes miles from meters
     * @param meters distance in meters to be converted to miles
     * @return miles converted from meters
     */
    fun metersToMiles(meters: Double): Double {
        // 1609.344 meters gives about 1.0 mile.
        return meters * 0.00062137119
    }

    /**
     * Checks if latlng position is already used, and finds new unused position
     * incrementally away from the center of latlng
     * @param mMarkerLocationMap keys and positions for places map
     * @param lat center latitude for check
     * @param lng center longitude for check
     * @return latlng position that is unused
     */
    fun findUnusedLatLng(
        mMarkerLocationMap: ConcurrentHashMap<String, Any>,
        lat: Double,
        lng: Double,
    ): Array<String?> {
        val newArr = arrayOfNulls<String>(2)
        // Tries the centre first, then step i up on both axes, then step i down, for i up to 10:
        // 21 candidates in all. If every one is taken, both entries stay null, so callers must
        // handle nulls.
        for (i in 0..10) {

            // Int times Float gives a Float, so each step is the Float nearest 0.000009 times i,
            // not the exact decimal. The Double sum's toString is what gets matched and stored.
            val tmpLat: Double = lat + i * 0.000009f
            val tmpLng: Double = lng + i * 0.000009f
            // Matching is on the exact "lat,lng" text made from Double.toString, so values in the
            // map must be written the same way or a taken spot will look free.
            if (!containsMarkerValue(
                    mMarkerLocationMap,
                    "$tmpLat,$tmpLng"
                )
            ) {
                newArr[0] = tmpLat.toString()
                newArr[1] = tmpLng.toString()
                break
            } else if (i != 0) {
                val checkLat: Double = lat - i * 0.000009f
                val checkLng: Double = lng - i * 0.000009f
                if (!containsMarkerValue(
                        mMarkerLocationMap,
                        "$checkLat,$checkLng"
                    )
                ) {
                    newArr[0] = checkLat.toString()
                    newArr[1] = checkLng.toString()
                    break
                }
            }
        }
        return newArr
    }

    /**
     * Formats given phone number
     * @param phoneNumber phone number to be formatted
     * @return formatted phone number e.g. (000) 000-0000
     */
    fun formatPhone(phoneNumber: String): String {
        var phone = phoneNumber
        var phoneDigits = ""
        val regex = Regex("\\W")
        phoneDigits = regex.replace(phoneNumber, "")
        // Reformats only when the whole input is exactly ten digits, e.g. "5551234567" becomes
        // "(555) 123-4567". Input with separators or any other length comes back unchanged.
        if (phoneDigits.length == 10 && Pattern.compile("^[0-9]+$")
                .matcher(phoneNumber).matches()
        ) {
            phone = String.format(
                "(%s) %s-%s",
                phoneDigits.substring(0, 3), phoneDigits.substring(3, 6),
                phoneDigits.substring(6, 10)
            )
        }
        return phone
    }

    /**
     * Generates UUID
     *@return UUID value
     */
    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Validates that location and address exists for given
     * location then formats the address for use
     * @param context current context
     * @param location location for which the address value is required
     * @return formatted address value
     */
    fun formatAddress(context: Context, location: Location?): String {
        // Returns "--" when the location or its address is null, and also when every part is null
        // or empty.
        val address = location?.address ?: return "--"
        val addressSb = StringBuilder()
        if (location.address?.line1 != null) {
            appendAddressPart(
                addressSb,
                location.address?.line1!!
            )
        }
        if (location.address?.city != null) {
            appendAddressPart(
                addressSb,
                location.address?.city!!
            )
        }
        if (location.address?.stateOrProvince != null) {
            appendAddressPart(
                addressSb,
                location.address?.stateOrProvince!!
            )
        }
        if (location.address?.postalCode != null) {
            appendAddressPart(
                addressSb,
                location.address?.postalCode!!
            )
        }
        return if (addressSb.toString().trim { it <= ' ' }.isNotEmpty()) {
            addressSb.toString()
        } else {
            "--"
        }
    }

    /**
     * Formats address for the given location object
     *
     * @return address as a street address or "--" if none is provided
     */
    fun formatLocationAddress(location: Location?): String {
        location?.address ?: return "--"
        return joinAddressParts(location.address) ?: "--"
    }

    /**
     * Creates address string from given parts
     *
     * @param addressData address data
     * @return joined location for address
     */
    fun joinAddressParts(addressData: Address?): String? {
        // A null addressData yields null, because every part counts as empty.
        val address = StringBuilder()

        //add first line
        if (!TextUtils.isEmpty(addressData?.line1)) {
            address.append(addressData?.line1)
        }

        //add city
        if (!TextUtils.isEmpty(addressData?.city)) {
            address.append(
                if (TextUtils.isEmpty(address))
                    addressData?.city
                else
                    ", ${addressData?.city}"
            )
        }
        //add state/province
        if (!TextUtils.isEmpty(addressData?.stateOrProvince)) {
            address.append(
                if (TextUtils.isEmpty(address))
                    addressData?.stateOrProvince
                else
                    ", ${addressData?.stateOrProvince}"
            )
        }
        //add postal code
        if (!TextUtils.isEmpty(addressData?.postalCode)) {
            address.append(
                if (TextUtils.isEmpty(address))
                    addressData?.postalCode
                else
                    ", ${addressData?.postalCode}"
            )
        }
        // Null rather than an empty string, so callers can supply their own fallback with ?:.
        return if (address.toString().trim { it <= ' ' }.isNotEmpty())
            address.toString()
        else
            null
    }

    /**
     * Converts drawable to bitmap descriptor for map marker
     *
     * @param drawableId id to be converted into a Bitmap descriptor
     * @return bitmap descriptor representation for drawable
     */
    fun drawableToBitmapDescriptor(
        context: Context?,
        drawableId: Int,
    ): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context!!, drawableId)!!
        val height = drawable.intrinsicHeight
        val width = drawable.intrinsicWidth
        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        // createBitmap throws when the intrinsic width or height is not positive, as with
        // drawables that have no intrinsic size.
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Calculate distance in miles between two events
     *
     * @param start first event
     * @param end second event
     * @return distance between the two events in miles
     */
    fun distanceBetweenEvents(start: Event, end: Event): Double {
        // Any missing coordinate yields 0.0, the same result as two identical points. The ?: 0.0
        // fallbacks below only satisfy the nullable types.
        return if (start.location.lat != null && start.location.lng != null &&
            end.location.lat != null && end.location.lng != null
        ) {
            metersToMiles(
                computeDistance(
                    LatLng(start.location.lat ?: 0.0, start.location.lng ?: 0.0),
                    LatLng(end.location.lat ?: 0.0, end.location.lng ?: 0.0)
                )
            )
        } else 0.0
    }

    /**
     * Calculates difference formatted values then returns difference
     *
     * @param startValue first value
     * @param endValue second value
     * @return formatted difference of values
     */
    fun formatDifference(startValue: Double?, endValue: Double?): String {
        return if (startValue == null && endValue == null) "" else {
            // When only one side is present, that value is returned as is, without the one-decimal
            // formatting, rather than as a difference.
            if (startValue == null && endValue != null) {
                endValue.toString()
            } else if (startValue != null && endValue == null) {
                startValue.toString()
            } else {
                // DecimalFormat uses the default locale, so the separator can be a comma. For
                // example, 10.0 and 12.46 give "2.5", or "2,5" under a comma locale.
                val df = DecimalFormat("0.0")
                df.format(endValue!! - startValue!!)
            }
        }
    }

    /**
     * Retrieves difference between two values
     *
     * @param startValue first value
     * @param endValue second value
     * @return difference between values
     */
    fun differenceOf(startValue: Double?, endValue: Double?): Double {
        // As in formatDifference, a single present value is returned as is, and both missing gives
        // 0.0.
        return if (startValue == null && endValue == null) {
            0.0
        } else if (startValue == null && endValue != null) {
            endValue
        } else if (startValue != null && endValue == null) {
            startValue
        } else {
            endValue!! - startValue!!
        }
    }

    /**
     * Calculates distance between start and end in meters
     *
     * @param start starting location
     * @param end destination location
     * @return distance between start and end in meters
     */
    fun computeDistance(start: LatLng?, end: LatLng?): Double {
        if (start != null && end != null) {
            return GeoDistance.distance(start, end)
        }
        return 0.0
    }

    /**
     * Hides the keyboard and resets soft input mode after finding view with current focus
     * @param activity current activity
     */
    fun hideKeyboardAndResetMode(activity: Activity) {
        hideKeyboardForView(activity, activity.currentFocus)
        //keep the soft input hidden
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * Hides the keyboard for the given view
     * @param activity current activity
     * @param view view that has the current focus to be hidden
     */
    fun hideKeyboardForView(activity: Activity, view: View?) {
        val inputMethodManager: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null && view.windowToken != null)
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Hides keyboard if there is a view with current focus from activity
     * @param activity current activity
     */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus
        if (view != null) {
            val inputMethodManager: InputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags of 0 hide the keyboard however it was shown.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Checks if there is a network or if network is connecting
     * @param context current context to get connectivity service
     * @return Boolean true if network is active or is connecting already,
     *         otherwise false
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A connecting network counts as available, so a request made right after can still fail.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    /**
     * Checks if android api is greater or equal to Pie or not
     * @return Boolean true if greater or equal to Pie, otherwise false
     */
    fun isPieOrNewer(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    /**
     * Starts intent to use Dial feature on devices for the given number
     * @param number string value for the phone number to dial
     */
    fun dialNumber(context: Context, number: String) {
        val phoneNumber = Intent(Intent.ACTION_DIAL)
        // \W strips every non-word character, including a leading "+", so "(555) 123-4567" dials
        // as "5551234567". ACTION_DIAL only opens the dialer and does not place the call.
        phoneNumber.data = Uri.parse("tel:${Regex("\\W").replace(number, "")}")
        context.startActivity(phoneNumber)
    }

    /**
     * Updates language for the app to any selected language currently available
     * if the language chosen does not match the current language.
     *
     * @return boolean
     *         `true` if the locale was updated, `false` otherwise.
     */
    fun updateAppLocaleChanged(
        preferenceStore: PreferenceStore,
        context: Context,
    ): Boolean {

        // Same steps as updateAppLocale; the return value tells the caller whether a new language
        // was stored.
        val savedLang = preferenceStore.getString("app_locale")
        var currentLang = Locale.getDefault().language
        if (!(currentLang.contentEquals(context.getString(R.string.lang_en)) || currentLang.contentEquals(context.getString(R.string.lang_en)))) {
            currentLang = context.getString(R.string.lang_default)
        }
        if (savedLang.isNotEmpty()) {
            val savedLangType = Locale(savedLang).language
            if (currentLang.contentEquals(savedLangType)) {
                // Returns false only when a saved language exists and matches, so the first run
                // with nothing saved always returns true.
                return false
            }
        }
        val locale = Locale(currentLang)
        val config: Configuration = context.resources.configuration
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        preferenceStore.putString(
            "app_locale",
            currentLang
        )
        return true
    }

    /**
     * Shows keyboard if there is a view with current focus from activity
     * @param activity current activity
     */
    fun showKeyboard(activity: Activity) {
        val view = activity.currentFocus
        val inputMethodManager: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null && view.windowToken != null)
            // Needs a window token; a focused view that is not yet attached gets no keyboard.
            inputMethodManager.showSoftInput(view, 0)
    }

    /**
     * Compass direction points: N, NE, E, SE, S, SW, W, NW, N
     */
    private val COMPASS_POINTS = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW", "N")
}
