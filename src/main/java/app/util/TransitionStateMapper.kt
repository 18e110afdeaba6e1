/*
 * Converts each power mode from upstream into a tracking priority and forwards it to the wrapped
 * collector, so a flow of modes becomes a flow of priorities.
 */
package app.util

import kotlinx.coroutines.flow.FlowCollector

internal class TransitionStateMapper(
    private val downstream: FlowCollector<app.tracking.Priority>
) : FlowCollector<app.power.AltitudeMode> {
    override suspend fun emit(value: app.power.AltitudeMode) {
        val priority = when (value) {
            app.power.PowerHigh -> app.tracking.HighPriority
            app.power.PowerMedium -> app.tracking.MediumPriority
            app.power.CellularRoutingTypes -> app.tracking.LowPriority
        }
        downstream.emit(priority)
    }
}
