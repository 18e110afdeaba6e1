/*
 * Robolectric tests of the main settings screen. Each test taps a preference in
 * CompassSettings.SettingsFragment and checks the value read back through the static getters, the
 * summary, or the dialog, fragment or activity that opens. click and pick drive preferences as a
 * tap would, with pick also choosing a row in the AlertDialog list; both drain the main looper so
 * dialogs and listeners have run before the assertions. A fresh consent helper is installed in
 * init before the activity is built. The paid flag is reset after each test because
 * BillingManager.augmentedCache outlives the test.
 */
package fr.brirorio.compass

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import coordinates.CoordinatePickerDialog
import coordinates.CoordinateSystem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import units.AngleFormat
import units.DistanceUnit

@RunWith(RobolectricTestRunner::class)
class CompassSettingsTest {

    /**
     * Kotlin runs init blocks and property initialisers in declaration order, so this runs before
     * the activity below is built and the activity gets the fresh helper.
     */
    init {
        freshConsentHelper(RuntimeEnvironment.getApplication() as CompassApplication)
    }

    private val activity = Robolectric.buildActivity(CompassSettings::class.java).setup().get()
    /**
     * A getter, so the fragment is looked up by its tag again on each use instead of being held.
     */
    private val settings get() =
        activity.supportFragmentManager.findFragmentByTag("CompassSettings.SettingsFragment") as CompassSettings.SettingsFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(key: String): Preference = settings.findPreference<Preference>(key)!!.also {
        it.performClick()
        idle()
    }

    /**
     * row is passed as both position and id; with a null view, the list's item click listener
     * receives them as given.
     */
    private fun pick(key: String, row: Int): Preference = click(key).also {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, row, row.toLong())
        idle()
    }

    @After
    fun unpaid() = BillingManager.augmentedCache.onNext(false)

    @Test
    fun unitChoiceIsTheUnitTheScreensRead() {
        val unit = pick("pref_unit", 1)
        // Row 1 of the unit list is the imperial choice, which getUnit reads back as
        // DistanceUnit.mi.
        assertEquals(DistanceUnit.mi, CompassSettings.getUnit(activity))
        assertEquals("Imperial", unit.summary)
    }

    @Test
    fun angleFormatChoiceIsStoredByName() {
        val format = pick("pref_angle_format", 1)
        val stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_angle_format", null)!!
        // The enum name is stored, so valueOf rebuilds AngleFormat.dms from it.
        assertEquals(AngleFormat.dms, AngleFormat.valueOf(stored))
        assertEquals("Degrees and minutes", format.summary)
    }

    @Test
    fun coordinateSystemPickedInThePickerIsStoredByName() {
        val system = click("pref_coordinate_system")
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(CoordinatePickerDialog::class.java.name))
        // The picker's callback is called on the activity directly instead of tapping inside the
        // dialog; the last three arguments get neutral values.
        activity.onCoordinateSystemSelected(CoordinateSystem.dms, false, "", Bundle())
        assertEquals(CoordinateSystem.dms, CompassSettings.getCoordinateSystem(activity))
        // The summary is the displayName of the stored system.
        assertEquals(CoordinateSystem.dms.displayName(), system.summary)
    }

    @Test
    fun calibrationConsentAndFeedbackOpen() {
        click("pref_calibrate")
        val calibration = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.calibrate_msg), calibration.findViewById<TextView>(android.R.id.message)!!.text)
        // Each click opens its own dialog or fragment: consent is found by its tag, feedback by
        // its type among the attached fragments.
        click("pref_consent")
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ConsentDialogFragment"))
        click("pref_feedback")
        assertTrue(activity.supportFragmentManager.fragments.any { it is app.ratedialog.FeedbackDialogFragment })
    }

    @Test
    fun otherAppLinkOpensItsStorePage() {
        click("pref_app_level")
        // The preference starts the store page through the application, so the intent is read from
        // the application's shadow rather than the activity's.
        assertEquals("market://details?id=com.example.level", shadowOf(activity.application).nextStartedActivity.dataString)
    }

    @Test
    fun proRemovesTheAdRowAndUpCloses() {
        assertNotNull(settings.findPreference("pref_native_ad"))
        // When the paid flag turns on, both native ad rows are removed once the looper has run.
        BillingManager.augmentedCache.onNext(true)
        idle()
        assertNull(settings.findPreference("pref_native_ad"))
        assertNull(settings.findPreference("pref_native_ad_category"))
        // Up is handled in onOptionsItemSelected and finishes the screen.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
