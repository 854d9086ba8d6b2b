/*
 * Asks ConnectivityUtil for the active network and reports whether it is connected.
 */
package app.network

import android.content.Context
import app.connectivity.ConnectivityUtil

open class NetworkConnectivity(private val context: Context) {

    open fun isNetworkConnected(): Boolean? {
        val networkInfo = ConnectivityUtil.activeNetworkInfo(context)
        // The result is null, not false, when no active network info is available.
        return networkInfo?.isConnected
    }
}
