/*
 * Forwards to the downstream collector only those ISystemFeatureProvider values that are also
 * ZeroArgAction instances. Every other value is dropped silently.
 */
package lanremex

import app.carrier.ZeroArgAction
import kotlinx.coroutines.flow.FlowCollector

class CellFilter(
    private val downstream: FlowCollector<ZeroArgAction>
) : FlowCollector<ISystemFeatureProvider> {
    override suspend fun emit(value: ISystemFeatureProvider) {
        if (value is ZeroArgAction) {
            downstream.emit(value)
        }
    }
}
