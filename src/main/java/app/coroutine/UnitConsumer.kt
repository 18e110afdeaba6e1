package app.coroutine

import kotlinx.coroutines.Job

/**
 * Shared instance that ignores its Job argument and always returns Unit.
 */
internal object UnitConsumer : (Job) -> Unit {
    override fun invoke(j: Job) = Unit
}
