package app.cell

import carrier.ProcessingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Polling loop: while the scope is active, emits [provider]'s result to
 * [collector] and then waits [intervalMillis].
 *
 * The receiver [FlowCollector] is the flow's downstream; the scope's active
 * state is checked so cancellation cleanly exits the loop.
 */
class PollingEmitLoop(
    private val provider: () -> ProcessingState,
    private val collector: FlowCollector<ProcessingState>,
    private val intervalMillis: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // The first value is emitted before any delay.
            collector.emit(provider())
            // The wait starts after emit returns: with 1000 ms and a 200 ms emit, values come
            // about every 1200 ms.
            delay(intervalMillis)
        }
    }
}
