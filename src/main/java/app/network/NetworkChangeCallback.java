/*
 * Relays platform connectivity callbacks to a shared NetworkCallbackHolder, which supplies a
 * scope, a monitor provider and a state object. A change in a network's capabilities hands the
 * monitor to the scope's handle method, and losing a network hands it the stored state instead.
 * Other callbacks keep the platform's default empty behaviour.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.base.AbstractBaseProvider;
import lanremex.BaseNetworkState;
import lanremex.NetworkCallbackHolder;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkCallbackHolder state;

    public NetworkChangeCallback(NetworkCallbackHolder networkCallbackHolder) {
        this.state = networkCallbackHolder;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        NetworkCallbackHolder networkCallbackHolder = this.state;
        AbstractBaseProvider provider = networkCallbackHolder.monitor;
        networkCallbackHolder.scope.handle(provider);
    }

    @Override
    public final void onLost(Network network) {
        NetworkCallbackHolder networkCallbackHolder = this.state;
        BaseNetworkState lostState = networkCallbackHolder.state;
        networkCallbackHolder.scope.handle(lostState);
    }
}
