/*
 * Provides the Looper of a thread started through HandlerThreads, filtering its exceptions through
 * the provider's requestQueue.
 */
package location

import android.os.Looper
import app.predicate.HandlerThreads

class LooperLambda(private val owner: LocationProvider) : Function0<Looper> {
   override fun invoke(): Looper {
        return HandlerThreads.start(ShouldSuppressReference(owner.requestQueue)).getLooper()
    }
}
