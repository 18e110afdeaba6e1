/*
 * Robolectric tests of CompassService tracking a list of two places. Play services are not
 * available, so playServices builds dynamic Proxy clients that record the LocationCallback and
 * every GeofencingRequest and return tasks that never complete. Reflection sets them into the
 * service's private fields after create() and before startCommand. Setup saves two places 500 m
 * apart, starts tracking at the first, and delivers one fix 11 m from it, so every test begins
 * after the first place was reached. The tests then read notifications, the subjects on
 * CompassApplication, scheduled alarms and the recorded fence requests.
 */
package fr.brirorio.compass

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.location.Location
import android.os.Looper
import androidx.preference.SeekBarPreference
import app.elevation.PlaceDatabase
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.TaskCompletionSource
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class CompassServiceTest {

    /**
     * These are getters rather than stored values, so each use reads the application Robolectric
     * built for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Ids returned by PlaceDatabase in setup; they stay 0 until listOfTwoPlaces runs.
     */
    private var list = 0L
    private var first = 0L
    private var second = 0L
    private var service: ServiceController<CompassService>? = null
    private var updates: LocationCallback? = null
    private val fences = mutableListOf<GeofencingRequest>()

    /**
     * Longitude is fixed at 6.0, so places differ only in latitude. One degree of latitude is
     * about 111 km, so 0.0045° is about 500 m and 0.0001° is about 11 m.
     */
    private fun at(lat: Double) = Location("gps").apply { latitude = lat; longitude = 6.0 }

    /** Robolectric has no Play services: clients that keep each call pending and hand over the location callback. */
    private fun <T> playServices(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        if (method.name == "requestLocationUpdates") updates = args.filterIsInstance<LocationCallback>().single()
        // Each addGeofences call is appended, so fences keeps the requests in call order and the
        // tests can count them.
        if (method.name == "addGeofences") fences += args.filterIsInstance<GeofencingRequest>().single()
        // Every proxied call gets a fresh TaskCompletionSource task that is never completed, so
        // listeners the service attaches to it never fire.
        TaskCompletionSource<Any>().task
    })

    /**
     * Text of the notification posted with tag "proximity" and the place id as its int id, or null
     * when none is showing.
     */
    private fun reached(place: Long) =
        notifications.getNotification("proximity", place.toInt())?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Before
    fun listOfTwoPlaces() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        PlaceDatabase(app).use { db ->
            list = db.insertList("Trip")
            first = db.savePlace("Summit", at(45.0), list)
            second = db.savePlace("Hut", at(45.0045), list) // 500 m north
        }
        // startTracking only starts the service by intent; nextStartedService takes that intent so
        // the controller builds the service from it.
        CompassService.startTracking(app, list, first)
        service = Robolectric.buildService(CompassService::class.java, shadowOf(app).nextStartedService).create().also {
            // The clients are replaced after create() but before startCommand, so the proxies
            // receive the location and geofence calls made when the command is handled.
            for ((field, type) in listOf("locationClient" to FusedLocationProviderClient::class.java, "geofencingClient" to GeofencingClient::class.java)) {
                CompassService::class.java.getDeclaredField(field).apply { isAccessible = true }.set(it.get(), playServices(type))
            }
        }.startCommand(0, 1)
        // updates is set only if the service requested location updates during startCommand;
        // otherwise the !! fails setup. The fix is 0.0001° north of the summit, about 11 m away.
        updates!!.onLocationResult(LocationResult.create(listOf(at(45.0001)))) // a fix 11 m from the summit
    }

    @After
    fun stop() {
        service?.destroy()
    }

    @Test
    fun aFixInsideTheFirstFenceNotifiesAndTargetsTheSecond() {
        // The same id 69 is checked in the stop test, where the notification must be gone.
        assertEquals(69, shadowOf(service!!.get()).lastForegroundNotificationId)
        assertEquals("You reached Summit", reached(first))
        // After the first place is reached, placeSubject carries the second place as the new
        // target.
        assertEquals(second, CompassApplication.placeSubject.value!!.id)
        assertEquals(CompassService.State.TRACKING, CompassApplication.serviceStateSubject.value)
        // The Hut is about 489 m from the fix, beyond the default radius in this setup; the last
        // test widens the radius to 1000 m to reach it.
        assertNull(reached(second))
    }

    @Test
    fun theExpiryAlarmAddsTheFencesOfTheTargetAgain() {
        // Exactly one request has been made since setup, holding the second place's id and a
        // "region" fence.
        assertEquals(listOf(second.toString(), "region"), fences.single().geofences.map { it.requestId })
        // Sends the scheduled alarm's PendingIntent directly, as its expiry would; idling then
        // lets the service handle it on the main looper.
        shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        // drop(1).single() demands exactly one new request after the alarm, with the same two ids.
        assertEquals(listOf(second.toString(), "region"), fences.drop(1).single().geofences.map { it.requestId })
    }

    @Test
    fun stopEndsTheServiceAndItsNotification() {
        CompassService.stopTracking(app)
        assertEquals(CompassService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // stopTracking only asks the service to stop; destroy runs onDestroy, and setting null
        // stops stop() from destroying it a second time.
        service!!.destroy()
        service = null
        assertEquals(CompassService.State.IDLE, CompassApplication.serviceStateSubject.value)
        assertNull(notifications.getNotification(69))
    }

    @Test
    fun aWiderRadiusSetInTheSettingsReachesTheRunningService() {
        val screen = Robolectric.buildActivity(CompassSettings::class.java).setup()
        val settings = screen.get().supportFragmentManager.findFragmentByTag("CompassSettings.SettingsFragment") as CompassSettings.SettingsFragment
        val radius = settings.findPreference<SeekBarPreference>("pref_tracking_radius")!!
        // callChangeListener runs the preference's listener, which may reject the value; the value
        // is set only when the listener accepts it.
        if (radius.callChangeListener(1000)) radius.value = 1000 // what a drag of the seek bar does
        assertEquals("Arrival radius: 1000 m", radius.title)
        // Once the screen pauses and the looper drains, the running service uses 1000 m. The Hut,
        // 0.0044° or about 489 m from the last fix, is then inside the radius and gets its
        // notification.
        screen.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("You reached Hut", reached(second))
    }
}
