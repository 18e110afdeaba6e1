package app.scan

import app.logging.Logger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Klasa trzymająca ostatni wyjątek i pomagająca obsłużyć błędy w strumieniu.
 */
class ScanErrorHandler {
    /**
     * Holds the last throwable passed to handle; it stays null until the first failure and is
     * replaced on each later one.
     */
    var cause: Throwable? = null
        private set

    suspend fun FlowCollector<Any?>.handle(throwable: Throwable) {
        // Stored before reporting, so the cause is kept even if reporting throws.
        cause = throwable
        Logger.get().report(throwable)
    }
}
