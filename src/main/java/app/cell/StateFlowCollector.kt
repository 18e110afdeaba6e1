package app.cell

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the foreground monitor's state flow into a [ListenerBroadcaster].
 */
class StateFlowCollector(private val monitor: ForegroundMonitor) : suspend (CoroutineScope) -> Unit {

    private suspend fun collect() {
        // Suspends while collecting; each value from the wrapped state flow goes to a
        // ListenerBroadcaster for the monitor.
        oi.h_2.p(monitor.processStateFlow).collect(ListenerBroadcaster(monitor))
    }

    override suspend fun invoke(scope: CoroutineScope) {
        collect()
    }
}
