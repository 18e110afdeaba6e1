/*
 * Unregisters the stored listener from the LocationManagerWrapper's locationManager; nothing
 * happens when locationManager is null.
 */
package location

import listeners.ListenerAdapter

class RemoveListenerLambda(
    private val controller: LocationProvider,
    private val listener: ListenerAdapter,
) : () -> Unit {
    override fun invoke() {
        (controller.backend as LocationManagerWrapper)
            .locationManager
            ?.removeUpdates(listener)
    }
}
