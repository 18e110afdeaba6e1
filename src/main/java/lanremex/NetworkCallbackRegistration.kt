/*
 * Requests a network for a NetworkRequest and wraps the producer scope in a NetworkCallbackHolder
 * that serves as the callback. A failed request closes the scope. The same holder is then handed
 * to the close handling for unregistering.
 */
package lanremex

import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.coroutine.Awaiter
import app.event.RawEvent
import kotlinx.coroutines.channels.ProducerScope

class NetworkCallbackRegistration(
    private val callback: (NetworkCallbackHolder) -> Unit,
    private val holder: Pair<*, *>,
    private val request: NetworkFlowManager,
    private val entity: NetworkRequest
) {
    suspend fun invoke(scope: ProducerScope<RawEvent>) {
        val cb = NetworkCallbackHolder(holder, scope)
        // The caller's callback receives the holder before the network request is attempted.
        callback(cb)

        val failure = runCatching {
            // From API 26 the handler overload is used, with a Handler built on the Looper held in
            // request.lazyState. Older levels use the overload without a handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val handler = Handler(
                    request.lazyState.value as Looper
                )
                request.networkFilter.requestNetwork(
                    entity,
                    cb,
                    handler
                )
            } else {
                request.networkFilter.requestNetwork(
                    entity,
                    cb
                )
            }
        }.exceptionOrNull()

        // A registration error is not thrown out of invoke. Instead it closes the scope with that
        // exception.
        if (failure != null) {
            scope.close(failure)
        }

        // Unregisters the exact holder instance that was passed to requestNetwork, so cleanup
        // targets the registered callback.
        Awaiter.awaitClose(scope) {
            request.networkFilter.unregister(cb)
        }
    }
}
