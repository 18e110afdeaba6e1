/*
 * Turns a batch of Android BLE scan results into ScanResultEvent values with ScanResultMapper and
 * passes them on as one list. Each result is mapped while holding the shared mutex. The list goes
 * to the channel only when at least one result was mapped.
 */
package app.scan

import app.event.ScanResultEvent
import app.courier.FilterInfo
import app.courier.SourceHolder
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ni.r_2

/**
 * Processes BLE scan results and emits filtered events to the channel.
 */
class BleScanResultProcessor(
    private val scanContext: ScanContext,
    private val results: List<android.bluetooth.le.ScanResult>,
    private val channel: r_2<List<ScanResultEvent>>,
    private val mutex: Mutex,
    private val sourceHolder: SourceHolder,
    private val timeoutMillis: Long
) {
    suspend fun process() {
        // The timestamp is read once, so every event in the batch shares it, while processedAt is
        // read separately for each result inside the lock.
        val timestamp = System.currentTimeMillis()
        val events = mutableListOf<ScanResultEvent>()
        results.forEach { result ->
            mutex.withLock {
                // A SecurityException skips only this result.
                try {
                    val processedAt = System.currentTimeMillis()
                    ScanResultMapper.fromBleResult(
                        scanResult = result,
                        timestamp = timestamp,
                        windowMillis = scanContext.config.windowMillis,
                        lastTimestamp = timeoutMillis,
                        shouldEmitDevice = true,
                        sourceInfo = "hill",
                        filterInfo = FilterInfo(sourceHolder.source, null),
                        processedAt = processedAt
                    )
                } catch (_: SecurityException) {
                    // A null result is not added to the list. Any other exception escapes process
                    // after withLock releases the mutex.
                    null
                }
            }?.let(events::add)
        }
        // An empty batch, including one where every result threw SecurityException, sends nothing.
        if (events.isNotEmpty()) channel.s(events)
    }
}
