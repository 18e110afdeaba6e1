package app.coroutine

import alarm.factory.Delegate
import alarm.factory.Function1Adapter
import li.l0_2

/**
 * Throws ClassCastException on invoke unless the delegate is a Function1Adapter.
 */
internal class SuspendInvoker(
    private val action: Delegate
) {
    // Runs the delegate's suspending block; the scope itself is not used.
    suspend fun invoke(scope: l0_2) {
        (action as Function1Adapter).block()
    }
}
