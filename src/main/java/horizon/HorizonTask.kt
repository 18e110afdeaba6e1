package horizon

import kotlinx.coroutines.CoroutineScope
import monitoring.AltitudeMonitor

/** Each periodic alarm turns altitude monitoring back on. */
class HorizonTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AltitudeMonitor.enabled = true
    }
}
