/*
 * Single-method contract for handing out a ConnectivityManager.NetworkCallback.
 */
package app.database;

import android.net.ConnectivityManager;

public interface NetworkCallbackProvider {
    ConnectivityManager.NetworkCallback getNetworkCallback();
}
