package app.cell

import app.carrier.CellQuery
import carrier.ProcessingState
import kotlinx.coroutines.channels.ProducerScope
import util.Awaiter

/**
 * Registers a listener with the foreground monitor that forwards states
 * into the channel. Closes the channel if the registration fails and
 * removes the listener once the channel is closed.
 */
class ListenerRegistration(private val monitor: ForegroundMonitor) : suspend (ProducerScope<ProcessingState>) -> Unit {

    private suspend fun register(channel: ProducerScope<ProcessingState>) {
        val existing = CellQuery(ForwardStateAction(channel))
        // A failed add closes the channel with that cause instead of throwing here.
        runCatching { monitor.listeners.add(existing) }.onFailure { channel.close(it) }
        // Suspends until the channel closes, then removes the listener so none outlives its
        // collector.
        Awaiter.awaitClose(channel, RemoveListenerAction(monitor, existing))
    }

    override suspend fun invoke(channel: ProducerScope<ProcessingState>) {
        register(channel)
    }
}
