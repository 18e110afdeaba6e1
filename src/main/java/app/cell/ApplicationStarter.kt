package app.cell

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * Starts collecting the monitor's state, registers the monitor with the
 * application, runs [onRelease] and keeps the registration until cancelled.
 */
class ApplicationStarter(private val monitor: ForegroundMonitor, private val onRelease: () -> Unit) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection starts first, in a child of scope, so it runs even if no Application is found
        // below.
        scope.launch(block = StateFlowCollector(monitor))
        // Without an Application the body returns at once, skipping registration and onRelease.
        val app = runCatching { monitor.context.applicationContext as? Application }.getOrNull() ?: return
        try {
            monitor.register(app)
            onRelease.invoke()
            awaitCancellation()
        } catch (t: Throwable) {
            monitor.unregister(app)
            throw t
        }
    }
}
