/*
 * Suspend action that prunes old usage entries and audits by their retention periods, then stores
 * the session limits through the settings DAO.
 */
package app.sync

internal class UsageRecorder(
    private val engine: SyncEngine
) : suspend () -> Unit {
    override suspend fun invoke() {
        with(engine) {
            // Drop usage entries and audits older than their retention periods
            fetcher.database.usageDao().entries
                .deleteOlderThan(System.currentTimeMillis() - session.usage.usageRetention)
            // The audit cutoff is computed from a fresh clock reading, with an empty set as the
            // second argument.
            fetcher.cleanAudit(System.currentTimeMillis() - session.audit.auditRetention, emptySet())

            val limits = session.limits
            val maxAge = limits.maxAge
            val maxCount = limits.maxCount
            val upperBound = limits.upperBound
            val lowerBound = limits.lowerBound
            val settings = fetcher.database.settingsDao()
            // Failures while storing the limits are ignored
            runCatching {
                // All three calls share one runCatching, so a failure in applyMaxAge also skips
                // applyMaxCount and applyBounds.
                applyMaxAge(maxAge, settings)
                applyMaxCount(maxCount, settings)
                applyBounds(lowerBound, upperBound, settings)
            }
        }
    }
}
