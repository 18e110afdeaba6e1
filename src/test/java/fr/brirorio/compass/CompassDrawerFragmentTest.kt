/*
 * Robolectric tests of the navigation drawer in CompassActivity. One test pushes location fixes
 * through CompassApplication.locationSubject and reads the value rows in the drawer menu. The
 * other fires drawer items and checks which activity each one starts. The sun rows depend on the
 * date, so Calendar.getInstance(Locale) is stubbed to a fixed local morning and the default zone
 * is forced to Paris, then restored after each test. The location subject lives on
 * CompassApplication rather than on the activity, so it is reset to unknown around every test.
 */
package fr.brirorio.compass

import android.Manifest
import android.location.Location
import android.view.ViewGroup
import android.widget.TextView
import app.tasks2.LocationSource
import com.google.android.material.navigation.NavigationView
import fr.brirorio.compass.place.PlaceListsActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CompassDrawerFragmentTest {

    /**
     * Captured when the test instance is built, before any test changes the zone, so zone() can
     * put it back.
     */
    private val defaultZone = TimeZone.getDefault()

    /**
     * Carrying both annotations, the reset runs before and after each test, so a fix pushed by one
     * test is not what the next test's activity starts from.
     */
    @Before
    @After
    fun reset() = CompassApplication.locationSubject.onNext(LocationSource.unknownLocation)

    @After
    fun zone() = TimeZone.setDefault(defaultZone)

    /**
     * Walks the drawer layout: the group item's submenu holds the row item, whose action view is a
     * ViewGroup with the value TextView as its first child. A different layout fails here with a
     * null or cast error.
     */
    private fun row(drawer: NavigationView, group: Int, item: Int) =
        ((drawer.menu.findItem(group).subMenu!!.findItem(item).actionView as ViewGroup).getChildAt(0) as TextView).text.toString()

    @Test
    fun rowsShowTheFixAndTheSunTimes() {
        // Granted before the activity is built, so it starts with fine location already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        val drawer = activity.findViewById<NavigationView>(R.id.navigation_view)
        // the device is in Paris on 21 June 2024: the sun sets there, not near the North Pole
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        // Only the Locale overload of getInstance is stubbed, and CALLS_REAL_METHODS keeps the
        // other Calendar statics real. The static mock is closed when use ends, so the last
        // assertion reads a row that was already rendered under the stub.
        Mockito.mockStatic(Calendar::class.java, Mockito.CALLS_REAL_METHODS).use { calendar ->
            calendar.`when`<Calendar> { Calendar.getInstance(any(Locale::class.java)) }
                .thenAnswer { GregorianCalendar(2024, Calendar.JUNE, 21, 9, 30) }
            CompassApplication.locationSubject.onNext(Location("test").apply { latitude = 48.85; longitude = 2.35 })
            // Drains the main looper so the drawer rows are updated from the fix before they are
            // read.
            ShadowLooper.idleMainLooper()
            assertEquals("48.85", row(drawer, R.id.raw_gps, R.id.navigation_latitude))
            // At 48.85° N on 21 June the sun rises and sets, so the sunset row must hold a time
            // rather than the no-sunset text.
            assertNotEquals(activity.getString(R.string.ephemeris_sunset_none), row(drawer, R.id.ephemeris, R.id.ephemeris_sunset))
            // At 89° N on the June solstice the sun stays above the horizon all day, so this fix
            // must switch the sunset row to the no-sunset text.
            CompassApplication.locationSubject.onNext(Location("test").apply { latitude = 89.0; longitude = 0.0 })
            ShadowLooper.idleMainLooper()
        }
        assertEquals(activity.getString(R.string.ephemeris_sunset_none), row(drawer, R.id.ephemeris, R.id.ephemeris_sunset))
    }

    @Test
    fun linksOpenTheirScreens() {
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        val drawer = activity.findViewById<NavigationView>(R.id.navigation_view)
        // Flags 0 run the item's handler as a tap would; the started intent is then taken from the
        // activity shadow's queue.
        drawer.menu.performIdentifierAction(R.id.navigation_settings, 0)
        assertEquals(CompassSettings::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        drawer.menu.performIdentifierAction(R.id.place_lists, 0)
        assertEquals(PlaceListsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
