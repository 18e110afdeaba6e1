/*
 * Streams Location fixes into the receiver producer: a ListenerAdapter forwards each via trySend,
 * is registered with provider, minTimeMs and minDistance on the wrapped locationManager, then
 * RemoveListenerLambda removes it.
 */
package location

import android.location.Location
import listeners.ListenerAdapter
import ni.r_2

class RequestUpdatesCoroutine(
    private val controller: LocationProvider,
    private val provider: String,
    private val minTimeMs: Long,
    private val minDistance: Float,
) {
    suspend fun r_2<Location>.requestUpdates() {
        val producer = this
        val listener = ListenerAdapter(LocationSendLambda(producer))
        // A failed request, including a failed cast of backend, is passed to B; a null
        // locationManager skips registration, and the removal step is registered either way.
        runCatching {
            val backend = controller.backend
            val looper = controller.callbackFactory.value
            (backend as LocationManagerWrapper)
                .locationManager
                ?.requestLocationUpdates(
                    provider,
                    minTimeMs,
                    minDistance,
                    listener,
                    looper
                )
        }.onFailure { error ->
            B(error)
        }
        zf.j_2.a(producer, RemoveListenerLambda(controller, listener))
    }
}
