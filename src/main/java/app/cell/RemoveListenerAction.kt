package app.cell

import app.carrier.CellQuery

/**
 * Removes [CellQuery] from the monitor's listener set.
 *
 * Invoked as the `awaitClose` cleanup hook in [ListenerRegistration].
 */
class RemoveListenerAction(
    private val owner: ForegroundMonitor,
    private val listener: CellQuery,
) : () -> Unit {
    override fun invoke() {
        // Removes the exact CellQuery instance that ListenerRegistration added.
        owner.listeners.remove(listener)
    }
}
