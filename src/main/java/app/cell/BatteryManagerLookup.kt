package app.cell

import android.os.BatteryManager

/**
 * Looks up [BatteryManager] via [Context.getSystemService] for the
 * application context.
 *
 * Returns null if the service is unavailable or the lookup throws.
 */
class BatteryManagerLookup(private val owner: BatteryLevelReader) : () -> BatteryManager? {

    /**
     * Any throwable, and a result that is not a BatteryManager, both yield null, so callers must
     * handle a missing service.
     */
    override fun invoke(): BatteryManager? = try {
        val service = owner.context.getApplicationContext()
            .getSystemService("batterymanager")
        service as? BatteryManager
    } catch (_: Throwable) {
        null
    }
}
