/*
 * Flow collector that forwards only some connection states downstream. Each value is cast to
 * ConnectionState. An ingested state is mapped with StateMapper and passed with the timeout and
 * config into CollectLambda through li.m0_2.e, and a non-null list result is emitted.
 */
package app.carrier

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(
    private val downstream: FlowCollector<Any>,
    private val config: TelemetrySource,
    private val timeoutMs: Long
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        (value as ConnectionState).let { state ->
            val shouldIngest = when (state) {
                RawEvent, AppStateFunction, FeatureFlag -> true
                StateStopped, ForecastManager, CellInfoNoopLambda -> false
                else -> throw NoWhenBranchMatchedException()
            }
            // Skipped states yield null, so nothing reaches downstream for them.
            if (shouldIngest) li.m0_2.e(
                CollectLambda(
                    timeoutMs, StateMapper.toState(state), config, null
                )
            ) as List<Any>? else null
        }?.let { downstream.emit(it) }
    }

}
