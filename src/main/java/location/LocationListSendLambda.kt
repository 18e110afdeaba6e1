/*
 * Forwards each Location batch to the producer with trySend, which does not suspend and so can run
 * inside a plain callback.
 */
package location

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope

class LocationListSendLambda(
    private val producer: ProducerScope<List<Location>>,
) : (List<Location>) -> Unit {
    override fun invoke(message: List<Location>) {
        producer.trySend(message)
    }
}
