/*
 * Turns each FunctionBase action into a fresh MonumentEntity and emits it to the IMonument
 * collector. The entity has id 0, is not pinned and has status EventFilter.DEFAULT. IdleAction is
 * labelled "parking" and ResetAction "parking_lot".
 */
package lanremex

import app.carrier.FunctionBase
import app.carrier.IdleAction
import app.carrier.ResetAction
import app.model.EventFilter
import app.monument.MonumentEntity
import kotlinx.coroutines.flow.FlowCollector

class ParkingLockStateFlow(
    private val collector: FlowCollector<IMonument>,
    private val parking: UsageStatusMonitor
) : FlowCollector<FunctionBase> {

    override suspend fun emit(value: FunctionBase) {
        // This when has no else branch. It compiles only because IdleAction and ResetAction cover
        // every FunctionBase value, so a new subtype would break compilation here.
        val label = when (value) {
            IdleAction -> "parking"
            ResetAction -> "parking_lot"
        }
        val status = EventFilter.DEFAULT
        // The time is read once and reused, so both coordinate fields get the identical value.
        val now = System.currentTimeMillis()
        val monument = MonumentEntity(
            id = 0,
            title = label,
            latMicroDeg = now,
            depMicroDeg = now,
            isPinned = false,
            status = status
        )
        collector.emit(monument)
    }
}
