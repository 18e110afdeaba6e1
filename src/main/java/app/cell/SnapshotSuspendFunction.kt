package app.cell

/**
 * Suspending function: returns the current snapshot of the configured source.
 */
class SnapshotSuspendFunction(private val source: TimedDataSource) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Nothing is cached here; each invocation asks the reader again.
        return source.config.reader.read()
    }
}
