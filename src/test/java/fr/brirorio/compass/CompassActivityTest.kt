package fr.brirorio.compass

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.widget.TextView
import app.elevation.PlaceDatabase
import app.tasks2.LocationSource
import config.RemoteConfig
import fr.brirorio.compass.init.CompassConfigInitializer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CompassActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun reset() {
        CompassApplication.locationSubject.onNext(LocationSource.unknownLocation)
        CompassApplication.placeSubject.onNext(PlaceDatabase.emptyPlace)
    }

    @Test
    fun dialTurnsWithTheRotationSensor() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensors).addSensor(rotation)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        // rotation of -90° about the vertical axis: the device points east
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(rotation, floatArrayOf(0f, 0f, -0.70710677f, 0.70710677f)).build())
        assertEquals(90f, activity.findViewById<CompassView>(R.id.compass_view).azimuth, 0.5f)
    }

    @Test
    fun targetCardShowsDistanceAndBearingOfTheChosenPlace() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        CompassApplication.locationSubject.onNext(Location("test").apply { latitude = 45.0; longitude = 6.0 })
        CompassApplication.placeSubject.onNext(PlaceDatabase.PlaceBean(7, "Summit", 1, 45.01, 6.0))
        ShadowLooper.idleMainLooper()
        assertEquals("Summit", activity.findViewById<TextView>(R.id.place_name).text)
        assertEquals("1111 m", activity.findViewById<TextView>(R.id.place_distance).text)
        assertEquals("0.0°", activity.findViewById<TextView>(R.id.place_bearing).text)
    }

    @Test
    fun calibrateMenuOpensTheCalibrationDialog() {
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_calibrate))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun grantedLocationIsCachedThenBackgroundIsChained() {
        CompassConfigInitializer().create(app)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        activity.requestLocation(true)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(2, asked.requestCode)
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
        shadowOf(app).clearBroadcastIntents()
        CompassApplication.locationSubject.onNext(Location("test").apply { latitude = 45.0; longitude = 6.0 })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(AppWidgetManager.ACTION_APPWIDGET_UPDATE), shadowOf(app).broadcastIntents.map { it.action })
    }

    @Test
    fun quitFinishesWhenTheInterstitialFailsToLoad() {
        RemoteConfig.get().setDefaults(mapOf("interstitial_show" to true, "interstitial_quit_unit" to "quit"))
        try {
            val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
            activity.onBackPressed()
            assertFalse(activity.isFinishing)
            ShadowLooper.idleMainLooper()
            assertTrue(activity.isFinishing)
        } finally {
            RemoteConfig.get().setDefaults(mapOf("interstitial_show" to false, "interstitial_quit_unit" to ""))
        }
    }
}
