/*
 * Feeds Location batches into the receiver producer: a LocationBatchCallback forwards each batch
 * through trySend, and RemoveCallbackLambda later unregisters it through controller.context.
 */
package location

import android.location.Location
import listeners.LocationBatchCallback
import ni.r_2

class CollectLocationsCoroutine(
    private val controller: LocationProvider,
    private val request: LocationRequestSettings,
) {
    suspend fun r_2<List<Location>>.collectLocations() {
        val producer = this
        val callback = LocationBatchCallback(LocationListSendLambda(producer))
        // Any exception from starting updates or from te.h_2.b goes to B, and the removal step
        // below is still registered afterwards.
        runCatching {
            val task = controller.context.startUpdates(
                request,
                callback,
                controller.callbackFactory.value
            )
            te.h_2.b(task, null)
        }.onFailure { error ->
            B(error)
        }
        zf.j_2.a(producer, RemoveCallbackLambda(controller, callback))
    }
}
