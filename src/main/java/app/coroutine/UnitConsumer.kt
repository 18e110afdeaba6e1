package app.coroutine

import li.x1_2

/**
 * Shared instance that ignores its x1_2 argument and always returns Unit.
 */
internal object UnitConsumer : (x1_2) -> Unit {
    override fun invoke(j: x1_2) = Unit
}
