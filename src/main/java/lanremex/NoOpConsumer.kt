/*
 * Accepts a NetworkCallbackProvider and does nothing with it, acting as an empty callback.
 */
package lanremex

import app.database.NetworkCallbackProvider

object NoOpConsumer : Function1<NetworkCallbackProvider, Unit> {
    override fun invoke(p1: NetworkCallbackProvider) {
    }
}
