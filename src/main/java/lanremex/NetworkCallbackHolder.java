/*
 * Bundles a producer scope with a provider and a state taken from a Pair, and exposes a
 * NetworkChangeCallback built around this holder.
 */
package lanremex;

import android.net.ConnectivityManager;

import kotlin.Pair;

import app.base.AbstractBaseProvider;
import app.database.NetworkCallbackProvider;
import app.network.NetworkChangeCallback;

public final class NetworkCallbackHolder implements NetworkCallbackProvider {

    public final ni.r_2 scope;
    public final AbstractBaseProvider monitor;
    public final BaseNetworkState state;
    public final NetworkChangeCallback callback;

    public NetworkCallbackHolder(Pair pair, ni.r_2 producerScope) {
        this.scope = producerScope;
        // The Pair must hold an AbstractBaseProvider first and a BaseNetworkState second, or these
        // casts throw ClassCastException.
        this.monitor = (AbstractBaseProvider) pair.getFirst();
        this.state = (BaseNetworkState) pair.getSecond();
        // Created last so every field is set before this holder is handed to the callback.
        this.callback = new NetworkChangeCallback(this);
    }

    @Override
    public final ConnectivityManager.NetworkCallback getNetworkCallback() {
        return this.callback;
    }
}
