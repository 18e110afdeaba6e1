/*
 * Background work that fetches an altitude, smooths it with AltitudeUtils, logs anything thrown,
 * then disables AltitudeMonitor.
 */
package fr.brirorio.compass

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.logging.Logger

import monitoring.AltitudeMonitor

import altitude.AltitudeSource

class CheckAltitudeWk(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        try {
            AltitudeSource.fetchAltitude { Success(AltitudeUtils.smoothAltitude(applicationContext, it)) }
        } catch (e: Throwable) {
            Logger.get().report(e)
        }
        // Reached whether or not the fetch threw, so every run ends with the monitor disabled and
        // a success result.
        AltitudeMonitor.enabled = false
        return Result.success()
    }

}
