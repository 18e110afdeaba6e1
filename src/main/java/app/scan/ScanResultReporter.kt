/*
 * Maps one BLE ScanResult to a scan event while holding the shared Mutex, then sends it downstream
 * as a single-element list.
 */
package app.scan

import android.bluetooth.le.ScanResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import model.ScanResultEvent
import app.courier.FilterInfo
import app.courier.SourceHolder

/** 单次 ScanResult 上报 */
class ScanResultReporter(
    private val lock: Mutex,
    private val result: ScanResult,
    private val manager: ScanManager2,
    private val store: SourceHolder,
    private val windowStart: Long,
    private val windowEnd: Long,
    private val sink: ProducerScope<List<ScanResultEvent>>
) {
    suspend fun run() {
        // Reporters sharing this Mutex map one at a time; the send below runs after the lock is
        // released.
        val event: ScanResultEvent? = lock.withLock {
            try {
                val nowMonotonic = manager.config.nowMs
                val currentTimeMillis = System.currentTimeMillis()
                ScanResultMapper.buildResult(
                    result,
                    windowStart,
                    nowMonotonic,
                    windowEnd,
                    true,
                    "hill",
                    FilterInfo(store.source, null),
                    currentTimeMillis
                )
            } catch (securityException: SecurityException) {
                // A SecurityException gives no event, so nothing is sent.
                null
            }
        }
        if (event != null) {
            // trySend never suspends; if the channel is full or closed the event is dropped and
            // the failure result is ignored.
            sink.trySend(listOf(event))
        }
    }
}
