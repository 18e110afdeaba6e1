/*
 * When invoked, unregisters the stored callback through controller.context.removeLocationUpdates.
 */
package location

import ja.t_2

class RemoveCallbackLambda(
    private val controller: LocationProvider,
    private val callback: t_2,
) : () -> Unit {
    override fun invoke() {
        controller.context.removeLocationUpdates(callback)
    }
}
