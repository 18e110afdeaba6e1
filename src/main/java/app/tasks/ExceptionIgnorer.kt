package app.tasks

import kotlinx.coroutines.TimeoutCancellationException

/**
 * Default timeout handler that does nothing
 */
internal object ExceptionIgnorer : (TimeoutCancellationException) -> Unit {
    /**
     * The timeout is dropped, and awaitWithTimeout still returns null.
     */
    override fun invoke(exception: TimeoutCancellationException) {}
}
