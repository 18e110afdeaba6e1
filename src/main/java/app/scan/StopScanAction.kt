/*
 * Stops the BLE scan registered with the given callback. A null scanner does nothing.
 */
package app.scan

import android.bluetooth.le.BluetoothLeScanner

/**
 * Klasa do zatrzymania skanowania
 */
class StopScanAction(
    private val scanner: BluetoothLeScanner?,
    private val callback: BleScanCallback
) {
    operator fun invoke() {
        scanner?.stopScan(callback)
    }
}
