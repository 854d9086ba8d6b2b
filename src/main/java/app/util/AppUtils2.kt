/*
 * Stateless helpers over SessionManager and PreferenceStore. Logout either keeps the stored
 * accounts for a biometric sign-in or wipes everything, and then relaunches the app in a cleared
 * task. Session checks read the login flag and the current token. The rest wraps geocoding,
 * formatting, hashing and device checks, and mostly turns null input into "--", "" or false.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.location.LocationManager
import android.text.Spanned
import android.util.Size
import android.view.View
import androidx.biometric.BiometricManager
import androidx.core.location.LocationManagerCompat
import androidx.core.text.HtmlCompat
import app.account.SessionManager
import com.android.consumerapp.model.Address
import com.android.consumerapp.model.AssetData
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.Geofence
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern

/**
 * Second utility object: session and logout steps, device checks, and formatting helpers shared by
 * screens and bindings.
 */
object AppUtils2 {

    @JvmField
    val instance = AppUtils2

    /** Fills the geofence's address lines from its centre; a failed or empty lookup leaves them. */
    fun geocodeGeofence(context: Context, geocoder: Geocoder, geofence: Geofence) {
        val center = geofence.getCenter() ?: return
        // IOException (no network or geocoding service) and IllegalArgumentException (latitude
        // outside ±90 or longitude outside ±180) are swallowed, which leaves the lines unchanged.
        try {
            // This getFromLocation overload is deprecated and blocks the calling thread until the
            // lookup ends.
            @Suppress("DEPRECATION")
            val address = geocoder.getFromLocation(center.latitude, center.longitude, 1)?.firstOrNull() ?: return
            geofence.addressLine1 = address.getAddressLine(0)
            geofence.addressLine2 = if (address.maxAddressLineIndex >= 1) address.getAddressLine(1) else null
        } catch (e: IOException) {
        } catch (e: IllegalArgumentException) {
        }
    }

    /** Line, city, state and postal code joined by ", "; "--" when all are missing. */
    fun formatAddress(address: Address?): String = AppUtils.joinAddressParts(address) ?: "--"

    /** For example "33.69943, -117.84352"; "--" without a position. */
    fun formatLatLng(latLng: LatLng?): String =
        if (latLng == null) "--" else String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude)

    /** Draws a view that need not be attached, at its measured size, into a new bitmap. */
    fun captureViewBitmap(view: View): Bitmap {
        // UNSPECIFIED in both directions lets the view take the size its content asks for.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        // Bitmap.createBitmap throws on a zero size, so an empty view still gets a 1×1 bitmap.
        val width = maxOf(view.measuredWidth, 1)
        val height = maxOf(view.measuredHeight, 1)
        // Layout must follow measure before draw, or children would be drawn at unset positions.
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun isLocationEnabled(context: Context?): Boolean {
        // A null context or a missing location service reports false.
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    fun isNetworkConnected(context: Context?): Boolean = AppUtils.isNetworkAvailable(context)

    /**
     * BIOMETRIC_WEAK accepts any enrolled class 2 or stronger sensor; no hardware, nothing
     * enrolled or a required security update all give false.
     */
    fun isBiometricAvailable(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Logs out and starts the app again from its launcher activity. Type 0 keeps the stored
     * accounts as a biometric session to sign back in with; any other type wipes the app's data.
     */
    fun logoutAndRestart(context: Context, type: Int) {
        if (type == 0) {
            val preferences = PreferenceStore(context)
            preferences.putBoolean("is_logged_in", false)
            preferences.putBoolean("is_biometric_session", true)
            // Only the in-memory account is cleared, so the stored accounts remain for the
            // biometric session flagged above.
            SessionManager.clearAccount()
        } else {
            resetAppData(context)
        }
        // Without a launch intent the logout still stands, but no restart happens.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // NEW_TASK is required when the context is not an activity; CLEAR_TASK removes every
        // screen of the old session from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /** Drops every stored account and preference, the biometric session included. */
    fun resetAppData(context: Context) {
        // Session data goes first, then every preference, including the login and biometric flags.
        SessionManager.destroy()
        PreferenceStore(context).clear()
    }

    /** Ends the in-memory session of a user who is not logged in; stored accounts stay. */
    fun resetSession(preferences: PreferenceStore, context: Context) {
        // Clears the expired flag before dropping the in-memory account.
        preferences.setSessionExpired(false)
        SessionManager.clearAccount()
    }

    /** Logged in with a current account whose token has not expired. */
    fun isSessionValid(preferences: PreferenceStore, context: Context): Boolean {
        val token = SessionManager.getInstance()?.getCurrentAccount()?.token
        // Short-circuiting means JwtDecoder only sees a non-empty token; a missing account or
        // token gives false.
        return preferences.getBoolean("is_logged_in") && !token.isNullOrEmpty() && !JwtDecoder.isExpired(token)
    }

    /** True when the app language had to change (and was stored); see AppUtils.updateAppLocaleChanged. */
    fun isLocaleUpdateRequired(preferences: PreferenceStore, context: Context): Boolean =
        AppUtils.updateAppLocaleChanged(preferences, context)

    /** Compares dotted version numbers part by part: "3.8.0" is less than "3.10". */
    fun isVersionLessThan(version: String?, other: String?): Boolean {
        // Null becomes "" and then [0]; parts that are not numbers, such as "8-beta", count as 0.
        val a = version.orEmpty().split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = other.orEmpty().split(".").map { it.trim().toIntOrNull() ?: 0 }
        // The shorter list is padded with zeros, so "3.8" and "3.8.0" are equal. Trace: "3.8.0"
        // against "3.10" ties at 3, then 8 < 10 gives true; equal versions fall through to false.
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    /** The whole input must match; null never does. */
    fun matchesRegex(regex: String, input: String?): Boolean =
        input != null && Pattern.compile(regex).matcher(input).matches()

    /** The first 8 hex digits of the value's SHA-256; "" for null. */
    fun sha256Prefix(value: String?): String {
        value ?: return ""
        // toByteArray encodes the text as UTF-8 before hashing.
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
        // Each byte becomes two lowercase hex digits, so the first 8 characters are the first 4
        // digest bytes.
        return digest.joinToString("") { "%02x".format(it) }.substring(0, 8)
    }

    fun formatPhoneNumber(phone: String?): String = PhoneNumbers.formatPhone(phone ?: "")

    /**
     * Null parses as empty text; legacy mode separates block elements such as paragraphs with
     * blank lines.
     */
    fun parseHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun getWindowSize(activity: Activity): Size {
        val metrics = activity.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    /** The asset's last known address. */
    fun getAssetLine1(asset: Asset?, context: Context): String = AppUtils.formatAddress(context, asset?.lastLocation)

    /** Colour, year, make and model, e.g. "Red 2020 Ford Focus". */
    fun getAssetLabel(asset: Asset?): String =
        AssetData().apply { setAssetData(asset?.make, asset?.model, asset?.year, asset?.color) }.getAssetData().trim()
}
