package location

import android.location.Location
import ni.r_2

class LocationSendLambda(
    private val producer: r_2<Location>,
) : (Location) -> Unit {
    /**
     * Passes each received Location straight to producer.s, one call each.
     */
    override fun invoke(message: Location) {
        producer.s(message)
    }
}
