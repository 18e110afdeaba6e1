/*
 * Runs CheckAltitudeWk once through a real WorkManager under Robolectric, with a known fix already
 * published and monitoring on. It expects the work to succeed and to leave AltitudeMonitor off.
 */
package fr.brirorio.compass

import android.location.Location
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import monitoring.AltitudeMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckAltitudeWkTest {

    @Test
    fun workerChecksAltitudeAndSucceeds() {
        val app = RuntimeEnvironment.getApplication()
        forgetStartup()
        // The app runs in its default process (Robolectric may leave applicationInfo.processName unset).
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        // Publishes a fix with a 120 m altitude before the work starts, so the worker has an
        // altitude to check.
        CompassApplication.locationSubject.onNext(Location("gps").apply { altitude = 120.0 })
        AltitudeMonitor.enabled = true
        val request = OneTimeWorkRequest.from(CheckAltitudeWk::class.java)
        val workManager = WorkManager.getInstance(app)
        // Blocks until the request is enqueued.
        workManager.enqueue(request).result.get()
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 seconds, draining the main looper every 20 ms, until the work reaches
        // a finished state.
        while (!workManager.getWorkInfoById(request.id).get()!!.state.isFinished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
        assertFalse(AltitudeMonitor.enabled)
    }
}
