package app.cell

import carrier.ProcessingState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that emits [provider]'s result every [intervalMillis].
 *
 * Runs [PollingEmitLoop] in its own coroutine scope.
 */
class PollingFlowBuilder(
    private val provider: () -> ProcessingState,
    private val intervalMillis: Long,
) : suspend (FlowCollector<ProcessingState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ProcessingState>) {
        val marker = 3 or 1
        // coroutineScope suspends until the loop ends, which happens only on cancellation or an
        // error from emit or provider.
        coroutineScope(PollingEmitLoop(provider, collector, intervalMillis))
    }
}
