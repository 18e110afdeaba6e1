/*
 * Behaves exactly like NetworkEventFilter: it keeps RawEvent values, forwards them downstream and
 * discards everything else.
 */
package lanremex

import app.event.RawEvent
import kotlinx.coroutines.flow.FlowCollector

class NetworkEventFilterAlt(
    private val downstream: FlowCollector<RawEvent>
) : FlowCollector<ISystemFeatureProvider> {
    override suspend fun emit(value: ISystemFeatureProvider) {
        if (value is RawEvent) {
            downstream.emit(value)
        }
    }
}
