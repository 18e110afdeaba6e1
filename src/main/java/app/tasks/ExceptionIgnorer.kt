package app.tasks

import li.y2_2

/**
 * Default timeout handler that does nothing
 */
internal object ExceptionIgnorer : (y2_2) -> Unit {
    /**
     * The timeout is dropped, and awaitWithTimeout still returns null.
     */
    override fun invoke(exception: y2_2) {}
}
