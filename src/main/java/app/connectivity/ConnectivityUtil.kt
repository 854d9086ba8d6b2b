/*
 * Returns the active network's info, or null when none is active or the service isn't a
 * ConnectivityManager.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object ConnectivityUtil {
    @Suppress("DEPRECATION")
    fun activeNetworkInfo(context: Context): NetworkInfo? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
}
