/*
 * Checks that a fix asking for the geoid altitude correction still reaches subscribers when the
 * correction grid cannot load under Robolectric. The fix arrives marked with the provider "raw"
 * and keeps its altitude unchanged.
 */
package app.tasks2

import android.location.Location
import android.os.Looper
import androidx.core.location.LocationRequestCompat
import app.elevation2.ElevationSource
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocationExecutionTest {

    @Test
    fun aFixAskingForGeoidCorrectionArrivesRawWhenTheGridCannotLoad() {
        // Both requests use a 1000 ms interval; continuous and correctAltitude are turned on.
        val request = LocationRequest2(LocationRequest.Builder(1000L).build(), LocationRequestCompat.Builder(1000L).build(),
                continuous = true, correctAltitude = true)
        // Starting and stopping the provider return tasks that are already complete, so no Play
        // services are needed. emitLocations then feeds the fix in directly.
        val execution = object : LocationExecution(request, Looper.getMainLooper(), ElevationSource.getInstance(RuntimeEnvironment.getApplication())) {
            override fun startProvider(looper: Looper): Task<LocationExecution> = Tasks.forResult(this)
            override fun stopProvider(): Task<Unit> = Tasks.forResult(Unit)
        }
        val observer = TestObserver<Location>()
        execution.subscribe(observer)
        execution.emitLocations(listOf(Location("gps").apply { latitude = 45.0; longitude = 6.0; altitude = 1200.0 }))
        // Waits for the emission, because it may arrive asynchronously after the correction
        // attempt.
        observer.awaitCount(1)
        assertEquals("raw" to 1200.0, observer.values().single().let { it.provider to it.altitude })
    }
}
