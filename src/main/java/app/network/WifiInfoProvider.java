/*
 * Fetches the Wi-Fi service once from the application context and returns its current connection
 * info, or null when that service was unavailable.
 */
package app.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiInfoProvider {
    public final WifiManager wifiManager;

    public WifiInfoProvider(Context context) {

        Object constructor_impl = null;
        // Any exception, or a service of another type, leaves wifiManager null instead of failing
        // construction.
        try {
            Object systemService = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            constructor_impl = systemService instanceof WifiManager ? (WifiManager) systemService : null;
        } catch (Throwable th) {
            constructor_impl = null;
        }

        wifiManager = (WifiManager) constructor_impl;
    }

    public final WifiInfo getWifiInfo() {
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }
}
