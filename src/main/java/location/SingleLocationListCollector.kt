/*
 * Emits each incoming Location downstream as a one-element list, suspending until downstream.emit
 * returns.
 */
package location

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

class SingleLocationListCollector(
    private val downstream: FlowCollector<List<Location>>,
) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        downstream.emit(listOf(value))
    }
}
