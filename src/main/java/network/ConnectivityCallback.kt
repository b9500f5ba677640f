/*
 * Forwards network up and down events to ViewModelProviderImpl.onConnectivityChange, passing the
 * observer, the network, and true when it is available or false when it is lost.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import app.dispatch3.ViewModelProviderImpl

/**
 * Tells a network observer (a ViewModelProviderImpl of kind 17) when a network comes up or goes
 * away.
 */
class ConnectivityCallback(private val observer: ViewModelProviderImpl, private val kind: Int) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        ViewModelProviderImpl.onConnectivityChange(observer, network, true)
    }

    override fun onLost(network: Network) {
        ViewModelProviderImpl.onConnectivityChange(observer, network, false)
    }
}
