package location

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope

class LocationSendLambda(
    private val producer: ProducerScope<Location>,
) : (Location) -> Unit {
    /**
     * Passes each received Location straight to producer.trySend, one call each.
     */
    override fun invoke(message: Location) {
        producer.trySend(message)
    }
}
