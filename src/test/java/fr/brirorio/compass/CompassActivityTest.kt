/*
 * Robolectric tests of CompassActivity: the dial following the rotation sensor, the target card's
 * text and layout, location updates through mocked Play services, the calibrate menu, chained
 * permission requests, a widget update after a fix and quitting when the interstitial fails. Tests
 * publish into CompassApplication's locationSubject and placeSubject. Both are reset to the
 * unknown location and the empty place around each test, so values do not carry over. Any Rx error
 * that no subscriber handled is collected and fails the test at the end.
 */
package fr.brirorio.compass

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.elevation.PlaceDatabase
import app.tasks2.LocationSource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import config.RemoteConfig
import io.reactivex.plugins.RxJavaPlugins
import fr.brirorio.compass.init.CompassConfigInitializer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CompassActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()
    // errors that no Rx subscriber handled: on a device each one ends the app
    private val unhandled = mutableListOf<Throwable>()

    /**
     * Runs both before and after each test, so neither a leftover nor a new value leaks between
     * tests.
     */
    @Before
    @After
    fun reset() {
        CompassApplication.locationSubject.onNext(LocationSource.unknownLocation)
        CompassApplication.placeSubject.onNext(PlaceDatabase.emptyPlace)
    }

    @Before
    fun catchUnhandled() = RxJavaPlugins.setErrorHandler { unhandled += it }

    @After
    fun noUnhandledError() {
        // The handler is removed before the assertion, so a failing check still leaves the default
        // handler in place.
        RxJavaPlugins.setErrorHandler(null)
        assertEquals(emptyList<Throwable>(), unhandled)
    }

    @Test
    fun dialTurnsWithTheRotationSensor() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        // The rotation-vector sensor is added before the activity is built, so the activity can
        // find it when it starts.
        shadowOf(sensors).addSensor(rotation)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        // rotation of -90° about the vertical axis: the device points east
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(rotation, floatArrayOf(0f, 0f, -0.70710677f, 0.70710677f)).build())
        assertEquals(90f, activity.findViewById<CompassView>(R.id.compass_view).azimuth, 0.5f)
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun targetCardShowsDistanceAndBearingOfTheChosenPlace() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        CompassApplication.locationSubject.onNext(Location("test").apply { latitude = 45.0; longitude = 6.0 })
        // The place lies 0.01° of latitude due north of the fix, which is shown below as 1111 m at
        // bearing 0.0°.
        CompassApplication.placeSubject.onNext(PlaceDatabase.PlaceBean(7, "Summit", 1, 45.01, 6.0))
        ShadowLooper.idleMainLooper()
        assertEquals("Summit", activity.findViewById<TextView>(R.id.place_name).text)
        assertEquals("1111 m", activity.findViewById<TextView>(R.id.place_distance).text)
        assertEquals("0.0°", activity.findViewById<TextView>(R.id.place_bearing).text)
        // the card came down below the top edge, and the dial and its buttons below it
        val card = activity.findViewById<View>(R.id.fragment_tracking)
        val dial = activity.findViewById<View>(R.id.compass_layout)
        val tracking = activity.findViewById<View>(R.id.fab_tracking)
        // The card sits below the top edge and ends at or above the dial's top, and the tracking
        // button ends within the dial's height.
        assertTrue(card.top > 0 && card.bottom <= dial.top && tracking.bottom <= dial.height)
        // the tracking button has the width its label needs
        assertTrue(tracking.width >= tracking.apply { measure(0, 0) }.measuredWidth)
    }

    @Test
    fun aStartWithLocationAllowedTakesAFixThroughLocationSourceAndStopsOnPause() {
        // Permissions granted, location turned on and both grants already recorded in the
        // preferences make the start go straight to requesting updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // a second start: the grant was seen by an earlier one
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, true).putBoolean(Manifest.permission.ACCESS_FINE_LOCATION, true).commit()
        // Robolectric has no Play services: clients whose every call succeeds at once
        val settings = Mockito.mock(SettingsClient::class.java) { Tasks.forResult<Any?>(null) }
        val fused = Mockito.mock(FusedLocationProviderClient::class.java) { Tasks.forResult<Any?>(null) }
        // Only the two client factories are replaced; every other static call runs for real. use
        // closes the static mock when the block ends.
        Mockito.mockStatic(LocationServices::class.java) { call ->
            when (call.method.name) {
                "getSettingsClient" -> settings
                "getFusedLocationProviderClient" -> fused
                else -> call.callRealMethod()
            }
        }.use {
            CompassApplication.placeSubject.onNext(PlaceDatabase.PlaceBean(7, "Summit", 1, 45.01, 6.0))
            val screen = Robolectric.buildActivity(CompassActivity::class.java).setup()
            ShadowLooper.idleMainLooper()
            val updates = ArgumentCaptor.forClass(LocationCallback::class.java)
            // Captures the callback passed to the request, because pausing must remove that same
            // callback.
            Mockito.verify(fused).requestLocationUpdates(any(LocationRequest::class.java), updates.capture(), any(Looper::class.java))
            screen.pause()
            Mockito.verify(fused).removeLocationUpdates(updates.value)

            screen.resume()
            ShadowLooper.idleMainLooper()
            // times(2) counts the first start and the resume together, and the captor now holds
            // the newer callback.
            Mockito.verify(fused, Mockito.times(2)).requestLocationUpdates(any(LocationRequest::class.java), updates.capture(), any(Looper::class.java))
            // Delivers a fix at 45.0, 6.0 with a 1200 m altitude through the callback from the
            // resume.
            updates.value.onLocationResult(LocationResult.create(listOf(Location("gps").apply { latitude = 45.0; longitude = 6.0; altitude = 1200.0 })))
            val distance = screen.get().findViewById<TextView>(R.id.place_distance)
            val end = System.currentTimeMillis() + 5000
            // The fix reaches the screen asynchronously, so the test polls for up to 5 seconds,
            // draining the main looper each time.
            while (distance.text != "1111 m" && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                ShadowLooper.idleMainLooper()
            }
            assertEquals("1111 m", distance.text)
            // the fix asked for the geoid correction; without the grid it arrives uncorrected
            assertEquals("raw", CompassApplication.locationSubject.value!!.provider)
        }
    }

    @Test
    fun calibrateMenuOpensTheCalibrationDialog() {
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_calibrate))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun grantedLocationIsCachedThenBackgroundIsChained() {
        CompassConfigInitializer().create(app)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        // The first request must use request code 2. After the grant is delivered, the fine
        // permission is cached in the preferences under its permission name, and the next request
        // uses code 3 for the background permission.
        activity.requestLocation(true)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(2, asked.requestCode)
        // The permissions are granted in the shadow before the result is delivered, so any later
        // check sees them as granted.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(2, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertTrue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Manifest.permission.ACCESS_FINE_LOCATION, false))
        assertEquals(3, shadowOf(activity).lastRequestedPermission.requestCode)
    }

    @Test
    fun widgetClickUpdatesTheWidgetOnceAFixArrives() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val click = Intent(app, CompassActivity::class.java)
            .putExtra("fr.brirorio.compass.ASK_PERMISSION", true).putExtra("fr.brirorio.compass.UPDATE_WIDGET", true)
        Robolectric.buildActivity(CompassActivity::class.java, click).setup()
        // Clears broadcasts sent during setup, so only what follows the fix is counted.
        shadowOf(app).clearBroadcastIntents()
        CompassApplication.locationSubject.onNext(Location("test").apply { latitude = 45.0; longitude = 6.0 })
        ShadowLooper.idleMainLooper()
        // Exactly one broadcast must follow the fix, and it must be the widget update.
        assertEquals(listOf(AppWidgetManager.ACTION_APPWIDGET_UPDATE), shadowOf(app).broadcastIntents.map { it.action })
    }

    @Test
    fun quitFinishesWhenTheInterstitialFailsToLoad() {
        // Turns on the quit interstitial with a unit id; the finally block restores the defaults
        // for later tests.
        RemoteConfig.get().setDefaults(mapOf("interstitial_show" to true, "interstitial_quit_unit" to "quit"))
        try {
            val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
            // Going back does not finish the activity at once; it finishes only after the looper
            // runs and the interstitial fails to load.
            activity.onBackPressed()
            assertFalse(activity.isFinishing)
            ShadowLooper.idleMainLooper()
            assertTrue(activity.isFinishing)
        } finally {
            RemoteConfig.get().setDefaults(mapOf("interstitial_show" to false, "interstitial_quit_unit" to ""))
        }
    }
}
