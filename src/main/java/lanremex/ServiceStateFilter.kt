/*
 * Forwards to the downstream collector only those ISystemFeatureProvider values that are also
 * Component2 instances. Everything else is dropped.
 */
package lanremex

import alarm.factory.Component2
import kotlinx.coroutines.flow.FlowCollector

class ServiceStateFilter(
    private val downstream: FlowCollector<Component2>
) : FlowCollector<ISystemFeatureProvider> {
    override suspend fun emit(value: ISystemFeatureProvider) {
        if (value is Component2) {
            downstream.emit(value)
        }
    }
}
