package app.cell

import kotlinx.coroutines.CoroutineScope

/**
 * Recomputes [ForegroundMonitor.processStateFlow] under the monitor's
 * mutex, only emitting when the computed state actually differs from
 * the current value.
 */
class StateUpdater(private val monitor: ForegroundMonitor) : suspend (CoroutineScope) -> Unit {

    private suspend fun update() {
        val lock = monitor.scopeMutex
        // The mutex keeps concurrent updates from interleaving the read, compare and write below.
        lock.lock(null)
        try {
            val newState = monitor.currentProcessState()
            if (monitor.processStateFlow.value != newState) {
                monitor.processStateFlow.value = newState
            }
        } finally {
            // Unlocking in finally releases the mutex even when computing the state throws.
            lock.unlock(null)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        update()
    }
}
