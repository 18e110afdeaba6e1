package app.cell

import app.carrier.ReleaseAction
import app.carrier.StateMapper
import app.jobs.AccuracyRecord
import kotlinx.coroutines.flow.FlowCollector
import routing.AltitudeMode
import routing.CellularRoutingTypes
import routing.PowerMedium
import state.AppState

/**
 * Turns each app state into a "routing" record tagged by the kind of state and emits it downstream.
 */
class RoutingEventEmitter(private val downstream: FlowCollector<AccuracyRecord>) : FlowCollector<AppState> {

    override suspend fun emit(tagged: AppState) {
        // This when must stay exhaustive over AppState; a new subtype will not compile here until
        // it gets a medium.
        val medium: AltitudeMode = when (tagged) {
            is AppStateFunction -> PowerMedium
            is ReleaseAction -> CellularRoutingTypes
        }
        // One timestamp fills both time fields, so they always match.
        val now = System.currentTimeMillis()
        val event = AccuracyRecord(0L, "routing", now, medium, now, false, StateMapper.toState(tagged))
        downstream.emit(event)
    }
}
