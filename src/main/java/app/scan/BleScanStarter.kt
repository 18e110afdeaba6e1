/*
 * Starts a Bluetooth LE scan whose callback pushes events into the given producer scope, then
 * hands that scope and a stop action for the same scanner and callback to Awaiter.await. The Mutex
 * made here is shared only through the callback, so reports from one session are mapped one at a
 * time.
 */
package app.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanSettings
import awaiting.Awaiter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import model.ScanResultEvent
import app.courier.SourceHolder

/** BLE scan session */
class BleScanStarter(
    private val manager: ScanManager2,
    private val store: SourceHolder,
    private val windowMs: Long
) {
    suspend fun run(scope: ProducerScope<List<ScanResultEvent>>) {
        val lock = Mutex()
        val callback = BleScanCallback(scope, this.manager, lock, this.store, this.windowMs)
        // With no adapter the scanner is null, startScan is skipped by the safe call, and no error
        // reaches the scope.
        val adapter: BluetoothAdapter? = lazyBluetoothAdapter.value
        val scanner: BluetoothLeScanner? = adapter?.bluetoothLeScanner
        // Low-latency mode is set only when the config asks for it; otherwise the builder keeps
        // its default scan mode.
        val builder = if (this.manager.config.lowLatency) {
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        } else {
            ScanSettings.Builder()
        }
        val settings = builder.build()
        try {
            scanner?.startScan(null, settings, callback)
        } catch (e: Throwable) {
            // A failed start closes the channel with that cause, but execution still continues to
            // Awaiter.await.
            scope.close(e)
        }
        Awaiter.await(scope, StopScanAction(scanner, callback))
    }
}
