/*
 * Robolectric tests of the map tab inside CompassActivity: opening it from the bottom navigation,
 * saving the chosen layer, showing the upgrade dialog for add-point and search while upgrade is
 * required and unpaid, opening place search, map settings and the permission request, and saving a
 * picked point into the current list. Every test goes through openMap, which fills the activity
 * field the assertions read. RemoteConfig defaults and CompassApplication.listSubject are static,
 * so they are reset after each test.
 */
package fr.brirorio.compass.fragment

import android.location.Location
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.elevation.PlaceDatabase
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.RemoteConfig
import fr.brirorio.compass.CompassActivity
import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.CompassMapSettings
import fr.brirorio.compass.R
import fr.brirorio.compass.init.CompassConfigInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {

    /**
     * Set only by openMap; any test reading it must call openMap first.
     */
    private lateinit var activity: CompassActivity

    private fun openMap(): MapFragment {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is selected.
        activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_map
        // Selecting the tab posts a fragment transaction; idling the main looper commits it before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // The map fragment is tagged with its menu item id turned into a string.
        return activity.supportFragmentManager.findFragmentByTag(R.id.navigation_map.toString()) as MapFragment
    }

    @After
    fun reset() {
        // Puts require_upgrade back to false so later tests, such as the search test, see the map
        // unlocked.
        RemoteConfig.get().setDefaults(mapOf("require_upgrade" to false))
        // The current list is a static subject; emptyList stops a list made in one test from
        // becoming current in the next.
        CompassApplication.listSubject.onNext(PlaceDatabase.emptyList)
    }

    @Test
    fun mapTabOpensFromTheMainScreen() {
        assertNotNull(openMap().requireView().findViewById<MapView>(R.id.map))
    }

    @Test
    fun chosenLayerIsStoredAsMapType() {
        val map = openMap()
        // The layer button opens an AlertDialog list, and the next line clicks its row at position
        // 1.
        map.requireView().findViewById<android.view.View>(R.id.fab_layer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Row 1 is stored as GoogleMap.MAP_TYPE_SATELLITE under pref_map_layer; 0 is only the
        // fallback when nothing was stored.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_map_layer", 0))
    }

    @Test
    fun addPointAndSearchShowTheUpgradeWhileUnpaid() {
        // the defaults registered at start (androidx.startup on a device), then the upgrade required
        CompassConfigInitializer().create(RuntimeEnvironment.getApplication())
        RemoteConfig.get().setDefaults(mapOf("require_upgrade" to true))
        val map = openMap()
        // With the upgrade required and nothing paid, tapping the centre coordinates chip shows
        // the dialog tagged "UpgradeDialog"; the idle lets its commit run.
        map.requireView().findViewById<android.view.View>(R.id.chip_center_coordinates).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UpgradeDialog"))
        // Removed at once with commitNow, so the next assertion only passes if search shows a new
        // dialog.
        activity.supportFragmentManager.beginTransaction().remove(activity.supportFragmentManager.findFragmentByTag("UpgradeDialog")!!).commitNow()
        map.onOptionsItemSelected(RoboMenuItem(R.id.menu_search))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UpgradeDialog"))
    }

    @Test
    fun searchOpensThePlaceSearchWhenUnlocked() {
        // The upgrade is not required here, since the @After reset makes require_upgrade false, so
        // search starts the places autocomplete for a result.
        openMap().onOptionsItemSelected(RoboMenuItem(R.id.menu_search))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AutocompleteActivity::class.java.name, started.intent.component!!.className)
    }

    @Test
    fun settingsItemOpensMapSettings() {
        openMap().onOptionsItemSelected(RoboMenuItem(R.id.menu_link))
        assertEquals(CompassMapSettings::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun locateMeAsksForTheLocationPermission() {
        val map = openMap()
        // Nothing may be requested before the click, otherwise the assertion below could pass on
        // an earlier request.
        assertNull(shadowOf(activity).lastRequestedPermission)
        map.requireView().findViewById<android.view.View>(R.id.fab_center).performClick()
        // The coarse location permission must be the first entry of the request made by the centre
        // button.
        assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun pickedPointIsSavedIntoTheCurrentList() {
        // A separate database handle on the same application, used to read what the fragment
        // writes.
        val places = PlaceDatabase(RuntimeEnvironment.getApplication())
        val listId = places.insertList("Walk")
        // Makes the new list current, so the picked point goes into it and not into another list.
        CompassApplication.listSubject.onNext(PlaceDatabase.ListBean(listId, "Walk", 0))
        val map = openMap()
        // The save runs off the test thread, so the point is not yet in the database when this
        // returns.
        map.onLocationSelected(Location("Summit").apply { latitude = 45.8; longitude = 6.9 }, "TODO", Bundle())
        var count = 0
        // Polls up to 250 times with 20 ms sleeps, about 5 s, and stops at the first row found; if
        // none appears, count stays 0 and the assertion fails.
        for (i in 0 until 250) {
            count = places.queryPlaces(listId).use { it.count }
            if (count > 0) break
            Thread.sleep(20)
        }
        assertEquals(1, count)
        // The one saved row must carry the name "Summit".
        assertEquals("Summit", places.findPlace(places.findFirstPlaceId(listId)).name)
    }
}
