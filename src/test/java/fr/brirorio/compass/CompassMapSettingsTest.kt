/*
 * Robolectric tests of the map settings screen. The first test checks that the action bar shows
 * the title, that the content is laid out below the bar, and that Up finishes the activity. The
 * second drives the layer ListPreference through its dialog and a switch through a click. It then
 * reads raw values from the default SharedPreferences, showing that the layer is kept as an Int
 * map type constant rather than the string held by the ListPreference, and that the switch is kept
 * as a Boolean.
 */
package fr.brirorio.compass

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.google.android.gms.maps.GoogleMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CompassMapSettingsTest {

    @Test
    fun titleBarShowsTheTitleAboveTheSettingsAndGoesUp() {
        val activity = Robolectric.buildActivity(CompassMapSettings::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.supportActionBar!!
        assertTrue(bar.isShowing)
        assertEquals("Map settings", activity.title)
        // getLocationInWindow fills a two-element array with x and y. The content's y must be at
        // least the bar height, which means the settings are not drawn under the bar.
        assertTrue(activity.findViewById<View>(android.R.id.content).let { IntArray(2).apply(it::getLocationInWindow)[1] } >= bar.height)
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun layerIsStoredAsMapTypeAndSwitchesAsBooleans() {
        val activity = Robolectric.buildActivity(CompassMapSettings::class.java).setup().get()
        val settings = activity.supportFragmentManager.fragments.single() as CompassMapSettings.MapPreferenceHandler
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

        val layer = settings.findPreference<ListPreference>("pref_map_layer")!!
        // Before any choice, the preference value is the string "1".
        assertEquals("1", layer.value)
        layer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position and id 2 select the third entry, which the following assertions show is stored
        // as GoogleMap.MAP_TYPE_TERRAIN and summarised as "Terrain".
        dialog.listView.performItemClick(null, 2, 2)
        shadowOf(Looper.getMainLooper()).idle()
        // Read with getInt: a String stored under this key would make the read throw instead of
        // passing.
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, prefs.getInt("pref_map_layer", 0))
        assertEquals("Terrain", layer.summary)

        settings.findPreference<SwitchPreferenceCompat>("pref_map_track_markers_show")!!.performClick()
        // One click must leave false stored; the default true passed to getBoolean makes the check
        // fail if nothing was written.
        assertFalse(prefs.getBoolean("pref_map_track_markers_show", true))
    }
}
