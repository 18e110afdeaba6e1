/*
 * Passes timeoutMillis and a ScanLaunchJob to a3_2.d. The job is built around the calling
 * collector, the scan context, the source holder and the interval.
 */
package app.scan

import app.courier.SourceHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import li.a3_2

/**
 * Executes the scan loop with timeout while collecting events into the downstream flow.
 */
class ScanWithTimeoutJob(
    private val timeoutMillis: Long,
    private val scanContext: ScanContext,
    private val sourceHolder: SourceHolder,
    private val intervalMillis: Long
) {
    suspend fun FlowCollector<Any?>.execute() {
        // A new buffered channel is created on each execute call, so signals never carry over
        // between runs.
        val signalChannel = Channel<Any?>(Channel.BUFFERED)
        a3_2.d(
            timeoutMillis,
            ScanLaunchJob(
                flowCollector = this,
                signalChannel = signalChannel,
                scanContext = scanContext,
                sourceHolder = sourceHolder,
                intervalMillis = intervalMillis
            )
        )
    }
}
