package app.cell

import carrier.ProcessingState
import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards a computed [ProcessingState] to the registered producer scope.
 *
 * Invoked as the body of the listener registered by [ListenerRegistration].
 */
class ForwardStateAction(private val sink: ProducerScope<ProcessingState>) : Function1<ProcessingState, Unit> {
    override fun invoke(state: ProcessingState) {
        // trySend never suspends, so the listener returns at once; a failed send drops the state.
        sink.trySend(state)
    }
}
