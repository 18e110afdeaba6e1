package location

import android.location.Location
import ni.r_2

class LocationListSendLambda(
    private val producer: r_2<List<Location>>,
) : (List<Location>) -> Unit {
    /**
     * Sends the whole batch as one message. An empty list is passed on too.
     */
    override fun invoke(message: List<Location>) {
        producer.s(message)
    }
}
