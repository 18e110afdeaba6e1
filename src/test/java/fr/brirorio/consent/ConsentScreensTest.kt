/*
 * Robolectric tests of the consent screens: the page activity loads the given address into a
 * WebView, the opt-out switch stays off when confirmed with an empty reason, and the purpose
 * settings save which purposes were refused as a bit mask. Results are checked in the
 * "fr.brirorio.consent" shared preferences, read through prefs, and the settings screens are
 * reached through the preference fragment held in android.R.id.content.
 */
package fr.brirorio.consent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import fr.brirorio.compass.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConsentScreensTest {

    /**
     * A getter, so each read uses the current test's application.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The settings screens hold their preference fragment in android.R.id.content; the cast fails
     * for any other activity.
     */
    private fun Activity.preferences() =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat

    @Test
    fun policyPageOpensInTheWebView() {
        val url = "https://example.com/compass/privacy"
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, Intent().putExtra("url", url)).setup().get()
        // The WebView is the first child of the content view, and the shadow records the last
        // address loaded.
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun optOutWithAnEmptyReasonStaysOff() {
        val activity = Robolectric.buildActivity(ConsentOptOutSettings::class.java).setup().get()
        val optOut = activity.preferences().findPreference<TwoStatePreference>(ConsentOptOutSettings.PREFERENCE_NAME)!!
        // Tapping the switch opens a dialog first, shown only after the idle.
        optOut.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming with the reason left empty must leave the switch off, store no opt-out and
        // record no "revoked" value.
        assertFalse(optOut.isChecked)
        assertFalse(prefs.getBoolean(ConsentOptOutSettings.PREFERENCE_NAME, false))
        assertNull(prefs.getString("revoked", null))
    }

    @Test
    fun purposesAreSavedAsTheMaskOfRefusedOnes() {
        val controller = Robolectric.buildActivity(ConsentPurposeSettings::class.java).setup()
        val activity = controller.get()
        idle()
        // Checks purpose 0 only, before saving through button1 in the action bar.
        activity.preferences().findPreference<TwoStatePreference>("pref_purpose_0")!!.isChecked = true
        activity.window.decorView.findViewById<android.view.View>(R.id.action_bar)
            .findViewById<Button>(android.R.id.button1).performClick()
        // With purpose 0 accepted, bit 0 of the mask is clear: 1022 is binary 1111111110, so bits
        // 1 to 9 are set.
        assertEquals(1022, prefs.getInt("pref_purpose_MASK", -1))
        assertTrue(prefs.getBoolean("pref_purpose", false))
        // Saving returns RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
