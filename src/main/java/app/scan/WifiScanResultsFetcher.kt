/*
 * Returns the Wi-Fi manager's scan results only when both the fine location and Wi-Fi state
 * permissions are granted, and an empty list otherwise.
 */
package app.scan

import android.Manifest
import android.net.wifi.ScanResult
import app.wifi.WifiManagerProvider

/** Pobiera listę wyników skanowania Wi‑Fi bezpiecznie. */
class WifiScanResultsFetcher(
    private val scanner: ScanContext
) {
    suspend operator fun invoke(): List<ScanResult> {
        val hasPermission = PermissionChecker.hasPermission(
            scanner.context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) && PermissionChecker.hasPermission(
            scanner.context,
            Manifest.permission.ACCESS_WIFI_STATE
        )
        if (!hasPermission) return emptyList()
        return runCatching {
            // A null manager, null results or any exception also give an empty list.
            WifiManagerProvider.get(scanner.context)?.scanResults
        }.getOrNull() ?: emptyList()
    }
}
