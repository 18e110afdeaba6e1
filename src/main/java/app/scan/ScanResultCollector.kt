/*
 * Emits Wi-Fi scan results as ScanResultEvent lists. A cached result from ScanContext is mapped
 * and emitted at once. Only when there is no cached result does it hold a receiver session on the
 * scan-results broadcast, and that path needs the CHANGE_WIFI_STATE permission or it ends without
 * emitting.
 */
package app.scan

import android.Manifest
import app.event.ScanResultEvent
import app.courier.SourceHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import oi.h_2

/**
 * Collects Wi-Fi scan results either from cache or by waiting for a broadcast.
 */
class ScanResultCollector(
    private val scanContext: ScanContext,
    private val sourceHolder: SourceHolder,
    private val timestamp: Long
) {
    suspend fun FlowCollector<List<ScanResultEvent>>.collectResults() {
        val cached = scanContext.getLatestWifiResult()
        if (cached != null) {
            // Mapping runs inside one runCatching, so a failure on any device logs the error and
            // drops the whole cached batch.
            val events = runCatching {
                cached.devices.map { result ->
                    val nowSystemTime = System.currentTimeMillis()
                    val lastSystemTime = System.currentTimeMillis()
                    ScanResultMapper.fromWifiResult(
                        scanResult = result,
                        timestamp = nowSystemTime,
                        windowMillis = scanContext.config.windowMillis,
                        resultTimestamp = cached.timestamp,
                        shouldEmitDevice = true,
                        lastTimestamp = lastSystemTime,
                        configFlag = scanContext.config.flag
                    )
                }
            }.getOrElse { throwable ->
                ErrorLogger.log(throwable)
                emptyList()
            }
            if (events.isNotEmpty()) emit(events)
            // Returning here stops a cached result from also starting the broadcast path, even
            // when the mapped list was empty.
            return
        }
        val hasPermission = PermissionChecker.hasPermission(
            scanContext.context,
            Manifest.permission.CHANGE_WIFI_STATE
        )
        if (!hasPermission) return
        val onResult = ScanResultsLambda(scanContext, sourceHolder, timestamp)
        val onFinish = ReceiverCallbackLambda(scanContext)
        // Everything emitted by the flow that h_2.d returns is forwarded downstream. onResult
        // carries this collector's timestamp and source holder.
        emitAll(
            h_2.d(
                ScanReceiverSession(
                    action = "android.net.wifi.SCAN_RESULTS",
                    context = scanContext,
                    payload = onResult,
                    onTimeout = scanContext.wifiCallback,
                    onFinish = onFinish
                )
            )
        )
    }
}
