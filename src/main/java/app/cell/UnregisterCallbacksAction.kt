package app.cell

import android.app.Application

/**
 * Unregisters the activity-lifecycle callbacks of [ForegroundMonitor] from the application.
 */
class UnregisterCallbacksAction(private val owner: ForegroundMonitor) : (Application) -> Unit {
    override fun invoke(application: Application) {
        // Must pass the same callbacks object that was registered, or nothing is removed.
        application.unregisterActivityLifecycleCallbacks(owner.lifecycleCallbacks)
    }
}
