package monitoring

/** Whether altitude monitoring is on; CheckAltitudeWk turns it off after its check. */
object AltitudeMonitor {
    @Volatile
    var enabled = true
}
