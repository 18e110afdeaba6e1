/*
 * Robolectric tests of the rise and set widget built by CompassWidgetProvider and its
 * UpdateService. Without permission the widget shows a message in text1; after a fix it hides that
 * view and fills the sunrise, sunset, moonrise and moonset rows. The tests reach private code by
 * reflection: the static timeFormat, a private LocationResultCallback fed a fix directly, and
 * onHandleWork run on its own thread with Play services mocked statically. Local time is Paris
 * throughout, and Calendar.getInstance(Locale) is pinned to a chosen day so shown times can be
 * compared with almanac times within three minutes.
 */
package fr.brirorio.compass

import android.Manifest
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.DateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.concurrent.thread
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class CompassWidgetProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    private val defaultZone = TimeZone.getDefault()
    /**
     * timeFormat is a static field, read with get(null); setUp and tearDown change its zone
     * together with the JVM default.
     */
    private val clock = CompassWidgetProvider::class.java.getDeclaredField("timeFormat")
        .apply { isAccessible = true }.get(null) as DateFormat

    /** The device is in Paris; Tromsø shares Central European time. */
    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        // The widget's clock took the zone the JVM had when the class was loaded.
        clock.timeZone = TimeZone.getDefault()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(defaultZone)
        clock.timeZone = defaultZone
    }

    @Test
    fun withoutPermissionShowsItsMessageAndSchedulesTheDailyRefresh() {
        val id = shadowOf(manager).createWidget(CompassWidgetProvider::class.java, R.layout.widget_rise_set)
        val text = shadowOf(manager).getViewFor(id)!!.requireViewById<TextView>(android.R.id.text1)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(app.getString(R.string.widget_permission_required), text.text.toString())
        // Even without permission an alarm is scheduled; read in the default zone, Paris, it must
        // fall at 00:01.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(1, at.get(Calendar.MINUTE))
    }

    @Test
    fun fedFixShowsRiseAndSetTimes() {
        // Almanac times (local), "--:--" where the event does not happen that day.
        val paris = show(2024, Calendar.JUNE, 21, 48.8566, 2.3522)
        // On the June solstice in Paris all four events happen; the list order follows the row ids
        // in assertTimes.
        assertTimes(listOf("05:47", "21:58", "22:14", "04:33"), paris)
        // Polar night in Tromsø: no sunrise, no sunset.
        val tromso = show(2024, Calendar.DECEMBER, 21, 69.6492, 18.9553)
        // At 69.6° N on 21 December the sun stays below the horizon, so both sun rows must read
        // "--:--" exactly while the moon times are still compared.
        assertTimes(listOf("--:--", "--:--", "22:04", "12:11"), tromso)
    }

    /** Adds a widget, grants the permission and feeds one fix on the given local day. */
    private fun show(year: Int, month: Int, day: Int, latitude: Double, longitude: Double): View {
        // The permission is denied while the widget is created and granted only before the fix is
        // fed.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val id = shadowOf(manager).createWidget(CompassWidgetProvider::class.java, R.layout.widget_rise_set)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(CompassWidgetProvider.UpdateService::class.java).create().get()
        // LocationResultCallback is an inner class, so its constructor takes the enclosing
        // UpdateService first and then the widget id.
        val callback = Class.forName("fr.brirorio.compass.CompassWidgetProvider\$UpdateService\$LocationResultCallback")
            .getDeclaredConstructor(CompassWidgetProvider.UpdateService::class.java, Int::class.java)
            .apply { isAccessible = true }
            .newInstance(service, id) as LocationCallback
        val fix = Location("gps").apply { this.latitude = latitude; this.longitude = longitude }
        // The stub covers only the callback; every time computed in it is for 09:30 local on the
        // given day.
        Mockito.mockStatic(Calendar::class.java, Mockito.CALLS_REAL_METHODS).use { calendar ->
            calendar.`when`<Calendar> { Calendar.getInstance(any(Locale::class.java)) }
                .thenAnswer { GregorianCalendar(year, month, day, 9, 30) }
            callback.onLocationResult(LocationResult.create(listOf(fix)))
        }
        return shadowOf(manager).getViewFor(id)!!
    }

    private fun assertTimes(expected: List<String>, view: View) {
        // A handled fix hides the message view.
        assertEquals(View.GONE, view.requireViewById<View>(android.R.id.text1).visibility)
        listOf(R.id.sunrise, R.id.sunset, R.id.moonrise, R.id.moonset).zip(expected).forEach { (id, time) ->
            val shown = view.requireViewById<TextView>(id).text.toString()
            if (time == "--:--") assertEquals(time, shown)
            else assertTrue("$shown vs $time", abs(minutes(shown) - minutes(time)) <= 3)
        }
    }

    /**
     * Turns "HH:mm" into minutes since midnight, so "21:58" gives 21 × 60 + 58 = 1318; it needs a
     * two-digit hour followed by one separator.
     */
    private fun minutes(time: String) = time.substring(0, 2).toInt() * 60 + time.substring(3).toInt()

    @Test
    fun resizeAfterThePermissionWasRevokedShowsItsMessage() {
        val id = shadowOf(manager).createWidget(CompassWidgetProvider::class.java, R.layout.widget_rise_set)
        val service = Robolectric.buildService(CompassWidgetProvider.UpdateService::class.java).create().get()
        // onHandleWork is not public, so it is fetched and called through reflection as the job
        // would call it.
        val handleWork = CompassWidgetProvider.UpdateService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
        // The job runs on its own thread, as JobIntentService runs it; the settings answer comes on the main looper.
        val worker = thread {
            // Every call on this mock answers with a task already completed with null, so the
            // location settings check succeeds.
            val settings = Mockito.mock(SettingsClient::class.java) { Tasks.forResult<Any?>(null) }
            // Every call on the location client throws SecurityException, as it does once the
            // permission is revoked.
            val fused = Mockito.mock(FusedLocationProviderClient::class.java) { throw SecurityException("revoked") }
            // Mockito static mocks apply only on the thread that creates them, so this one is
            // opened inside the worker. getSettingsClient returns the settings mock and every
            // other LocationServices call returns the throwing client.
            Mockito.mockStatic(LocationServices::class.java) { call ->
                if (call.method.name == "getSettingsClient") settings else fused
            }.use { handleWork.invoke(service, Intent().putExtra("widgetId", id)) }
        }
        // The main looper is drained while the worker runs, so answers posted to it are delivered
        // and a worker waiting on them can finish.
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val text = shadowOf(manager).getViewFor(id)!!.requireViewById<TextView>(android.R.id.text1)
        // The failed location request shows the permission error text, not the permission required
        // text from the first test.
        assertEquals(app.getString(R.string.widget_permission_error), text.text.toString())
    }
}
