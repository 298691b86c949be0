/*
 * Reports whether the device has a connection right now, by checking the transports of the
 * currently active network. Only Wi-Fi, cellular and Ethernet count, so any other transport reads
 * as not connected.
 */
package online.drasavel.sdk.utils.internet

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {

    /**
     * True when the active network runs over Wi-Fi, mobile data or Ethernet.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or null capabilities when the network drops between the two calls,
        // both give false. Only the transport is checked, not whether the network actually reaches
        // the internet.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
