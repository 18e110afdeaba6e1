/*
 * Narrows ISystemFeatureProvider values to AdvertisingIdSource instances and forwards only those
 * to the downstream collector.
 */
package lanremex

import kotlinx.coroutines.flow.FlowCollector

class ParkingFilter(
    private val downstream: FlowCollector<AdvertisingIdSource>
) : FlowCollector<ISystemFeatureProvider> {
    override suspend fun emit(value: ISystemFeatureProvider) {
        if (value is AdvertisingIdSource) {
            downstream.emit(value)
        }
    }
}
