/*
 * Suspend action that deletes old rows from nine record tables using one cutoff, the current time
 * minus the session's record retention in milliseconds, so every table is purged against the same
 * instant; a retention of 86,400,000 drops rows older than one day.
 */
package app.sync

import alarm.MeasurementRecord
import app.altitude.BarometricAltitude
import app.jobs.AccuracyRecord
import app.jobs.Imagery
import app.jobs.Sample
import app.location.GpsAltitude
import app.location.LocationRecord
import app.rucksack.RucksackRecord
import app.track.TrackRecord

internal class MetricsFlushLambda(
    private val engine: SyncEngine
) : suspend () -> Unit {
    override suspend fun invoke() {
        with(engine) {
            // Purge rows older than the record retention period from each table
            with(System.currentTimeMillis() - session.records.recordRetention) {
                // Inside with(cutoff), this is the Long cutoff rather than the engine, and that
                // value is what purgeBefore receives.
                listOf(
                    RucksackRecord, TrackRecord, LocationRecord, Imagery,
                    Sample, MeasurementRecord, GpsAltitude,
                    AccuracyRecord, BarometricAltitude
                )
                    .forEach { table ->
                        fetcher.database.tableDao(table)
                            .purgeBefore(this)
                    }
            }
        }
    }
}
