package state

import monitoring.AltitudeMonitor

/** Altimeter broadcasts are dropped while altitude monitoring is off. */
object BroadcastGuard {
    @JvmStatic
    fun isSuppressed(): Boolean = !AltitudeMonitor.enabled
}
