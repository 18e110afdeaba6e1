package app.cell

import carrier.ProcessingState

/**
 * Computes the current process state.
 */
class ComputeStateAction(private val owner: ForegroundMonitor) : () -> ProcessingState {
    /**
     * Computed fresh on each call, without taking scopeMutex, unlike StateUpdater.
     */
    override fun invoke(): ProcessingState = owner.currentProcessState()
}
