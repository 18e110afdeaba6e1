package app.cell

/**
 * Snapshot suspending function that delegates to the owner's configuration.
 */
class StateSnapshotSuspend(private val owner: TimedCellDataSource) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // owner.config is read at call time, not at construction.
        return owner.config.snapshot()
    }
}
