/*
 * Maps each Component2 to an AltitudeMode constant and emits it downstream. AppStateFunction
 * becomes PowerMedium.DEFAULT and ReleaseAction becomes CellularRoutingTypes.DEFAULT.
 */
package lanremex

import alarm.factory.Component2
import app.cell.AppStateFunction
import app.carrier.ReleaseAction
import app.model.AltitudeMode
import app.model.CellularRoutingTypes
import app.model.PowerMedium
import kotlinx.coroutines.flow.FlowCollector

class RegistrationStateMapper(
    private val downstream: FlowCollector<AltitudeMode>
) : FlowCollector<Component2> {
    override suspend fun emit(value: Component2) {
        // This exhaustive when has no else branch, so any new Component2 subtype must be added
        // here.
        val event = when (value) {
            is AppStateFunction -> PowerMedium.DEFAULT
            is ReleaseAction -> CellularRoutingTypes.DEFAULT
        }
        downstream.emit(event)
    }
}
