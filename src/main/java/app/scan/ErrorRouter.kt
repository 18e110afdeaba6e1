/*
 * Records the last error passed to route. It reports the error when the predicate accepts it and
 * otherwise logs its text.
 */
package app.scan

import app.logging.Logger
import kotlinx.coroutines.flow.FlowCollector

class ErrorRouter(private val predicate: (Throwable) -> Boolean) {
    var cause: Throwable? = null
        private set
    suspend fun FlowCollector<Any?>.route(throwable: Throwable) {
        cause = throwable
        if (predicate(throwable)) Logger.get().report(throwable) else Logger.get().log(throwable.toString(), throwable)
    }
}
